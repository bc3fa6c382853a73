// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox;

/**
 * Names an application by package and, optionally, signature. The stand-in identifies apps by
 * package name only, so the signature is accepted but not kept.
 */
public class AppIdentity {

    private final String packageName;

    /** The signature may be null. */
    public AppIdentity(String packageName, String signature) {
        // Knox's own class keeps this signature and returns it from getSignature.
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
