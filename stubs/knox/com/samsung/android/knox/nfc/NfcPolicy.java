// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.nfc;

import com.samsung.android.knox.license.LicenceCheck;

/** NFC radio state and whether the user may change it. */
public class NfcPolicy {
    private boolean started = true;
    private boolean stateChangeAllowed = true;

    public synchronized boolean startNFC(boolean start) { LicenceCheck.enforce(); started = start; return true; }
    public synchronized boolean isNFCStarted() { return started; }
    public synchronized boolean allowNFCStateChange(boolean allow) { LicenceCheck.enforce(); stateChangeAllowed = allow; return true; }
    public synchronized boolean isNFCStateChangeAllowed() { return stateChangeAllowed; }
}
