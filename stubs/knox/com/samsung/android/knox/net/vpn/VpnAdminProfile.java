// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.net.vpn;

/** A VPN profile; the app only uses the type (and casts to it). */
public class VpnAdminProfile {
}
