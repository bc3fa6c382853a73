/*
 * Supplies the navigation action from the About screen to the send-message screen, which takes no
 * arguments; only the companion function is meant to be called.
 */
package com.alvinix.mdm.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alvinix.mdm.R

class AboutPageFragmentDirections private constructor() {
  companion object {
    public fun actionAboutPageFragmentToSendMessageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionAboutPageFragmentToSendMessageFragment)
  }
}
