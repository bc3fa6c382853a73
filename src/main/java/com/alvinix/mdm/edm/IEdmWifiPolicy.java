package com.alvinix.mdm.edm;

import com.samsung.android.knox.net.wifi.WifiAdminProfile;

import java.util.List;

/**
 * Failure is reported two ways, so callers check both the result and SecurityException.
 * getNetworkSSIDList returns null on failure, and that null must be checked before iterating.
 * Adding an empty SSID list to either list throws. Filling the white or black list and turning on
 * the restriction are separate calls. activateWifiSsidRestriction and isWifiSsidRestrictionActive
 * govern enforcement, and the clear methods empty the lists.
 */
public interface IEdmWifiPolicy {
    
    /**
     * Get the SSIDs of configured Wi-Fi Networks.
     * @return List of ssid, null on failure 
     * @throws SecurityException if retrieval fails
     */
    public abstract List<String> getNetworkSSIDList() throws SecurityException;

    /**
     * Removes a configured Wi-Fi network from the device
     * @param ssid SSID of the network to be removed
     * @return true If the removal is successful, false otherwise
     * @throws SecurityException if removal fails
     */
    public abstract boolean removeNetworkConfiguration(String ssid) throws SecurityException;

    /**
     * Prevent the Wi-Fi state from changing
     * @param enableFlag <code>true</code> to allow Wi-Fi state change, <code>false</code> to prevent
     * @return true If set as specified <code>false</code> otherwise
     * @throws SecurityException if it fails to allow or disallow Wi-Fi state change 
     */
    public abstract boolean setWifiStateChangeAllowed(boolean enableFlag) throws SecurityException;

    /**
     * Adds a SSID list to a blacklist of Wi-Fi networks that the device cannot connect
     * @param ssidList list of SSID
     * @return true If the device is able to add the Wi-Fi network to the blacklist<code>false</code> otherwise
     * @throws SecurityException if SSID list passed is empty or fails to add to the device 
     */
    public abstract boolean addWifiSsidsToBlackList(List<String> ssidList)throws SecurityException;

    /**
     * Adds a SSID list to a whitelist of Wi-Fi networks that the device can only connect to
     * @param ssidList list of SSID
     * @return true If the Device is able to add the Wi-Fi network to the whitelist<code>false</code> otherwise
     * @throws SecurityException if SSID list passed is empty or fails to add to the device 
     */
	public abstract boolean addWifiSsidsToWhiteList(List<String> ssidList)throws SecurityException;

	/**
     * To Disables manual Wi-Fi Profile Configuration by the user on the Device
     * @param status <code>true</code> to disable <code>false</code> otherwise
     * @return true If Status has been changed successfully <code>false</code> otherwise
     * @throws SecurityException if fails to change the status 
     */
	public abstract boolean setAllowUserProfiles(boolean status) throws SecurityException;

	/**
	 * Enables Wi-Fi AP setting by the user and hard-coded static IP address of the device
	 * @param enabled <code>true</code> to allow <code>false</code> otherwise
	 * @return true If action success <code>false</code> otherwise
     * @throws SecurityException if fails to change the status
	 */
	public abstract boolean allowWifiApSettingUserModification(boolean enabled)throws SecurityException;

	/**
	 * Sets the minimum required security for Wi-Fi network
	 * @param minSecurity Minimum required security to set
	 * @return true If action success <code>false</code> otherwise
	 */
    public abstract boolean setMinimumRequiredSecurity(int minSecurity) throws SecurityException;
	
    /**
	 * Sets the TLS security type for Wi-Fi network
	 * @param securityType Security Type value
	 * @return true If action success <code>false</code> otherwise
     */
    public abstract boolean setTlsCertificateSecurityLevel(int securityType) throws SecurityException;

    /**
     * Activates the given list of SSIDs for connection
     * @param isEnable enable or disable the Applying of action
     * @return true If action success <code>false</code> otherwise
     */
	public abstract boolean activateWifiSsidRestriction(boolean isEnable) throws SecurityException;

    /**
     * Clears SSID list of Wi-Fi to connect to
     * @return true If action success <code>false</code> otherwise
     */
	public abstract boolean clearWifiSsidsFromWhiteList()throws SecurityException;
    
    /**
     * Clears SSID list of Wi-Fi Not to connect to 
     * @return true If action success <code>false</code> otherwise
     */
 	public abstract boolean clearWifiSsidsFromBlackList() throws SecurityException;
 	
 	/**
 	 * Returns whether the SSID restriction for Wi-Fi connection has been activated
     * @return true If action success <code>false</code> otherwise
 	 */
 	public abstract boolean isWifiSsidRestrictionActive() throws SecurityException;
    
    /**
     * Sets Wi-Fi profile configuration for Device
     * @param wiFiProfile Wi-Fi profile to be added to Device
     * @return true If action success <code>false</code> otherwise
     */
 	public abstract boolean setWifiProfile(WifiAdminProfile wiFiProfile) throws SecurityException;
}
