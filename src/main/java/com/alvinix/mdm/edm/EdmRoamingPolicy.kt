/*
 * Switches roaming data, voice calls and sync through Knox, reading the policy on each call, so a
 * missing Knox throws SecurityException.
 */
package com.alvinix.mdm.edm

/** IEdmRoamingPolicy over Knox's RoamingPolicy. */
class EdmRoamingPolicy : EdmPolicyBase(), IEdmRoamingPolicy {
    private val policy get() = knox(edm.edmRoamingPolicy, "roaming")

    override fun setRoamingData(enabled: Boolean) = policy.setRoamingData(enabled)
    override fun setRoamingVoiceCalls(enabled: Boolean) = policy.setRoamingVoiceCalls(enabled)
    override fun setRoamingSync(enabled: Boolean) = policy.setRoamingSync(enabled)
}
