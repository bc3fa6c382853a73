/*
 * Factory-resets the whole device through DevicePolicyManager with no flags: API 34 and later use
 * wipeDevice, and older releases use the deprecated wipeData, whose warning is suppressed.
 */
package com.alvinix.mdm.security.wiper

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build

class DeviceOwnerWipe(private val context: Context) : IWiper {
    override fun performWipe() {
        val devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            devicePolicyManager.wipeDevice(0)
        } else {
            @Suppress("DEPRECATION")
            devicePolicyManager.wipeData(0)
        }
    }
}
