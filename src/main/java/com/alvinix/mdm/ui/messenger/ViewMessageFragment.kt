/*
 * Shows a single message body and its creation time, looked up by id in one snapshot of all stored
 * messages.
 */
package com.alvinix.mdm.ui.messenger

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.di.realmModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.bson.types.ObjectId
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/** One message, opened from the messages tab (argument messageId: the message's ObjectId in hex). */
class ViewMessageFragment : Fragment(), KodeinAware {
    private val parentKodein by closestKodein()
    /**
     * Adds realmModule to the inherited bindings so the tagged RealmMessageService can be
     * resolved.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(realmModule)
    }
    private val realmMessageService: RealmMessageService by instance(tag = "RealmMessageService")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.message_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as RootActivity).setHeader(getString(R.string.nav_messages), true, false)
        // The argument is the 24-character hex form of the id, which ObjectId parses.
        val id = ObjectId(requireArguments().getString("messageId"))
        // Tied to the view's lifecycle, so the lookup is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes only the current list, so later edits are not shown. An unknown id
            // leaves both fields blank.
            val message = realmMessageService.readAllMessagesFlow().first().firstOrNull { it._id == id } ?: return@launch
            view.findViewById<TextView>(R.id.messageBody).text = message.messageBody
            // Date and time follow the device's locale and its 12/24-hour setting. A missing time
            // prints as the epoch start.
            view.findViewById<TextView>(R.id.createdTime).text =
                DateFormat.getMediumDateFormat(requireContext()).format(message.timeCreated ?: 0L) + " " +
                    DateFormat.getTimeFormat(requireContext()).format(message.timeCreated ?: 0L)
        }
    }
}
