// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.application;

/** An entry of an application control list; the app only uses the type. */
public class AppControlInfo {
}
