// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.datetime;

import com.samsung.android.knox.license.LicenceCheck;

/** Whether the user may change the date and time. */
public class DateTimePolicy {
    private boolean changeEnabled = true;

    public synchronized boolean setDateTimeChangeEnabled(boolean enable) { LicenceCheck.enforce(); changeEnabled = enable; return true; }
    public synchronized boolean isDateTimeChangeEnabled() { return changeEnabled; }
}
