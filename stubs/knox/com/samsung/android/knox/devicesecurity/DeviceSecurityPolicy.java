// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.devicesecurity;

/** No member of this policy is called by the app yet, so it has none; it only has to exist. */
public class DeviceSecurityPolicy {
}
