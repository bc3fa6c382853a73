/*
 * Each implementation carries out its one kind of wipe when performWipe is called.
 */
package com.alvinix.mdm.security.wiper

/** One kind of wipe (command WIPE, REMOVE_DEVICE, or the About screen's de-enrolment). */
interface IWiper {
    fun performWipe()
}
