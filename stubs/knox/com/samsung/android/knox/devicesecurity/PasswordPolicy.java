// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.devicesecurity;

/** Password visibility and the failed attempts before the device is disabled (0 = no limit). */
public class PasswordPolicy {
    private boolean visible = true;
    private int maxFailedForDisable;

    public synchronized boolean setPasswordVisibilityEnabled(boolean enable) { visible = enable; return true; }
    public synchronized boolean isPasswordVisibilityEnabled() { return visible; }
    public synchronized boolean setMaximumFailedPasswordsForDeviceDisable(int count) {
        if (count < 0) return false;
        maxFailedForDisable = count;
        return true;
    }
    public synchronized int getMaximumFailedPasswordsForDeviceDisable() { return maxFailedForDisable; }
}
