/*
 * A single read-only flag; EdmKioskMode answers false when Knox has no kiosk mode.
 */
package com.alvinix.mdm.edm

/** Knox's kiosk mode, as the main screen sees it. */
interface IEdmKioskMode {
    val isKioskModeEnabled: Boolean
}
