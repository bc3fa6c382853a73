/*
 * Collects a support message and shows a live character count against a 1000-character limit. On
 * the Send menu item it wraps the trimmed text with a local timestamp into a SUPPORT_MESSAGE
 * query. The query goes onto the shared QueryQueue, Transport is asked to process the queue, and
 * then the screen pops itself off the navigation stack.
 */
package com.alvinix.mdm.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.SupportMessage
import com.alvinix.mdm.di.transportModule
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.Transport
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/** Writes a message to the administrators: a SUPPORT_MESSAGE query. */
class SendMessageFragment : Fragment(), KodeinAware {
    private val parentKodein by closestKodein()
    /**
     * A child container that inherits the parent's bindings and adds transportModule, from which
     * the tagged Transport is resolved lazily.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(transportModule)
    }
    private val transport: Transport by instance("Transport")
    /**
     * Set in onViewCreated and read again when Send is chosen.
     */
    private lateinit var messageField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the Send item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.send_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as RootActivity).setHeader(getString(R.string.get_support), true, false)
        messageField = view.findViewById(R.id.messageField)
        val counter = view.findViewById<TextView>(R.id.textCounter)
        messageField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Counts raw characters, including surrounding spaces. For example, 1001
                // characters show "1001/1000" together with the error.
                counter.text = "${s.length}/$MAX_LENGTH"
                messageField.error = if (s.length > MAX_LENGTH) getString(R.string.too_long_message) else null
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.get_support, menu)
        // The shared menu's about item is hidden on this screen. The ?. skips a menu that lacks
        // it.
        menu.findItem(R.id.action_about)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_send) return super.onOptionsItemSelected(item)
        val text = messageField.text.toString().trim()
        // The limit is checked on the trimmed text, so 1002 characters with a space at each end
        // pass. Empty or too-long input still consumes the tap and keeps the screen open.
        if (text.isEmpty() || text.length > MAX_LENGTH) return true
        val message = SupportMessage.newBuilder().setMsg(text).setTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
        // The query is added before checkQueryQueue, so that check already finds it.
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.SUPPORT_MESSAGE).setSupportMessage(message))
        transport.checkQueryQueue()
        findNavController().popBackStack()
        return true
    }

    private companion object {
        const val MAX_LENGTH = 1000
    }
}
