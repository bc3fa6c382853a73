// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.restriction;

import com.samsung.android.knox.license.LicenceCheck;

/** Emergency-calls-only mode and the SMS switches. */
public class PhoneRestrictionPolicy {
    private boolean emergencyOnly, incomingSms = true, outgoingSms = true;

    public synchronized boolean setEmergencyCallOnly(boolean enable) { LicenceCheck.enforce(); emergencyOnly = enable; return true; }
    /**
     * allAdmins is ignored here; in Knox it picks the calling admin's setting or all admins'.
     */
    public synchronized boolean getEmergencyCallOnly(boolean allAdmins) { return emergencyOnly; }
    public synchronized boolean allowIncomingSms(boolean allow) { LicenceCheck.enforce(); incomingSms = allow; return true; }
    public synchronized boolean isIncomingSmsAllowed() { return incomingSms; }
    public synchronized boolean allowOutgoingSms(boolean allow) { LicenceCheck.enforce(); outgoingSms = allow; return true; }
    public synchronized boolean isOutgoingSmsAllowed() { return outgoingSms; }
}
