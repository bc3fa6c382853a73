// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.restriction;

/** Emergency-calls-only mode and the SMS switches. */
public class PhoneRestrictionPolicy {
    private boolean emergencyOnly, incomingSms = true, outgoingSms = true;

    public synchronized boolean setEmergencyCallOnly(boolean enable) { emergencyOnly = enable; return true; }
    public synchronized boolean getEmergencyCallOnly(boolean allAdmins) { return emergencyOnly; }
    public synchronized boolean allowIncomingSms(boolean allow) { incomingSms = allow; return true; }
    public synchronized boolean isIncomingSmsAllowed() { return incomingSms; }
    public synchronized boolean allowOutgoingSms(boolean allow) { outgoingSms = allow; return true; }
    public synchronized boolean isOutgoingSmsAllowed() { return outgoingSms; }
}
