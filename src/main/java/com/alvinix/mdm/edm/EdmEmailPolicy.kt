/*
 * Allows or blocks adding e-mail accounts through Knox; without Knox the call throws
 * SecurityException.
 */
package com.alvinix.mdm.edm

/** IEdmEmailPolicy over Knox's EmailPolicy. */
class EdmEmailPolicy : EdmPolicyBase(), IEdmEmailPolicy {
    override fun allowAccountAddition(allow: Boolean) = knox(edm.edmEmailPolicy, "e-mail").allowAccountAddition(allow)
}
