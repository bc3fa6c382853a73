// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.kiosk;

/** Knox's own kiosk (a locked home app): whether it is on. */
public class KioskMode {
    private boolean enabled;

    public synchronized boolean isKioskModeEnabled() {
        return enabled;
    }

    /** Turns the kiosk off (nothing happens when it is off). */
    public synchronized void disableKioskMode() {
        enabled = false;
    }
}
