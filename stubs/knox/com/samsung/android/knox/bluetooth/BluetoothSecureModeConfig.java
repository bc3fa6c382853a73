// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.bluetooth;

/** The secure-mode settings: device white list, A2DP and hands-free profiles. */
public class BluetoothSecureModeConfig {
    public boolean whitelistEnable, a2dpEnable = true, hfpEnable = true;
}
