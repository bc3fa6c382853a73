// Stand-in for the Samsung Knox SDK, written for this project: the licence check that every policy call changing the
// device runs first. The licence manager refuses every key, so no licence is ever active and each such call throws.
package com.samsung.android.knox.license;

/** The one licence check of the policy stand-ins. */
public final class LicenceCheck {

    private LicenceCheck() {
    }

    /** Throws SecurityException unless the Knox licence is active. */
    public static void enforce() {
        ActivationInfo info = KnoxEnterpriseLicenseManager.getInstance(null).getLicenseActivationInfo();
        if (info == null || info.getState() != ActivationInfo.State.ACTIVE) {
            throw new SecurityException("Knox licence is not active");
        }
    }
}
