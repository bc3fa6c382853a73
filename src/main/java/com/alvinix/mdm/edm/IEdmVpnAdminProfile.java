package com.alvinix.mdm.edm;

import java.util.List;

/**
 * Values are set field by field and read back through getVpnProfile. The fields EdmVpnHelper assigns
 * with property syntax also have getters.
 */
public interface IEdmVpnAdminProfile {

	String getVpnType();

	void setVpnType(String vpnType);

	String getProfileName();

	void setProfileName(String profileName);

	String getUserName();

	void setUserName(String userName);

	String getUserPassword();

	void setUserPassword(String password);

	String getServerName();

	void setServerName(String serverName);

	void setIPSecPreSharedKey(String ipsecSecret);

	void setPPTPEncryptionEnable(boolean enable);

	String getCaCertificate();

	void setCaCertificate(String rootCaName);

	String getUserCertificate();

	void setUserCertificate(String userCertName);

	void setL2TPSecret(String l2tpSecret);

	List<String> getSearchDomains();

	void setSearchDomains(List<String> list);

	void setOcspServerUrl(String ocspServerUrl);

	String getIpsecIdentifier();

	void setIpsecIdentifier(String identifier);

	/**
	 * Typed as Object, so this interface needs no Knox import. Callers cast it before passing it
	 * to IEdmVpnPolicy.createProfile, which takes VpnAdminProfile.
	 */
	Object getVpnProfile();

}
