// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.application;

/** An entry of an application control list; the app only uses the type. */
public class AppControlInfo {
}
