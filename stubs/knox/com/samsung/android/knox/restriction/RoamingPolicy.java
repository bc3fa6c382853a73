// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.restriction;

/** Roaming data, voice calls and sync, each allowed until set otherwise. */
public class RoamingPolicy {
    private boolean data = true, voiceCalls = true, sync = true;

    public synchronized void setRoamingData(boolean enable) { data = enable; }
    public synchronized boolean isRoamingDataEnabled() { return data; }
    public synchronized void setRoamingVoiceCalls(boolean enable) { voiceCalls = enable; }
    public synchronized boolean isRoamingVoiceCallsEnabled() { return voiceCalls; }
    public synchronized void setRoamingSync(boolean enable) { sync = enable; }
    public synchronized boolean isRoamingSyncEnabled() { return sync; }
}
