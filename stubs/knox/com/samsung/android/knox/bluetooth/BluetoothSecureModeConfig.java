// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.bluetooth;

/** The secure-mode settings: device white list, A2DP and hands-free profiles. */
public class BluetoothSecureModeConfig {
    public boolean whitelistEnable, a2dpEnable = true, hfpEnable = true;
}
