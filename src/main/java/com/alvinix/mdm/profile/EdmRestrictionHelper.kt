/*
 * processRestrictions copies one profile's flags onto six EDM policy objects, resolved by Kodein
 * from their modules. Each allow flag goes to its setter unchanged, so false turns a feature off
 * and true turns it back on at every run. restrictions and networkRestrictions feed the
 * restriction and roaming policies, and otherRestrictions feeds the phone, location and date-time
 * policies. The steps run in a fixed order, and an exception from any policy stops the steps after
 * it from being applied.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.edmDateTimePolicyModule
import com.alvinix.mdm.di.edmLocationPolicyModule
import com.alvinix.mdm.di.edmPhoneRestrictionPolicyModule
import com.alvinix.mdm.di.edmRestrictionPolicyModule
import com.alvinix.mdm.di.edmRoamingPolicyModule
import com.alvinix.mdm.di.edmSecurityPolicyModule
import com.alvinix.mdm.edm.EdmDateTimePolicy
import com.alvinix.mdm.edm.EdmLocationPolicy
import com.alvinix.mdm.edm.IEdmPhoneRestrictionPolicy
import com.alvinix.mdm.edm.IEdmRestrictionPolicy
import com.alvinix.mdm.edm.IEdmRoamingPolicy
import com.alvinix.mdm.edm.IEdmSecurityPolicy
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Applies a profile's device, network and other restrictions through the Knox policies. A part the
 * profile lacks reads as its defaults, which allow everything, so dropping it lifts its restrictions.
 */
class EdmRestrictionHelper : KodeinAware {
    /**
     * Kodein.lazy builds the container on first access and imports each module once. The delegates
     * below resolve only when processRestrictions first uses them.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmRestrictionPolicyModule)
        importOnce(edmRoamingPolicyModule)
        importOnce(edmSecurityPolicyModule)
        importOnce(edmPhoneRestrictionPolicyModule)
        importOnce(edmLocationPolicyModule)
        importOnce(edmDateTimePolicyModule)
    }
    private val restrictionPolicy: IEdmRestrictionPolicy by instance("EdmRestrictionPolicy")
    private val roamingPolicy: IEdmRoamingPolicy by instance("EdmRoamingPolicy")
    private val securityPolicy: IEdmSecurityPolicy by instance("EdmSecurityPolicy")
    private val phonePolicy: IEdmPhoneRestrictionPolicy by instance("EdmPhoneRestrictionPolicy")
    private val locationPolicy: EdmLocationPolicy by instance("EdmLocationPolicy")
    private val dateTimePolicy: EdmDateTimePolicy by instance("EdmDateTimePolicy")

    fun processRestrictions(profile: Profile) {
        // r, n and o are read once at the start, so every setter in this run sees the same
        // profile.
        val r = profile.restrictions
        val n = profile.networkRestrictions
        val o = profile.otherRestrictions
        restrictionPolicy.apply {
            setCameraState(r.allowCamera)
            setMicrophoneState(r.allowMicrophone)
            setScreenCapture(r.allowScreenCapture)
            setClipboardEnabled(r.allowClipboard)
            setSdCardState(r.allowSdCard)
            setUsbMediaPlayerAvailability(r.allowUsbStorage)
            setUsbDebuggingEnabled(r.allowUsbDebugging)
            allowFactoryReset(r.allowFactoryReset)
            setBackup(r.allowBackup)
            setAllowNonMarketApps(r.allowNonMarketApps)
            setMockLocation(r.allowMockLocation)
            allowOTAUpgrade(r.allowOtaUpgrade)
            allowBluetooth(r.allowBluetooth)
            // From here to the end of this block the flags come from networkRestrictions (n), not
            // from restrictions (r).
            allowWiFi(n.allowWiFi)
            setCellularData(n.allowCellularData)
            setBackgroundData(n.allowBackgroundData)
            setUsbTethering(n.allowTethering)
            // A banned NFC is switched off before the user loses the switch.
            if (!n.allowNfc) startNFC(false)
            // When allowNfc is true, startNFC is not called: NFC keeps whatever state it has, and
            // only the user's switch is given back.
            allowNFCStateChange(n.allowNfc)
        }
        // Roaming data, calls and sync also take their flags from networkRestrictions.
        roamingPolicy.apply {
            setRoamingData(n.allowRoamingData)
            setRoamingVoiceCalls(n.allowRoamingVoiceCalls)
            setRoamingSync(n.allowRoamingSync)
        }
        // Storage is only ever encrypted here: a profile without the flag does not decrypt it.
        if (r.encryptStorage && !securityPolicy.isInternalStorageEncrypted) securityPolicy.setInternalStorageEncryption(true)
        // Checking first means encryption is requested only when the SD card is not already
        // encrypted, so a repeated run with the same profile asks for nothing.
        if (r.encryptSdCard && !securityPolicy.isExternalStorageEncrypted) securityPolicy.setExternalStorageEncryption(true)
        // otherRestrictions drives the phone, GPS and date-time settings from here to the end.
        phonePolicy.apply {
            setEmergencyCallOnly(o.emergencyCallsOnly)
            allowIncomingSms(o.allowIncomingSms)
            allowOutgoingSms(o.allowOutgoingSms)
        }
        // Passes allowGpsChange straight through: false keeps the user from changing the GPS
        // state, and true gives that back.
        locationPolicy.setGpsStateChangeAllowed(o.allowGpsChange)
        dateTimePolicy.setDateTimeChangeEnabled(o.allowDateTimeChange)
    }
}
