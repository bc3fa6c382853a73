/*
 * Runs eight Knox parts over one profile in a fixed order: restrictions, passcode, browser, Wi-Fi,
 * VPN, e-mail, Exchange, Bluetooth. Each helper is resolved from the lazy Kodein graph when its
 * part first uses it. A failing binding therefore also surfaces inside step and is logged.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.edmActiveSyncHelperModule
import com.alvinix.mdm.di.edmBluetoothHelperModule
import com.alvinix.mdm.di.edmBrowserPolicyModule
import com.alvinix.mdm.di.edmMailHelperModule
import com.alvinix.mdm.di.edmPasswordPolicyModule
import com.alvinix.mdm.di.edmRestrictionHelperModule
import com.alvinix.mdm.di.edmVpnHelperModule
import com.alvinix.mdm.di.edmWifiHelperModule
import com.alvinix.mdm.edm.EdmBrowserPolicy
import com.alvinix.mdm.edm.EdmPasswordPolicy
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Applies a profile through the Knox policies, part by part: a part that fails (Knox refuses it or
 * lacks the call) is logged and the others still go on.
 */
class SamsungProfileHandler : KodeinAware {
    /**
     * Each Knox helper comes from its own module, and importOnce keeps a module from being
     * imported twice into this graph.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmRestrictionHelperModule)
        importOnce(edmPasswordPolicyModule)
        importOnce(edmBrowserPolicyModule)
        importOnce(edmWifiHelperModule)
        importOnce(edmVpnHelperModule)
        importOnce(edmMailHelperModule)
        importOnce(edmActiveSyncHelperModule)
        importOnce(edmBluetoothHelperModule)
    }
    private val restrictionHelper: EdmRestrictionHelper by instance("EdmRestrictionHelper")
    private val passwordPolicy: EdmPasswordPolicy by instance("EdmPasswordPolicy")
    private val browserPolicy: EdmBrowserPolicy by instance("EdmBrowserPolicy")
    private val wifiHelper: EdmWifiHelper by instance("EdmWifiHelper")
    private val vpnHelper: EdmVpnHelper by instance("EdmVpnHelper")
    private val mailHelper: EdmMailHelper by instance("EdmMailHelper")
    private val activeSyncHelper: EdmActiveSyncHelper by instance("EdmActiveSyncHelper")
    private val bluetoothHelper: EdmBluetoothHelper by instance("EdmBluetoothHelper")

    /**
     * Returns nothing, so a caller can learn which parts failed only from the log.
     */
    fun process(profile: Profile) {
        step("restrictions") { restrictionHelper.processRestrictions(profile) }
        // Both passcode calls share one step: if the first throws, the failed-attempts limit is
        // not set either.
        step("passcode") {
            passwordPolicy.setPasswordVisibilityEnabled(profile.passcode.allowPasswordVisible)
            passwordPolicy.setMaximumFailedPasswordsForDeviceDisable(profile.passcode.maxFailedAttempts)
        }
        // The browser settings also stop at the first failing call; the ones set before it stay.
        step("browser") {
            val b = profile.browserRestrictions
            browserPolicy.setPopups(b.allowPopups)
            browserPolicy.setCookies(b.allowCookies)
            browserPolicy.setJavaScript(b.allowJavaScript)
            browserPolicy.setAutoFill(b.allowAutoFill)
            browserPolicy.setForceFraudWarning(b.forceFraudWarning)
        }
        // EdmWifiHelper also rebuilds the SSID white list. On Knox the white list is therefore
        // both stored by ProfileHandler and enforced here.
        step("Wi-Fi") { wifiHelper.processWiFi(profile) }
        step("VPN") { vpnHelper.processSetup(profile.vpnList) }
        step("e-mail") { mailHelper.setupEmailAccount(profile) }
        step("Exchange") { activeSyncHelper.processSetup(profile) }
        step("Bluetooth") { bluetoothHelper.processRestrictions(profile) }
    }

    /**
     * Exceptions are logged with the part's name; Errors propagate.
     */
    private inline fun step(part: String, block: () -> Unit) = try {
        block()
    } catch (e: Exception) {
        Logger.e("SamsungProfileHandler: $part not applied: ${e.message}")
    }
}
