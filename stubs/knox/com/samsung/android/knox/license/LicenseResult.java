// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.license;

/**
 * The outcome of a licence activation. The stand-in has no licence server, so every result is a
 * refusal and only the licence managers of this package can make one.
 */
public class LicenseResult {

    LicenseResult() {
    }

    /** Always false: no licence is ever activated by the stand-in. */
    public boolean isSuccess() {
        return false;
    }
}
