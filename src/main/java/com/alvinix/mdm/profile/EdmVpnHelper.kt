/*
 * Creates Knox VPN profiles on the device from a list of Profile.Vpn entries. processSetup walks
 * the list, deletes any existing profile with the same connection name, stores the entry in vpn
 * and dispatches on its type to a setup method. Each setup method fills the shared vpnProfile
 * builder with its type-specific fields. addCommonParameters then adds the name, server and
 * credentials, and createProfile unlocks credential storage and passes the built profile to
 * vpnPolicy. The three EDM dependencies are resolved from Kodein modules by tag.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.edmSecurityPolicyModule
import com.alvinix.mdm.di.edmVpnAdminProfileModule
import com.alvinix.mdm.di.edmVpnPolicyModule
import com.alvinix.mdm.edm.IEdmSecurityPolicy
import com.alvinix.mdm.edm.IEdmVpnAdminProfile
import com.alvinix.mdm.edm.IEdmVpnPolicy
import com.samsung.android.knox.net.vpn.VpnAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmVpnHelper : KodeinAware {

    /**
     * The container is built lazily, so the three modules are imported only when the first
     * delegated instance is resolved.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmSecurityPolicyModule)
        importOnce(edmVpnAdminProfileModule)
        importOnce(edmVpnPolicyModule)
    }

    private val securityPolicy: IEdmSecurityPolicy by instance("EdmSecurityPolicy")
    /**
     * One builder serves every entry; handing over its profile (getVpnProfile) starts a new one, so
     * no field set for an earlier entry (such as a certificate) stays.
     */
    private val vpnProfile: IEdmVpnAdminProfile by instance("EdmVpnAdminProfile")
    private val vpnPolicy: IEdmVpnPolicy by instance("EdmVpnPolicy")

    /**
     * Holds the entry being processed, which every setup method and addCommonParameters read. It
     * must be assigned before dispatch, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var vpn: Profile.Vpn

    fun processSetup(vpnList: List<Profile.Vpn>) {
        // Existing names are read once, before the loop, and a null list from the policy counts as
        // empty. If two entries share a name that already existed, the second deletes the profile
        // the first just created. If that name did not exist before, neither entry deletes
        // anything.
        val vpnNames = vpnPolicy.vpnList?.toList() ?: listOf()

        vpnList.forEach { vpn ->
            val connectionName = vpn.connectionName

            if (vpnNames.contains(connectionName)) vpnPolicy.deleteProfile(connectionName)

            this.vpn = vpn

            when (vpn.vpnType) {
                Profile.Vpn.VpnType.L2TP -> setupL2TP()
                Profile.Vpn.VpnType.L2TP_IPSEC_PSK -> setupL2tpIpsecPsk()
                Profile.Vpn.VpnType.IPSEC_XAUTH_PSK -> setupIpsecXAuthPsk()
                Profile.Vpn.VpnType.IPSEC_IKEV2_PSK -> setupIpsecIKEV2Psk()
                Profile.Vpn.VpnType.IPSEC_IKEV2_RSA -> setupIpsecIKEV2Rsa()
                Profile.Vpn.VpnType.IPSEC_XAUTH_RSA -> setupIpsecXAuthRsa()
                // Any other type falls back to PPTP
                else -> setupPptp()
            }

            // The always-on setting is cleared with null and then set to this entry's name, so
            // flagged entries are applied in list order.
            if (vpn.useForPersistentConnect) {
                vpnPolicy.setAlwaysOnProfile(null)
                vpnPolicy.setAlwaysOnProfile(connectionName)
            }
        }
    }

    /**
     * Like the other setup methods, this sets the type-specific fields first, then adds the shared
     * ones, then hands the builder to createProfile.
     */
    private fun setupIpsecXAuthPsk() {
        vpnProfile.vpnType = "IPSEC_XAUTH_PSK"
        vpnProfile.ipsecIdentifier = vpn.ipsecIdentifier
        vpnProfile.setIPSecPreSharedKey(vpn.ipsecPresharedKey)

        addCommonParameters(vpnProfile)

        createProfile(vpnProfile).apply {
            Logger.i("IPSec XAuth PSK profile creation: $this")
        }
    }

    private fun setupIpsecIKEV2Psk() {
        vpnProfile.vpnType = "IPSEC_IKEV2_PSK"
        vpnProfile.ipsecIdentifier = vpn.ipsecIdentifier
        vpnProfile.setIPSecPreSharedKey(vpn.ipsecPresharedKey)

        addCommonParameters(vpnProfile)

        createProfile(vpnProfile).apply {
            Logger.i("IPSec IKEV2 PSK profile creation: $this")
        }
    }

    private fun setupIpsecIKEV2Rsa() {
        vpnProfile.vpnType = "IPSEC_IKEV2_RSA"
        vpnProfile.ipsecIdentifier = vpn.ipsecIdentifier
        vpnProfile.setIPSecPreSharedKey(vpn.ipsecPresharedKey)
        vpnProfile.userCertificate = "comodo"
        vpnProfile.caCertificate = "comodo"

        addCommonParameters(vpnProfile)

        createProfile(vpnProfile).apply {
            Logger.i("IPSec IKEV2 Rsa profile creation: $this")
        }
    }

    private fun setupIpsecXAuthRsa() {
        vpnProfile.vpnType = "IPSEC_XAUTH_RSA"
        vpnProfile.ipsecIdentifier = vpn.ipsecIdentifier
        vpnProfile.setIPSecPreSharedKey(vpn.ipsecPresharedKey)
        vpnProfile.userCertificate = "comodo"

        addCommonParameters(vpnProfile)

        createProfile(vpnProfile).apply {
            Logger.i("IPSec XAuth Rsa profile creation: $this")
        }
    }

    private fun setupL2tpIpsecPsk() {
        vpnProfile.vpnType = "L2TP_IPSEC_PSK"
        vpnProfile.setL2TPSecret(vpn.getL2TPSecret())
        vpnProfile.setIPSecPreSharedKey(vpn.ipsecPresharedKey)

        addCommonParameters(vpnProfile)

        createProfile(vpnProfile).apply {
            Logger.i("L2TP/IPSec PSK profile creation: $this")
        }
    }

    private fun setupL2TP() {
        vpnProfile.vpnType = "L2TP_IPSEC_PSK"
        vpnProfile.setL2TPSecret(vpn.getL2TPSecret())

        addCommonParameters(vpnProfile)

        createProfile(vpnProfile).apply {
            Logger.i("L2TP profile creation: $this")
        }
    }

    private fun setupPptp() {
        vpnProfile.vpnType = "PPTP"
        vpnProfile.setPPTPEncryptionEnable(vpn.enableEncryption)

        addCommonParameters(vpnProfile)

        createProfile(vpnProfile).apply {
            Logger.i("PPTP profile creation: $this")
        }
    }

    private fun addCommonParameters(
        profile: IEdmVpnAdminProfile,
        customName: String? = null
    ) {
        // With no customName, which is the case for every call in this class, the profile takes
        // the connection name. That name is also the key processSetup uses for deletion and
        // always-on.
        if (customName.isNullOrEmpty()) profile.profileName = vpn.connectionName
        else profile.profileName = customName

        profile.serverName = vpn.serverHost
        profile.userName = vpn.username
        profile.userPassword = vpn.password
        // The single DNS search domain becomes a one-element list.
        profile.searchDomains = arrayListOf(vpn.dnsSearchDomain)
    }

    internal fun deleteProfiles(profileNames: List<String>) {
        // Deletes each name in order without first checking that the profile exists.
        profileNames.forEach { vpnPolicy.deleteProfile(it) }
    }

    /**
     * Returns the policy's result, or false when a SecurityException is caught. Other exceptions,
     * including a failed cast of the built profile, propagate to processSetup. The setup methods
     * only log this result.
     */
    private fun createProfile(vpnProfile: IEdmVpnAdminProfile): Boolean {
        var result = false
        try {
            // Credential storage is unlocked before every creation. The outcome is only logged, so
            // creation is attempted even when unlocking reports failure.
            val unlocked = securityPolicy.unlockCredentialStorage("0000")
            Logger.i("createProfile -->  unlockCredentialStorage: $unlocked")
            result = vpnPolicy.createProfile(vpnProfile.getVpnProfile() as VpnAdminProfile)
            Logger.i("createProfile --> $unlocked")
        } catch (e: SecurityException) {
            Logger.e("Can't create VPN profile! ${e.message}")
        }

        return result
    }
}
