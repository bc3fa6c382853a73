/*
 * Limits calls to emergency numbers and allows or blocks incoming and outgoing SMS through Knox.
 * The policy is read on each call, so a missing Knox policy throws SecurityException at that call.
 */
package com.alvinix.mdm.edm

/** IEdmPhoneRestrictionPolicy over Knox's PhoneRestrictionPolicy. */
class EdmPhoneRestrictionPolicy : EdmPolicyBase(), IEdmPhoneRestrictionPolicy {
    private val policy get() = knox(edm.edmPhoneRestrictionPolicy, "phone restriction")

    override fun setEmergencyCallOnly(enable: Boolean) = policy.setEmergencyCallOnly(enable)
    override fun allowIncomingSms(allow: Boolean) = policy.allowIncomingSms(allow)
    override fun allowOutgoingSms(allow: Boolean) = policy.allowOutgoingSms(allow)
}
