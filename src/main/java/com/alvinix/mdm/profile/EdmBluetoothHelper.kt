/*
 * Applies a profile's Bluetooth restrictions to the device, or restores permissive defaults when
 * the profile carries none. The Kodein container imports its modules once, and the three policy
 * properties are resolved from it by tag. processRestrictions compares each current policy flag
 * with its target and writes only the ones that differ. It then sets the secure-mode whitelist and
 * the A2DP and hands-free switches. A SecurityException is logged, and it skips the remaining
 * steps.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.edmBluetoothPolicyModule
import com.alvinix.mdm.di.edmBluetoothSecureModeConfigModule
import com.alvinix.mdm.di.edmPhoneRestrictionPolicyModule
import com.alvinix.mdm.di.edmRestrictionPolicyModule
import com.alvinix.mdm.edm.IEdmBluetoothPolicy
import com.alvinix.mdm.edm.IEdmBluetoothSecureModeConfig
import com.alvinix.mdm.edm.IEdmRestrictionPolicy

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EdmBluetoothHelper : KodeinAware {
    /**
     * Built lazily, so the modules are imported only when a policy property is first read, not at
     * construction.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmBluetoothSecureModeConfigModule)
        importOnce(edmBluetoothPolicyModule)
        importOnce(edmPhoneRestrictionPolicyModule)
        importOnce(edmRestrictionPolicyModule)
    }
    /**
     * Each tag must match a binding in the imported modules, or Kodein throws on first access.
     */
    private val bluetoothSecureModeConfig: IEdmBluetoothSecureModeConfig by instance("EdmBluetoothSecureModeConfig")
    private val bluetoothPolicy: IEdmBluetoothPolicy by instance("EdmBluetoothPolicy")
    private val restrictionPolicy: IEdmRestrictionPolicy by instance("EdmRestrictionPolicy")

    fun processRestrictions(profile: Profile) {
        // With no restrictions, every flag is forced to its enabled state, which undoes a
        // previously restrictive profile.
        if (!profile.hasBluetoothRestrictions()) {
            try {
                if (!bluetoothPolicy.isDiscoverableEnabled) {
                    bluetoothPolicy.setDiscoverableState(true)
                }
                if (!bluetoothPolicy.isPairingEnabled) {
                    bluetoothPolicy.setPairingState(true)
                }
                if (!bluetoothPolicy.isOutgoingCallsAllowed) {
                    bluetoothPolicy.allowOutgoingCalls(true)
                }
                if (!bluetoothPolicy.isDesktopConnectivityEnabled) {
                    bluetoothPolicy.setDesktopConnectivityState(true)
                }
                if (!bluetoothPolicy.allowBluetoothDataTransfer) {
                    bluetoothPolicy.setAllowBluetoothDataTransfer(true)
                }
                if (!restrictionPolicy.isBluetoothTetheringEnabled) {
                    restrictionPolicy.setBluetoothTethering(true)
                }
                // Whitelist off with A2DP and hands-free on is the permissive default.
                bluetoothSecureModeConfig.whitelistEnable(false)
                bluetoothSecureModeConfig.a2dpEnable = true
                bluetoothSecureModeConfig.hfpEnable = true
            } catch (e: SecurityException) {
                Logger.e("EdmBluetoothHelper reset defaults error! " + e.message)
            }

            // Keeps the restriction branch below from running for a profile without restrictions.
            return
        }

        val bt = profile.bluetoothRestrictions
        // Steps run in order, so an exception part way leaves earlier settings applied and skips
        // the rest.
        try {
            // For example, if discoverable is currently true and allowDiscovering is false,
            // setDiscoverableState(false) is called; if both are false, nothing is written.
            if (bluetoothPolicy.isDiscoverableEnabled != bt.allowDiscovering) {
                bluetoothPolicy.setDiscoverableState(bt.allowDiscovering)
            }
            if (bluetoothPolicy.isPairingEnabled != bt.allowPairing) {
                bluetoothPolicy.setPairingState(bt.allowPairing)
            }
            if (bluetoothPolicy.isOutgoingCallsAllowed != bt.allowOutgoingCalls) {
                bluetoothPolicy.allowOutgoingCalls(bt.allowOutgoingCalls)
            }
            if (bluetoothPolicy.isDesktopConnectivityEnabled != bt.allowConnectionToDesktop) {
                bluetoothPolicy.setDesktopConnectivityState(bt.allowConnectionToDesktop)
            }
            if (bluetoothPolicy.allowBluetoothDataTransfer != bt.allowDataTransfer) {
                bluetoothPolicy.setAllowBluetoothDataTransfer(bt.allowDataTransfer)
            }
            if (restrictionPolicy.isBluetoothTetheringEnabled != bt.allowTethering) {
                restrictionPolicy.setBluetoothTethering(bt.allowTethering)
            }
            // Restricted mode turns the whitelist on, then writes the A2DP and hands-free values
            // unconditionally.
            bluetoothSecureModeConfig.whitelistEnable(true)
            bluetoothSecureModeConfig.a2dpEnable = bt.allowA2Dp
            bluetoothSecureModeConfig.hfpEnable = bt.allowHandsfree
        } catch (e: SecurityException) {
            Logger.e("EdmBluetoothHelper processRestrictions error! " + e.message)
        }

    }
}
