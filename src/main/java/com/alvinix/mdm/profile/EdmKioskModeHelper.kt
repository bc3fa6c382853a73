/*
 * Queries and changes kiosk mode through the EDM delegate that Kodein resolves from
 * edmDelegateModule on first use. Every call goes through knox, which turns a null result or a
 * SecurityException into a fallback value: false for the two Boolean calls and Unit for
 * disableKioskMode. When the delegate gives no kiosk instance or no application policy, the calls
 * therefore report false and change nothing.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.edm.IEdmDelegate
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/** Knox kiosk mode: whether it is on, turning it off, removing the kiosk app. Without Knox: off, nothing done. */
class EdmKioskModeHelper : KodeinAware {
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }
    private val edmDelegate: IEdmDelegate by instance("EdmDelegate")

    /**
     * Only SecurityException is caught and logged; any other exception reaches the caller. A null
     * from the block, for example when getKioskModeInstance returns null, yields default.
     */
    private fun <T> knox(default: T, block: () -> T?): T = try {
        block() ?: default
    } catch (e: SecurityException) {
        Logger.e("EdmKioskModeHelper: ${e.message}")
        default
    }

    fun isKioskModeEnabled(): Boolean = knox(false) { edmDelegate.getKioskModeInstance(ContextHolder.context())?.isKioskModeEnabled }

    fun disableKioskMode() = knox(Unit) {
        // disableKioskMode is called only while kiosk mode is on, so the call is skipped when it
        // is already off.
        edmDelegate.getKioskModeInstance(ContextHolder.context())?.takeIf { it.isKioskModeEnabled }?.disableKioskMode()
    }

    fun uninstallKioskApp(): Boolean = knox(false) { edmDelegate.edmApplicationPolicy?.uninstallApplication(Constants.KIOSK_PACKAGE, false) }
}
