/*
 * Hands the fragment's message list, checkbox mode, selection list and open action to Thread. Any
 * selection or mode change made in Thread therefore lands directly in the fragment's own state
 * holders.
 */
package com.alvinix.mdm.ui.messenger

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import com.alvinix.mdm.ui.messenger.compose.Thread

/** The messages tab's list, over the fragment's state: tap opens a message, check boxes while deleting. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessengerContent(fragment: MessengerFragment) {
    Thread(fragment.messagesList, fragment.checkable, fragment.checked, fragment::openMessage)
}
