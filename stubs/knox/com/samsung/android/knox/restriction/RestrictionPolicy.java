// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.restriction;

import com.samsung.android.knox.license.LicenceCheck;

import java.util.HashMap;
import java.util.Map;

/** Device restrictions, kept in memory: every switch starts allowed and reads back as last set. */
public class RestrictionPolicy {
    private final Map<String, Boolean> states = new HashMap<>();

    private synchronized boolean set(String key, boolean allow) { LicenceCheck.enforce(); states.put(key, allow); return true; }
    private synchronized boolean get(String key) { Boolean v = states.get(key); return v == null || v; }

    public boolean setCameraState(boolean enable) { return set("camera", enable); }
    /**
     * Every showMsg argument in this class is ignored and no message is ever shown; in Knox, true
     * asks it to show the user a message when the feature is disabled.
     */
    public boolean isCameraEnabled(boolean showMsg) { return get("camera"); }
    public boolean setMicrophoneState(boolean enable) { return set("microphone", enable); }
    public boolean isMicrophoneEnabled(boolean showMsg) { return get("microphone"); }
    public boolean setScreenCapture(boolean enable) { return set("screenCapture", enable); }
    public boolean isScreenCaptureEnabled(boolean showMsg) { return get("screenCapture"); }
    public boolean allowWiFi(boolean allow) { return set("wifi", allow); }
    public boolean isWiFiEnabled(boolean showMsg) { return get("wifi"); }
    public boolean allowBluetooth(boolean allow) { return set("bluetooth", allow); }
    public boolean isBluetoothEnabled(boolean showMsg) { return get("bluetooth"); }
    public boolean setBluetoothTethering(boolean enable) { return set("bluetoothTethering", enable); }
    public boolean isBluetoothTetheringEnabled() { return get("bluetoothTethering"); }
    public boolean setUsbTethering(boolean enable) { return set("usbTethering", enable); }
    public boolean isUsbTetheringEnabled() { return get("usbTethering"); }
    public boolean setCellularData(boolean enable) { return set("cellularData", enable); }
    public boolean isCellularDataAllowed() { return get("cellularData"); }
    public boolean setBackgroundData(boolean enable) { return set("backgroundData", enable); }
    public boolean isBackgroundDataEnabled() { return get("backgroundData"); }
    public boolean setMockLocation(boolean enable) { return set("mockLocation", enable); }
    public boolean isMockLocationEnabled() { return get("mockLocation"); }
    public boolean allowFactoryReset(boolean allow) { return set("factoryReset", allow); }
    public boolean isFactoryResetAllowed() { return get("factoryReset"); }
    public boolean allowFirmwareRecovery(boolean allow) { return set("firmwareRecovery", allow); }
    public boolean isFirmwareRecoveryAllowed(boolean showMsg) { return get("firmwareRecovery"); }
    public boolean allowGoogleCrashReport(boolean allow) { return set("googleCrashReport", allow); }
    public boolean isGoogleCrashReportAllowed() { return get("googleCrashReport"); }
    public boolean allowOTAUpgrade(boolean allow) { return set("otaUpgrade", allow); }
    public boolean isOTAUpgradeAllowed() { return get("otaUpgrade"); }
    public boolean allowSDCardWrite(boolean allow) { return set("sdCardWrite", allow); }
    public boolean isSDCardWriteAllowed() { return get("sdCardWrite"); }
    public boolean setSdCardState(boolean enable) { return set("sdCard", enable); }
    public boolean isSdCardEnabled() { return get("sdCard"); }
    public boolean setHeadphoneState(boolean enable) { return set("headphone", enable); }
    public boolean isHeadphoneEnabled(boolean showMsg) { return get("headphone"); }
    public boolean setClipboardEnabled(boolean enable) { return set("clipboard", enable); }
    public boolean isClipboardAllowed(boolean showMsg) { return get("clipboard"); }
    public boolean setBackup(boolean enable) { return set("backup", enable); }
    public boolean isBackupAllowed(boolean showMsg) { return get("backup"); }
    public boolean setAllowNonMarketApps(boolean allow) { return set("nonMarketApps", allow); }
    public boolean isNonMarketAppAllowed() { return get("nonMarketApps"); }
    public boolean setUsbDebuggingEnabled(boolean enable) { return set("usbDebugging", enable); }
    public boolean isUsbDebuggingEnabled() { return get("usbDebugging"); }
    public boolean setUsbMediaPlayerAvailability(boolean enable) { return set("usbMediaPlayer", enable); }
    public boolean isUsbMediaPlayerAvailable(boolean showMsg) { return get("usbMediaPlayer"); }
    public boolean allowSBeam(boolean allow) { return set("sBeam", allow); }
    public boolean isSBeamAllowed() { return get("sBeam"); }
    /** True blocks the installation of apps that are not trusted. */
    public boolean setNonTrustedAppInstallBlock(boolean block) { return set("nonTrustedAppInstall", !block); }
    public boolean isNonTrustedAppInstallBlocked() { return !get("nonTrustedAppInstall"); }
}
