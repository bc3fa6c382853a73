/*
 * Holds one process-wide helper, built on first access and then shared by every caller.
 */
package com.alvinix.mdm.security.permissions

/** The permissions helper of this device: through Knox's application policy. */
object PermissionHelperFactory {
    val manager: IPermissionsHelper by lazy { KnoxPermissionHelper() }
}
