// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.datetime;

/** Whether the user may change the date and time. */
public class DateTimePolicy {
    private boolean changeEnabled = true;

    public synchronized boolean setDateTimeChangeEnabled(boolean enable) { changeEnabled = enable; return true; }
    public synchronized boolean isDateTimeChangeEnabled() { return changeEnabled; }
}
