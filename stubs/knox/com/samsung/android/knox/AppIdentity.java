// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox;

/**
 * Names an application by package and, optionally, signature. The stand-in identifies apps by
 * package name only, so the signature is accepted but not kept.
 */
public class AppIdentity {

    private final String packageName;

    /** The signature may be null. */
    public AppIdentity(String packageName, String signature) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
