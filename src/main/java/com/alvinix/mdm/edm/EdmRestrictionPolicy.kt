/*
 * Applies device restrictions through two Knox objects: the restriction policy for radios,
 * storage, USB, tethering, camera, microphone and installs, and the NFC policy for NFC. Both are
 * getters, so each call looks them up again. A missing NFC policy makes only the three NFC methods
 * throw SecurityException, while the rest keep working.
 */
package com.alvinix.mdm.edm

/** IEdmRestrictionPolicy over Knox's RestrictionPolicy (NFC over its NfcPolicy). */
class EdmRestrictionPolicy : EdmPolicyBase(), IEdmRestrictionPolicy {
    private val policy get() = knox(edm.edmRestrictionPolicy, "restriction")
    private val nfc get() = knox(edm.nfcPolicy, "NFC")

    override fun startNFC(status: Boolean) = nfc.startNFC(status)
    override fun allowNFCStateChange(state: Boolean) = nfc.allowNFCStateChange(state)
    /**
     * This reads Knox's getter property and throws like the NFC setters when NFC is missing.
     */
    override fun isNFCStateChangeAllowed() = nfc.isNFCStateChangeAllowed
    override fun setCellularData(status: Boolean) = policy.setCellularData(status)
    override fun setBackgroundData(status: Boolean) = policy.setBackgroundData(status)
    override fun allowWiFi(status: Boolean) = policy.allowWiFi(status)
    override fun setMockLocation(enabled: Boolean) = policy.setMockLocation(enabled)
    /**
     * Like every method here, it returns Knox's result directly; the class keeps no state of its
     * own.
     */
    override fun setScreenCapture(enabled: Boolean) = policy.setScreenCapture(enabled)
    override fun allowFactoryReset(enabled: Boolean) = policy.allowFactoryReset(enabled)
    override fun allowBluetooth(enabled: Boolean) = policy.allowBluetooth(enabled)
    override fun allowFirmwareRecovery(enabled: Boolean) = policy.allowFirmwareRecovery(enabled)
    override fun allowGoogleCrashReport(enable: Boolean) = policy.allowGoogleCrashReport(enable)
    override fun setHeadphoneState(enabled: Boolean) = policy.setHeadphoneState(enabled)
    override fun setSdCardState(enabled: Boolean) = policy.setSdCardState(enabled)
    override fun allowOTAUpgrade(enabled: Boolean) = policy.allowOTAUpgrade(enabled)
    override fun allowSDCardWrite(enabled: Boolean) = policy.allowSDCardWrite(enabled)
    override fun setClipboardEnabled(enabled: Boolean) = policy.setClipboardEnabled(enabled)
    override fun setBackup(enabled: Boolean) = policy.setBackup(enabled)
    override fun setMicrophoneState(enabled: Boolean) = policy.setMicrophoneState(enabled)
    override fun setCameraState(enabled: Boolean) = policy.setCameraState(enabled)
    override fun setNonTrustedAppInstallBlock(block: Boolean) = policy.setNonTrustedAppInstallBlock(block)
    /**
     * The interface name setEnableSBeam maps onto Knox's allowSBeam, and the flag passes through
     * unchanged.
     */
    override fun setEnableSBeam(enableSbeam: Boolean) = policy.allowSBeam(enableSbeam)
    override fun setUsbMediaPlayerAvailability(enable: Boolean) = policy.setUsbMediaPlayerAvailability(enable)
    override fun setUsbTethering(enable: Boolean) = policy.setUsbTethering(enable)
    override fun setUsbDebuggingEnabled(enable: Boolean) = policy.setUsbDebuggingEnabled(enable)
    override fun setBluetoothTethering(status: Boolean) = policy.setBluetoothTethering(status)
    override fun isBluetoothTetheringEnabled() = policy.isBluetoothTetheringEnabled
    /**
     * The caller's flag is forwarded to Knox's isCameraEnabled unchanged, unlike
     * isBluetoothEnabled below, which fixes its flag.
     */
    override fun isCameraEnabled(status: Boolean) = policy.isCameraEnabled(status)
    /**
     * Knox always gets false here, so callers cannot choose the flag.
     */
    override fun isBluetoothEnabled() = policy.isBluetoothEnabled(false)
    override fun setAllowNonMarketApps(isAllow: Boolean) = policy.setAllowNonMarketApps(isAllow)
}
