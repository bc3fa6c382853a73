package com.alvinix.mdm.edm;

import com.samsung.android.knox.net.vpn.VpnAdminProfile;

public interface IEdmVpnPolicy {

	/**
	 * Returns list of vpn profiles configured on the Device
	 * @return list of vpn profile,on unable to fetch
	 * @throws SecurityException if retrieval fails
	 */
	public abstract String[] getVpnList() throws SecurityException;
	/**
	 * Creates a VPN network profile on the device
	 * @param profile VPN network configuration
	 * @return profile true if vpn profile created else false
	 * @throws SecurityException if adding of the VPN configuration fails
	 */
	public abstract boolean createProfile(VpnAdminProfile profile) throws SecurityException;
	/**
	 * Deletes a VPN network profile on the device
	 * @param profileName Name of the profile to be deleted
	 * @throws SecurityException if deletion of vpn profile fails
	 */
	public abstract void deleteProfile(String profileName) throws SecurityException;
	/**
	 * Returns whether the named profile was made always-on.
	 */
	public abstract boolean setAlwaysOnProfile(String name) throws SecurityException;
}
