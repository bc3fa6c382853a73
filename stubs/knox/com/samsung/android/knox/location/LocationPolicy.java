// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.location;

/** Whether the user may switch GPS on or off. */
public class LocationPolicy {
    private boolean gpsStateChangeAllowed = true;

    public synchronized boolean setGPSStateChangeAllowed(boolean allow) { gpsStateChangeAllowed = allow; return true; }
    public synchronized boolean isGPSStateChangeAllowed() { return gpsStateChangeAllowed; }
}
