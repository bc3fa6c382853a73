// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.restriction;

import com.samsung.android.knox.license.LicenceCheck;

/** Roaming data, voice calls and sync, each allowed until set otherwise. */
public class RoamingPolicy {
    private boolean data = true, voiceCalls = true, sync = true;

    public synchronized void setRoamingData(boolean enable) { LicenceCheck.enforce(); data = enable; }
    public synchronized boolean isRoamingDataEnabled() { return data; }
    public synchronized void setRoamingVoiceCalls(boolean enable) { LicenceCheck.enforce(); voiceCalls = enable; }
    public synchronized boolean isRoamingVoiceCallsEnabled() { return voiceCalls; }
    public synchronized void setRoamingSync(boolean enable) { LicenceCheck.enforce(); sync = enable; }
    public synchronized boolean isRoamingSyncEnabled() { return sync; }
}
