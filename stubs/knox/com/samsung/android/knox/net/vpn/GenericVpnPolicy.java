// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.net.vpn;

/** No member of this policy is called by the app yet, so it has none; it only has to exist. */
public class GenericVpnPolicy {
}
