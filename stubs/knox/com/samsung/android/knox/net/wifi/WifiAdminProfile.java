// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.net.wifi;

/** A Wi-Fi network configuration; the app only uses the type. */
public class WifiAdminProfile {
}
