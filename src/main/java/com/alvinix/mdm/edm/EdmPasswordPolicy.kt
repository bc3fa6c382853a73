/*
 * Sets password visibility and the failed-attempt limit through Knox, each returning Knox's
 * result.
 */
package com.alvinix.mdm.edm

/** Knox password policy: password visibility and the failed attempts before the device is disabled. */
class EdmPasswordPolicy : EdmPolicyBase() {
    private val policy get() = knox(edm.edmPasswordPolicy, "password")

    fun setPasswordVisibilityEnabled(enable: Boolean): Boolean = policy.setPasswordVisibilityEnabled(enable)
    /**
     * The count goes to Knox unchecked, so zero or negative values are Knox's to judge.
     */
    fun setMaximumFailedPasswordsForDeviceDisable(count: Int): Boolean = policy.setMaximumFailedPasswordsForDeviceDisable(count)
}
