package com.alvinix.mdm.edm

/** Knox e-mail settings of the device. */
interface IEdmEmailPolicy {
    /** Whether the user may add e-mail accounts himself. */
    fun allowAccountAddition(allow: Boolean): Boolean
}
