/*
 * Declares setters that fill a Wi-Fi profile field by field, covering SSID, security type, keys,
 * certificates and identities, while getWiFiProfile hands the profile back as a plain Object.
 */
package com.alvinix.mdm.edm;

public interface IEdmWifiAdminProfile {

	void setClientCertification(String clientCertificate);

	void setCaCertificate(String rootCaName);

	void setWepKeyId(int keyId);

	void setWepKey1(String wepKey);

	void setPhase2(String phase2);

	void setUserIdentity(String userName);

	void setAnonymousIdentity(String anonymousId);

	void setPassword(String userPassword);

	void setPsk(String wpaPsk);

	void setSecurity(String securityType);

	void setSsid(String ssid);

	Object getWiFiProfile();

}
