/*
 * A navigation action from the messenger screen to the message view, carrying the message id as a
 * string argument.
 */
package com.alvinix.mdm.ui.messenger

import android.os.Bundle

import androidx.navigation.NavDirections

import com.alvinix.mdm.R

/**
 * The private constructor leaves the companion factory as the only way to build the action.
 */
class MessengerFragmentDirections private constructor() {
  private data class ActionLMessengerFragmentToViewMessageFragment(
    val messageId: String
  ) : NavDirections {
    override val actionId: Int = R.id.actionLMessengerFragmentToViewMessageFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments, so callers never share one instance.
        val result = Bundle()
        result.putString("messageId", this.messageId)
        return result
      }
  }

  companion object {
    fun actionLMessengerFragmentToViewMessageFragment(messageId: String): NavDirections =
        ActionLMessengerFragmentToViewMessageFragment(messageId)
  }
}
