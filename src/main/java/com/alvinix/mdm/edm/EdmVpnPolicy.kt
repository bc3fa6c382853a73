/*
 * Lists, creates and deletes Knox VPN profiles and sets the always-on one. createProfile takes the
 * object EdmVpnAdminProfile.getVpnProfile returns, after a cast, and a null always-on name goes
 * straight to Knox.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.net.vpn.VpnAdminProfile

/** IEdmVpnPolicy over Knox's VpnPolicy. */
class EdmVpnPolicy : EdmPolicyBase(), IEdmVpnPolicy {
    private val policy get() = knox(edm.edmVpnPolicy, "VPN")

    override fun getVpnList(): Array<String>? = policy.vpnList
    override fun createProfile(profile: VpnAdminProfile) = policy.createProfile(profile)
    override fun deleteProfile(profileName: String) = policy.deleteProfile(profileName)
    override fun setAlwaysOnProfile(name: String?) = policy.setAlwaysOnProfile(name)
}
