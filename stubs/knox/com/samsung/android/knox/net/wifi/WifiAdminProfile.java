// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.net.wifi;

/** A Wi-Fi network configuration, filled field by field (security: "Open", "WEP", "PSK", "EAP"). */
public class WifiAdminProfile {
    public String ssid, security, psk, password, wepKey1, phase2, userIdentity, anonymousIdentity,
            caCertificate, clientCertification;
    public int wepKeyId;
}
