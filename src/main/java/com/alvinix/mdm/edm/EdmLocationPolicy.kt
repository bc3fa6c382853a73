/*
 * Allows or blocks the user's GPS switching through Knox; without Knox the call throws
 * SecurityException.
 */
package com.alvinix.mdm.edm

/** Knox location policy: whether the user may switch GPS. */
class EdmLocationPolicy : EdmPolicyBase() {
    fun setGpsStateChangeAllowed(allow: Boolean): Boolean = knox(edm.edmLocationPolicy, "location").setGPSStateChangeAllowed(allow)
}
