// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.kiosk;

/** No member of the kiosk mode is called by the app yet, so it has none; it only has to exist. */
public class KioskMode {
}
