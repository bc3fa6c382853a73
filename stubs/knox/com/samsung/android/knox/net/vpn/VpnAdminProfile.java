// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.net.vpn;

import java.util.List;

/** A VPN profile, filled field by field; vpnType is e.g. "PPTP", "L2TP_IPSEC_PSK", "IPSEC_IKEV2_RSA". */
public class VpnAdminProfile {
    public String profileName, serverName, vpnType, userName, userPassword, ipsecPreSharedKey, L2TPSecret,
            ipsecCaCertificate, ipsecUserCertificate, ocspServerUrl, ipsecIdentifier;
    public boolean PPTPEncryptionEnable;
    public List<String> searchDomains;
}
