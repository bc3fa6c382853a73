/*
 * Collects VPN settings into one Knox VpnAdminProfile through getters and setters that read and
 * write its public fields directly. A caller sets the fields for one entry and then calls
 * getVpnProfile. That call returns the object and installs a fresh, empty one for the next entry.
 * The pre-shared key, L2TP secret and OCSP server can be set but are not read back here.
 */
package com.alvinix.mdm.edm;

import com.samsung.android.knox.net.vpn.VpnAdminProfile;

import java.util.List;

/**
 * Builds a Knox VpnAdminProfile field by field. getVpnProfile hands the profile over and starts a
 * new one, so nothing set for one VPN entry carries over to the next.
 */
public class EdmVpnAdminProfile implements IEdmVpnAdminProfile {
    /**
     * The profile being filled. It is replaced in getVpnProfile, so getters called after that show
     * the new profile's defaults.
     */
    private VpnAdminProfile profile = new VpnAdminProfile();

    @Override public String getVpnType() { return profile.vpnType; }
    @Override public void setVpnType(String vpnType) { profile.vpnType = vpnType; }
    @Override public String getProfileName() { return profile.profileName; }
    @Override public void setProfileName(String profileName) { profile.profileName = profileName; }
    @Override public String getUserName() { return profile.userName; }
    @Override public void setUserName(String userName) { profile.userName = userName; }
    @Override public String getUserPassword() { return profile.userPassword; }
    @Override public void setUserPassword(String password) { profile.userPassword = password; }
    @Override public String getServerName() { return profile.serverName; }
    @Override public void setServerName(String serverName) { profile.serverName = serverName; }
    @Override public void setIPSecPreSharedKey(String ipsecSecret) { profile.ipsecPreSharedKey = ipsecSecret; }
    @Override public void setPPTPEncryptionEnable(boolean enable) { profile.PPTPEncryptionEnable = enable; }
    @Override public String getCaCertificate() { return profile.ipsecCaCertificate; }
    @Override public void setCaCertificate(String rootCaName) { profile.ipsecCaCertificate = rootCaName; }
    @Override public String getUserCertificate() { return profile.ipsecUserCertificate; }
    @Override public void setUserCertificate(String userCertName) { profile.ipsecUserCertificate = userCertName; }
    @Override public void setL2TPSecret(String l2tpSecret) { profile.L2TPSecret = l2tpSecret; }
    @Override public List<String> getSearchDomains() { return profile.searchDomains; }
    /**
     * The caller's list itself is stored, so changing that list later changes the profile too.
     */
    @Override public void setSearchDomains(List<String> list) { profile.searchDomains = list; }
    @Override public void setOcspServerUrl(String ocspServerUrl) { profile.ocspServerUrl = ocspServerUrl; }
    @Override public String getIpsecIdentifier() { return profile.ipsecIdentifier; }
    @Override public void setIpsecIdentifier(String identifier) { profile.ipsecIdentifier = identifier; }

    @Override
    public synchronized Object getVpnProfile() {
        VpnAdminProfile built = profile;
        profile = new VpnAdminProfile();
        return built;
    }
}
