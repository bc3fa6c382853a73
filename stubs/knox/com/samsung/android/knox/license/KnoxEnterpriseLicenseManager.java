// Stand-in for the Samsung Knox SDK, written for this project. It stands for Samsung's licence server and always refuses,
// so no Knox licence is ever active and every policy call that changes the device throws SecurityException.
package com.samsung.android.knox.license;

import android.content.Context;

/**
 * One manager per process. Every activation is refused: a callback, if given, is called at once
 * (on the calling thread) with a result whose isSuccess() is false. Before any activation attempt
 * there is no activation info (null); after one, the info is in state INACTIVE. Nothing here ever
 * reports a licence as ACTIVE.
 */
public class KnoxEnterpriseLicenseManager {

    private static KnoxEnterpriseLicenseManager instance;

    private boolean activationAttempted;

    private KnoxEnterpriseLicenseManager() {
    }

    /** Returns the process-wide manager; the Context is not needed by this stand-in. */
    public static synchronized KnoxEnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) {
            instance = new KnoxEnterpriseLicenseManager();
        }
        return instance;
    }

    /** Refuses the key and reports the refusal to the callback (when not null). */
    public void activateLicense(String licenseKey, LicenseResultCallback callback) {
        synchronized (this) {
            activationAttempted = true;
        }
        if (callback != null) {
            // Here the callback runs before activateLicense returns; Knox contacts its licence
            // server and delivers the result later, asynchronously.
            callback.onLicenseResult(new LicenseResult());
        }
    }

    /** Refuses the key; nothing is reported back. */
    public void activateLicense(String licenseKey, String packageName) {
        activateLicense(licenseKey, (LicenseResultCallback) null);
    }

    /** Refuses the key; nothing is reported back. */
    public void activateLicense(String licenseKey) {
        activateLicense(licenseKey, (LicenseResultCallback) null);
    }

    /** Null before any activation attempt, afterwards an INACTIVE info; never ACTIVE. */
    public synchronized ActivationInfo getLicenseActivationInfo() {
        return activationAttempted ? new ActivationInfo(ActivationInfo.State.INACTIVE) : null;
    }
}
