/*
 * Pushes each Wi-Fi network of a profile to Knox as an admin profile, then rebuilds the SSID white
 * list from the profile. Networks are handled first, then the white list, within one call. The
 * Kodein graph is built the first time either policy wrapper is used.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Profile
import com.alvinix.mdm.Profile.WiFiNetwork.WifiType
import com.alvinix.mdm.di.edmWifiAdminProfileModule
import com.alvinix.mdm.di.edmWifiPolicyModule
import com.alvinix.mdm.edm.IEdmWifiAdminProfile
import com.alvinix.mdm.edm.IEdmWifiPolicy
import com.samsung.android.knox.net.wifi.WifiAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Knox Wi-Fi: configures the profile's networks and restricts the device to the profile's SSID
 * white list (no restriction while the list is empty).
 */
class EdmWifiHelper : KodeinAware {
    /**
     * The graph is lazy, so the Knox wrappers are resolved only when processWiFi first touches
     * them.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmWifiPolicyModule)
        importOnce(edmWifiAdminProfileModule)
    }
    private val wifiPolicy: IEdmWifiPolicy by instance("EdmWifiPolicy")
    private val wifiProfile: IEdmWifiAdminProfile by instance("EdmWifiAdminProfile")

    fun processWiFi(profile: Profile) {
        // The same wrapper is filled again for every network: SSID and security are set on each
        // pass before setWifiProfile sends it. An empty list sends nothing.
        profile.wiFiNetworksList.forEach { network ->
            wifiProfile.setSsid(network.ssid)
            when (network.wifiType) {
                // WEP uses key slot 0, with the password as its first key.
                WifiType.WEP -> { wifiProfile.setSecurity("WEP"); wifiProfile.setWepKeyId(0); wifiProfile.setWepKey1(network.password) }
                WifiType.WPA -> { wifiProfile.setSecurity("PSK"); wifiProfile.setPsk(network.password) }
                else -> wifiProfile.setSecurity("Open")
            }
            wifiPolicy.setWifiProfile(wifiProfile.wiFiProfile as WifiAdminProfile)
        }
        val whiteList = profile.networkRestrictions.wiFiWhiteListList
        // Clearing first makes the white list equal the profile's rather than adding to earlier
        // ones. An empty list leaves the white list cleared and the restriction off.
        wifiPolicy.clearWifiSsidsFromWhiteList()
        if (whiteList.isNotEmpty()) wifiPolicy.addWifiSsidsToWhiteList(whiteList)
        wifiPolicy.activateWifiSsidRestriction(whiteList.isNotEmpty())
    }
}
