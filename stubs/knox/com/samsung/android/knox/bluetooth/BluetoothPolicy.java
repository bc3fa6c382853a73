// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.bluetooth;

/** Bluetooth switches: discoverable, pairing, outgoing calls, desktop connectivity, data transfer. */
public class BluetoothPolicy {
    private boolean discoverable = true, pairing = true, outgoingCalls = true, desktop = true, dataTransfer = true;

    public synchronized boolean setDiscoverableState(boolean enable) { discoverable = enable; return true; }
    public synchronized boolean isDiscoverableEnabled() { return discoverable; }
    public synchronized boolean setPairingState(boolean enable) { pairing = enable; return true; }
    public synchronized boolean isPairingEnabled() { return pairing; }
    public synchronized boolean allowOutgoingCalls(boolean allow) { outgoingCalls = allow; return true; }
    public synchronized boolean isOutgoingCallsAllowed() { return outgoingCalls; }
    public synchronized boolean setDesktopConnectivityState(boolean enable) { desktop = enable; return true; }
    public synchronized boolean isDesktopConnectivityEnabled() { return desktop; }
    public synchronized boolean setAllowBluetoothDataTransfer(boolean allow) { dataTransfer = allow; return true; }
    public synchronized boolean getAllowBluetoothDataTransfer() { return dataTransfer; }
}
