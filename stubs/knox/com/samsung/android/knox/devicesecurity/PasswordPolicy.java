// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.devicesecurity;

import com.samsung.android.knox.license.LicenceCheck;

/** Password visibility and the failed attempts before the device is disabled (0 = no limit). */
public class PasswordPolicy {
    private boolean visible = true;
    private int maxFailedForDisable;

    public synchronized boolean setPasswordVisibilityEnabled(boolean enable) { LicenceCheck.enforce(); visible = enable; return true; }
    public synchronized boolean isPasswordVisibilityEnabled() { return visible; }
    public synchronized boolean setMaximumFailedPasswordsForDeviceDisable(int count) {
        LicenceCheck.enforce();
        if (count < 0) return false;
        maxFailedForDisable = count;
        return true;
    }
    public synchronized int getMaximumFailedPasswordsForDeviceDisable() { return maxFailedForDisable; }
}
