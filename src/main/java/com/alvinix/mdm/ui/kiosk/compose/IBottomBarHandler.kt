/*
 * Callbacks for the kiosk dashboard's bottom-bar buttons, each called when its button is tapped.
 */
package com.alvinix.mdm.ui.kiosk.compose

/** The kiosk dashboard's bottom bar: the apps a kiosk may allow besides its list, and the bypass. */
interface IBottomBarHandler {
    fun onMessengerClick()
    fun onEmailClick()
    fun onDialpadClick()
    fun onBypassClick()
}
