package com.alvinix.mdm.edm;

import java.util.List;

/**
 * Values are set field by field and read back through getVpnProfile.
 */
public interface IEdmVpnAdminProfile {

	void setVpnType(String selectedValue);

	void setProfileName(String profileName);

	void setUserName(String userName);

	void setUserPassword(String password);

	void setServerName(String serverName);

	void setIPSecPreSharedKey(String ipsecSecret);

	void setPPTPEncryptionEnable(boolean enable);

	void setCaCertificate(String rootCaName);

	void setUserCertificate(String userCertName);

	void setL2TPSecret(String ipsecSecret);

	void setSearchDomains(List<String> list);

	void setOcspServerUrl(String ocspServerUrl);

	void setIpsecIdentifier(String identifier);

	/**
	 * Typed as Object, so this interface needs no Knox import. Callers cast it before passing it
	 * to IEdmVpnPolicy.createProfile, which takes VpnAdminProfile.
	 */
	Object getVpnProfile();

}
