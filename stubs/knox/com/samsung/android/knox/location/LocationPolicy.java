// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.location;

import com.samsung.android.knox.license.LicenceCheck;

/** Whether the user may switch GPS on or off. */
public class LocationPolicy {
    private boolean gpsStateChangeAllowed = true;

    public synchronized boolean setGPSStateChangeAllowed(boolean allow) { LicenceCheck.enforce(); gpsStateChangeAllowed = allow; return true; }
    public synchronized boolean isGPSStateChangeAllowed() { return gpsStateChangeAllowed; }
}
