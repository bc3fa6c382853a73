// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.nfc;

/** NFC radio state and whether the user may change it. */
public class NfcPolicy {
    private boolean started = true;
    private boolean stateChangeAllowed = true;

    public synchronized boolean startNFC(boolean start) { started = start; return true; }
    public synchronized boolean isNFCStarted() { return started; }
    public synchronized boolean allowNFCStateChange(boolean allow) { stateChangeAllowed = allow; return true; }
    public synchronized boolean isNFCStateChangeAllowed() { return stateChangeAllowed; }
}
