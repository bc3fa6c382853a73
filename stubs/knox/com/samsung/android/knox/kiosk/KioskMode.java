// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.kiosk;

/** Knox's own kiosk (a locked home app): whether it is on. */
public class KioskMode {
    private boolean enabled;

    public boolean isKioskModeEnabled() {
        return enabled;
    }
}
