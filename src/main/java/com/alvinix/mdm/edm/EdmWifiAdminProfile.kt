/*
 * Fills one Knox WifiAdminProfile through write-only setters that assign its fields directly,
 * nulls included. getWiFiProfile returns the filled object as Any and leaves a fresh one. Fields
 * not set for a network therefore keep the fresh profile's defaults.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.net.wifi.WifiAdminProfile

/**
 * Builds a Knox WifiAdminProfile field by field. getWiFiProfile hands the profile over and starts a
 * new one, so nothing set for one network carries over to the next.
 */
class EdmWifiAdminProfile : IEdmWifiAdminProfile {
    private var profile = WifiAdminProfile()

    override fun setClientCertification(clientCertificate: String?) { profile.clientCertification = clientCertificate }
    override fun setCaCertificate(rootCaName: String?) { profile.caCertificate = rootCaName }
    override fun setWepKeyId(keyId: Int) { profile.wepKeyId = keyId }
    override fun setWepKey1(wepKey: String?) { profile.wepKey1 = wepKey }
    override fun setPhase2(phase2: String?) { profile.phase2 = phase2 }
    override fun setUserIdentity(userName: String?) { profile.userIdentity = userName }
    override fun setAnonymousIdentity(anonymousId: String?) { profile.anonymousIdentity = anonymousId }
    override fun setPassword(userPassword: String?) { profile.password = userPassword }
    override fun setPsk(wpaPsk: String?) { profile.psk = wpaPsk }
    override fun setSecurity(securityType: String?) { profile.security = securityType }
    override fun setSsid(ssid: String?) { profile.ssid = ssid }

    /**
     * also returns the old profile after the assignment runs. The lock makes the read and the swap
     * one step, so concurrent calls get different profiles.
     */
    @Synchronized
    override fun getWiFiProfile(): Any = profile.also { profile = WifiAdminProfile() }
}
