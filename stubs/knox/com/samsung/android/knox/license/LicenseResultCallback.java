// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.license;

/** Receives the outcome of a licence activation; a single method, so Kotlin lambdas convert to it. */
@FunctionalInterface
public interface LicenseResultCallback {
    void onLicenseResult(LicenseResult result);
}
