// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.bluetooth;

import com.samsung.android.knox.license.LicenceCheck;

import java.util.List;

/** Bluetooth secure mode: the configuration last enabled (a copy), or null while it is off. */
public class BluetoothSecureModePolicy {
    private BluetoothSecureModeConfig config;

    /** The white list of devices is accepted but not kept. */
    public synchronized boolean enableSecureMode(BluetoothSecureModeConfig config, List<?> whitelist) {
        LicenceCheck.enforce();
        if (config == null) return false;
        // Knox switches the device's Bluetooth into secure mode with this configuration, whereas
        // here only a copy of it is kept.
        this.config = copy(config);
        return true;
    }

    public synchronized boolean disableSecureMode() { LicenceCheck.enforce(); config = null; return true; }
    public synchronized boolean isSecureModeEnabled() { return config != null; }
    public synchronized BluetoothSecureModeConfig getSecureModeConfiguration() { return config == null ? null : copy(config); }

    private static BluetoothSecureModeConfig copy(BluetoothSecureModeConfig c) {
        BluetoothSecureModeConfig r = new BluetoothSecureModeConfig();
        r.whitelistEnable = c.whitelistEnable; r.a2dpEnable = c.a2dpEnable; r.hfpEnable = c.hfpEnable;
        return r;
    }
}
