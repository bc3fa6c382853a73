/*
 * Builds a new wiper on every call. Only the full wipe needs the context and receives it.
 */
package com.alvinix.mdm.security.wiper

import android.content.Context
import com.alvinix.mdm.Command

/** FULL_WIPE: factory reset through the device owner; CORPORATE_WIPE: the app's own data, apps and enrolment. */
object WiperFactory {
    fun getWiper(type: Command.Wipe.WipeType, context: Context): IWiper = when (type) {
        Command.Wipe.WipeType.FULL_WIPE -> DeviceOwnerWipe(context)
        Command.Wipe.WipeType.CORPORATE_WIPE -> CorporateDeviceWipe()
    }
}
