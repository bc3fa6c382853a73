// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.license;

/** Receives the outcome of a licence activation; a single method, so Kotlin lambdas convert to it. */
@FunctionalInterface
public interface LicenseResultCallback {
    void onLicenseResult(LicenseResult result);
}
