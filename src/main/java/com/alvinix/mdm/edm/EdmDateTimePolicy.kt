/*
 * Allows or blocks the user's date and time changes through Knox; without Knox the call throws
 * SecurityException.
 */
package com.alvinix.mdm.edm

/** Knox date-time policy: whether the user may change the date and time. */
class EdmDateTimePolicy : EdmPolicyBase() {
    fun setDateTimeChangeEnabled(enable: Boolean): Boolean = knox(edm.edmDateTimePolicy, "date-time").setDateTimeChangeEnabled(enable)
}
