/*
 * Wraps the Samsung Knox SDK behind IEdmDelegate so the rest of the app can get Knox policy
 * objects, the SDK level and the license state without calling the SDK directly. The constructor
 * tries once to fetch three Knox managers. Every policy getter then reads a property from one of
 * those managers through a safe call, so it returns null when that manager could not be created.
 * Support checks, the Knox version label and the license gating all come from
 * EnterpriseDeviceManager.getAPILevel through getEnterpriseSdkVer.
 */
package com.alvinix.mdm.edm

import android.content.Context
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.accounts.EmailAccountPolicy
import com.samsung.android.knox.accounts.EmailPolicy
import com.samsung.android.knox.accounts.ExchangeAccountPolicy
import com.samsung.android.knox.application.ApplicationPolicy
import com.samsung.android.knox.bluetooth.BluetoothPolicy
import com.samsung.android.knox.bluetooth.BluetoothSecureModePolicy
import com.samsung.android.knox.browser.BrowserPolicy
import com.samsung.android.knox.datetime.DateTimePolicy
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy
import com.samsung.android.knox.devicesecurity.PasswordPolicy
import com.samsung.android.knox.keystore.CertificatePolicy
import com.samsung.android.knox.keystore.CertificateProvisioning
import com.samsung.android.knox.kiosk.KioskMode
import com.samsung.android.knox.license.ActivationInfo
import com.samsung.android.knox.license.EnterpriseLicenseManager
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import com.samsung.android.knox.license.LicenseResultCallback
import com.samsung.android.knox.location.LocationPolicy
import com.samsung.android.knox.net.vpn.GenericVpnPolicy
import com.samsung.android.knox.net.vpn.VpnPolicy
import com.samsung.android.knox.net.wifi.WifiPolicy
import com.samsung.android.knox.nfc.NfcPolicy
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy
import com.samsung.android.knox.restriction.RestrictionPolicy
import com.samsung.android.knox.restriction.RoamingPolicy
import org.json.JSONArray

class EdmDelegate : IEdmDelegate {
    private val context: Context = ContextHolder.context()
    /**
     * Stays null for the whole life of the object if getInstance throws in init, because nothing
     * assigns it again later.
     */
    private var enterpriseDeviceManager: EnterpriseDeviceManager? = null
    private var knoxLicenseManager: KnoxEnterpriseLicenseManager? = null
    private var enterpriseKnoxManager: EnterpriseKnoxManager? = null

    init {
        // The three lookups run in order inside one try, so a throw from an earlier one also
        // leaves the later fields null. For example, a failure in
        // EnterpriseKnoxManager.getInstance leaves knoxLicenseManager null, and every license
        // method then does nothing or returns false. Catching Throwable keeps missing SDK classes
        // from crashing construction.
        try {
            enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
            enterpriseKnoxManager = EnterpriseKnoxManager.getInstance(context)
            knoxLicenseManager = KnoxEnterpriseLicenseManager.getInstance(context)
        } catch (t: Throwable) {
            Logger.e(t.message.toString())
        }
    }

    override fun getEdmLocationPolicy(): LocationPolicy? {
        return enterpriseDeviceManager?.locationPolicy
    }

    override fun getEdmApplicationPolicy(): ApplicationPolicy? {
        return enterpriseDeviceManager?.applicationPolicy
    }

    override fun getEdmRestrictionPolicy(): RestrictionPolicy? {
        return enterpriseDeviceManager?.restrictionPolicy
    }

    override fun getEdmSecurityPolicy(): DeviceSecurityPolicy? {
        return enterpriseDeviceManager?.deviceSecurityPolicy
    }

    override fun getEdmCertificateProvisioning(): CertificateProvisioning? {
        return enterpriseDeviceManager?.certificateProvisioning
    }

    /**
     * This getter reads from enterpriseKnoxManager, unlike most getters here, so it can be null
     * even when the device-manager policies are available.
     */
    override fun getEdmCertificatePolicy(): CertificatePolicy? {
        return enterpriseKnoxManager?.certificatePolicy
    }

    override fun getEdmWifiPolicy(): WifiPolicy? {
        return enterpriseDeviceManager?.wifiPolicy
    }

    override fun getEdmDateTimePolicy(): DateTimePolicy? {
        return enterpriseDeviceManager?.dateTimePolicy
    }

    override fun getEdmBluetoothPolicy(): BluetoothPolicy? {
        return enterpriseDeviceManager?.bluetoothPolicy
    }

    override fun getEdmPasswordPolicy(): PasswordPolicy? {
        return enterpriseDeviceManager?.passwordPolicy
    }

    override fun getEdmEmailAccountPolicy(): EmailAccountPolicy? {
        return enterpriseDeviceManager?.emailAccountPolicy
    }
    override fun getEdmEmailPolicy(): EmailPolicy? {
        return enterpriseDeviceManager?.emailPolicy
    }

    override fun getEdmVpnPolicy(): VpnPolicy? {
        return enterpriseDeviceManager?.vpnPolicy
    }

    override fun getEdmPhoneRestrictionPolicy(): PhoneRestrictionPolicy? {
        // Any Exception thrown while reading the property is swallowed and returned as null, which
        // is the same result as a missing manager, so callers cannot tell the two cases apart.
        return try {
            enterpriseDeviceManager?.phoneRestrictionPolicy
        } catch (e: Exception) {
            null
        }
    }

    override fun getEdmRoamingPolicy(): RoamingPolicy? {
        return enterpriseDeviceManager?.roamingPolicy
    }

    override fun getEdmBrowserPolicy(): BrowserPolicy? {
        return enterpriseDeviceManager?.browserPolicy
    }

    override fun getEdmBluetoothSecureModePolicy(): BluetoothSecureModePolicy? {
        return enterpriseDeviceManager?.bluetoothSecureModePolicy
    }

    override fun getNfcPolicy(): NfcPolicy? {
        return enterpriseDeviceManager?.nfcPolicy
    }

    override fun getGenericVpnPolicy(): GenericVpnPolicy? {
        // Comes from enterpriseKnoxManager with fixed arguments, so it is null whenever that
        // manager failed to initialise.
        return enterpriseKnoxManager?.getGenericVpnPolicy("com.android.settings", 0)
    }

    override fun getKioskModeInstance(context: Context): KioskMode? {
        // The context parameter is not used. The KioskMode comes from the manager built in init,
        // and a RuntimeException while reading it yields null.
        return try {
            enterpriseDeviceManager?.kioskMode
        } catch (e: RuntimeException) {
            null
        }
    }

    override fun checkEdmSupport(): Boolean {
        return try {
            // Needs an API level strictly above 11, so level 11 (labelled "2.0" by getKnoxVersion)
            // counts as unsupported. The -1 sentinel from getEnterpriseSdkVer gives false without
            // reaching the catch, which handles any other Throwable.
            getEnterpriseSdkVer() > 11
        } catch (t: Throwable) {
            Logger.i("EDM not supported")
            false
        }
    }

    override fun getEnterpriseSdkVer(): Int {
        // Returns -1 as a sentinel when the SDK call throws a NullPointerException or the SDK
        // class cannot be loaded. Any other throwable propagates to the caller.
        return try {
            EnterpriseDeviceManager.getAPILevel()
        } catch (e: NullPointerException) {
            -1
        } catch (e: NoClassDefFoundError) {
            -1
        }
    }

    override fun getKnoxVersion(): String {
        // Maps the API level to a label through a fixed table, so for example level 24 gives
        // "3.0". A level of -1 skips the table and keeps "Not supported".
        var knoxVersion = "Not supported"
        val enterpriseSdkVer = getEnterpriseSdkVer()
        if (enterpriseSdkVer != -1) {
            when (enterpriseSdkVer) {
                11 -> knoxVersion = "2.0"
                12 -> knoxVersion = "2.1"
                13 -> knoxVersion = "2.2"
                14 -> knoxVersion = "2.3"
                15 -> knoxVersion = "2.4"
                16 -> knoxVersion = "2.4.1"
                17 -> knoxVersion = "2.5"
                18 -> knoxVersion = "2.5.1"
                19 -> knoxVersion = "2.6"
                20 -> knoxVersion = "2.7"
                21 -> knoxVersion = "2.7.1"
                22 -> knoxVersion = "2.8"
                23 -> knoxVersion = "2.9"
                24 -> knoxVersion = "3.0"
                25 -> knoxVersion = "3.1"
                26 -> knoxVersion = "3.2"
                27 -> knoxVersion = "3.2.1"
                28 -> knoxVersion = "3.3"
                29 -> knoxVersion = "3.4"
                30 -> knoxVersion = "3.4.1"
                31 -> knoxVersion = "3.5"
                32 -> knoxVersion = "3.6"
                33 -> knoxVersion = "3.7"
                34 -> knoxVersion = "3.7.1"
                35 -> knoxVersion = "3.8"
                36 -> knoxVersion = "3.9"
                37 -> knoxVersion = "3.10"
                38 -> knoxVersion = "3.11"
                39 -> knoxVersion = "3.12"
                else -> if (getEnterpriseSdkVer() < 11) {
                    knoxVersion = "Less than 3.0"
                } else if (getEnterpriseSdkVer() > 37) {
                    knoxVersion = "Greater than 3.10"
                }
            }
        }
        // Logs the result of a fresh call rather than enterpriseSdkVer, so the SDK is queried once
        // more.
        Logger.i("EdmDelegate#getKnoxVersion enterpriseSdkVer: ${getEnterpriseSdkVer()}")
        return knoxVersion
    }

    override fun activateLicenceKey(callback: LicenseResultCallback) {
        // Does nothing when EDM is unsupported or the license manager was not created. In that
        // case the callback is never invoked, so callers waiting on it get no result.
        if (checkEdmSupport()) {
            knoxLicenseManager?.activateLicense(
                    "YOUR_KNOX_LICENSE_KEY", callback
            )
        }
    }

    override fun activateLicenceKey() {
        if (checkEdmSupport()) {
            // Passes the app's package name instead of a callback, so no result is reported back
            // through this method.
            knoxLicenseManager?.activateLicense(
                    "YOUR_KNOX_LICENSE_KEY", context.packageName
            )
        }
    }

    override fun activateBackwardsCompatibleKey() {
        // Skips the checkEdmSupport gate that the other two activation methods apply and relies
        // only on the null-safe call.
        knoxLicenseManager?.activateLicense("YOUR_BACKWARDS_COMPATIBLE_KEY")
    }

    override fun checkLicenceStatus(): Boolean {
        // Returns false when the manager or its activation info is null, and also for any state
        // other than ACTIVE.
        return knoxLicenseManager?.getLicenseActivationInfo()?.state == ActivationInfo.State.ACTIVE
    }

    override fun getApiCallDataByAdmin(): JSONArray? {
        val packageName = context.packageName
        return try {
            // Uses EnterpriseLicenseManager, which is created fresh on each call instead of being
            // stored in init. Any Exception or a missing class is reported as null.
            EnterpriseLicenseManager.getInstance(context).getApiCallDataByAdmin(packageName)
        } catch (e: Exception) {
            null
        } catch (e: NoClassDefFoundError) {
            null
        }
    }

    override fun getEdmExchangeAccountPolicy(): ExchangeAccountPolicy? {
        return enterpriseDeviceManager?.exchangeAccountPolicy
    }

}
