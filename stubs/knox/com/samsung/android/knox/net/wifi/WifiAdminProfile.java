// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.net.wifi;

/** A Wi-Fi network configuration, filled field by field (security: "Open", "WEP", "PSK", "EAP"). */
public class WifiAdminProfile {
    public String ssid, security, psk, password, wepKey1, phase2, userIdentity, anonymousIdentity,
            caCertificate, clientCertification;
    public int wepKeyId;
}
