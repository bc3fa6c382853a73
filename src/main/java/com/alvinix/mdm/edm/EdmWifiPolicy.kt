/*
 * Wraps the Samsung Knox Wi-Fi policy, which it gets through an injected delegate, and forwards
 * each call unchanged to edmDelegateIfc.edmWifiPolicy. Each method catches only NoSuchMethodError,
 * which the JVM throws when the called Knox method does not exist in the library on the running
 * device. In that case it logs the message and returns false, or an empty list for the SSID query.
 * Any other exception from the delegate reaches the caller. The class keeps no state besides the
 * lazily built Kodein container and the delegate it supplies, so the methods may be called in any
 * order.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.edmDelegateModule
import com.samsung.android.knox.net.wifi.WifiAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmWifiPolicy : IEdmWifiPolicy, KodeinAware {
    /**
     * Kodein.lazy defers building the container until kodein is first read, which happens on the
     * first access to edmDelegateIfc. importOnce adds edmDelegateModule without importing it a
     * second time if it is already present.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }

    /**
     * Kodein resolves this from the binding tagged "EdmDelegate" on first use, not at
     * construction. A missing binding therefore only fails when a policy method is first called.
     */
    private val edmDelegateIfc: IEdmDelegate by instance("EdmDelegate")

    override fun setWifiStateChangeAllowed(allow: Boolean): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.setWifiStateChangeAllowed(allow)
        } catch (e: NoSuchMethodError) {
            // A false result here cannot be told apart from the Knox call itself returning false.
            // If e.message is null, the text "null" is logged.
            Logger.e(e.message.toString())
            false
        }
    }

    override fun setWifiProfile(profile: WifiAdminProfile): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.setWifiProfile(profile)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun addWifiSsidsToBlackList(ssid: List<String>): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.addWifiSsidsToBlackList(ssid)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun addWifiSsidsToWhiteList(ssid: List<String>): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.addWifiSsidsToWhiteList(ssid)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun clearWifiSsidsFromBlackList(): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.clearWifiSsidsFromBlackList()
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun clearWifiSsidsFromWhiteList(): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.clearWifiSsidsFromWhiteList()
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun getNetworkSSIDList(): List<String> {
        return try {
            // The !! turns a null list from Knox into a NullPointerException. That exception is
            // not caught, because only NoSuchMethodError is handled.
            edmDelegateIfc.edmWifiPolicy.networkSSIDList!!
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            emptyList()
        }
    }

    override fun setTlsCertificateSecurityLevel(level: Int): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.setTlsCertificateSecurityLevel(level)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun activateWifiSsidRestriction(activate:Boolean):Boolean{
        return try {
            edmDelegateIfc.edmWifiPolicy.activateWifiSsidRestriction(activate)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun isWifiSsidRestrictionActive():Boolean{
        return try {
            // This reads the Java getter as a Kotlin property. If the method is missing, the
            // result is false, the same as when the restriction is inactive.
            edmDelegateIfc.edmWifiPolicy.isWifiSsidRestrictionActive
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun setAllowUserProfiles(enable: Boolean): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.setAllowUserProfiles(enable)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun allowWifiApSettingUserModification(allow: Boolean): Boolean{
        return try {
            edmDelegateIfc.edmWifiPolicy.allowWifiApSettingUserModification(allow)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun setMinimumRequiredSecurity(secType: Int): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.setMinimumRequiredSecurity(secType)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

    override fun removeNetworkConfiguration(ssid: String): Boolean {
        return try {
            edmDelegateIfc.edmWifiPolicy.removeNetworkConfiguration(ssid)
        } catch (e: NoSuchMethodError) {
            Logger.e(e.message.toString())
            false
        }
    }

}
