// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.bluetooth;

import com.samsung.android.knox.license.LicenceCheck;

/** Bluetooth switches: discoverable, pairing, outgoing calls, desktop connectivity, data transfer. */
public class BluetoothPolicy {
    /**
     * These switches only hold values in this stub, whereas Knox applies each of them to the
     * device's Bluetooth.
     */
    private boolean discoverable = true, pairing = true, outgoingCalls = true, desktop = true, dataTransfer = true;

    public synchronized boolean setDiscoverableState(boolean enable) { LicenceCheck.enforce(); discoverable = enable; return true; }
    public synchronized boolean isDiscoverableEnabled() { return discoverable; }
    public synchronized boolean setPairingState(boolean enable) { LicenceCheck.enforce(); pairing = enable; return true; }
    public synchronized boolean isPairingEnabled() { return pairing; }
    public synchronized boolean allowOutgoingCalls(boolean allow) { LicenceCheck.enforce(); outgoingCalls = allow; return true; }
    public synchronized boolean isOutgoingCallsAllowed() { return outgoingCalls; }
    public synchronized boolean setDesktopConnectivityState(boolean enable) { LicenceCheck.enforce(); desktop = enable; return true; }
    public synchronized boolean isDesktopConnectivityEnabled() { return desktop; }
    public synchronized boolean setAllowBluetoothDataTransfer(boolean allow) { LicenceCheck.enforce(); dataTransfer = allow; return true; }
    public synchronized boolean getAllowBluetoothDataTransfer() { return dataTransfer; }
}
