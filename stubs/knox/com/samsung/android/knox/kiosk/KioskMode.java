// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.kiosk;

import com.samsung.android.knox.license.LicenceCheck;

/** Knox's own kiosk (a locked home app): whether it is on. */
public class KioskMode {
    private boolean enabled;

    public synchronized boolean isKioskModeEnabled() {
        // Always false here; Knox reports whether its kiosk is on.
        return enabled;
    }

    /** Turns the kiosk off (nothing happens when it is off). */
    public synchronized void disableKioskMode() {
        LicenceCheck.enforce();
        enabled = false;
    }
}
