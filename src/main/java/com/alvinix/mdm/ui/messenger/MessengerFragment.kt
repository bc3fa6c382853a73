/*
 * Shows the user's messages in a Compose view inside a fragment, backed by a Realm message
 * service. When the view is created it cancels the new-message notification and registers a
 * receiver. It then moves any ORMLite messages into Realm on the main scope and starts a flow
 * collector that refills the observable list. The options menu switches a deletion mode: the
 * checkable flag and the checked list are shared with the Compose content, and confirming opens a
 * dialog that deletes the checked ids. Changes to read state and deletions are followed by a
 * count-update broadcast.
 */
package com.alvinix.mdm.ui.messenger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.collectFlow
import com.alvinix.mdm.compose.MdmTheme
import com.alvinix.mdm.di.messengerDaoHelperModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.di.realmModule
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.ormlite.IMessengerDao
import com.alvinix.mdm.showAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.bson.types.ObjectId
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MessengerFragment : Fragment(), KodeinAware {

    private val parentKodein by closestKodein(ContextHolder.context())
    /**
     * Built on first injection, this container extends the parent found from the application
     * context and adds each module only if it is not already imported.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(notificationHelperModule)
        importOnce(messengerDaoHelperModule)
        importOnce(realmModule)
    }
    private val notificationHelper: NotificationHelper by instance(tag = "NotificationHelper")
    private val messengerDao: IMessengerDao by instance(tag = "MessengerDAOHelper")
    private val realmMessageService: RealmMessageService by instance(tag = "RealmMessageService")

    /**
     * Kept so onPause can dismiss a dialog that is still open.
     */
    private var dialog: AlertDialog? = null
    /**
     * Everything launched here runs on the main thread, including the Realm and DAO calls inside
     * it.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Stored by onCreateOptionsMenu so changeDeleteMenuState can toggle items later; while it is
     * null, those toggles do nothing.
     */
    private var menu: Menu? = null
    private var menuInflater: MenuInflater? = null

    /**
     * Snapshot state read by MessengerContent, so changes to these three recompose the list.
     */
    val messagesList = mutableStateListOf<MessageEntity>()
    val checked = mutableStateListOf<MessageEntity>()
    val checkable = mutableStateOf(false) // is in deletion state or not

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true)
        (activity as RootActivity).setHeader("Messages", showBack = false, showLogo = false)
    }

    private val updateListReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.messages_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        notificationHelper.cancelNotification(Constants.NOTIFICATION_NEW_USER_MESSAGE)

        // Registered on each view creation and unregistered in onPause, whose catch ignores a
        // receiver that is not registered.
        val filter = IntentFilter(Constants.BROADCAST_UPDATE_MESSAGES_COUNT)
        activity?.registerReceiverSafe(updateListReceiver, filter)

        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        // Ties the composition to the view tree, so it is disposed with the fragment's view and
        // not the fragment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MdmTheme {
                MessengerContent(this)
            }
        }

        // Migration finishes before the collector starts, so the old records are already in Realm
        // when the list is first filled.
        mainScope.launch {
            migrateDb()
            fillMessages()
        }
    }

    // Moves messages from the old ORMLite storage into Realm
    private fun migrateDb() {
        val list = messengerDao.readAllMessages()
        // With nothing to migrate, clearMessages is skipped.
        if (list.isEmpty()) return
        list.forEach {
            val msg = MessageEntity().apply {
                messageBody = it.message
                timeCreated = it.time
                isIncoming = it.isIncoming
                isRead = it.isRead
            }
            realmMessageService.addMessage(msg)
        }
        // The old store is cleared only after every add succeeds; if addMessage throws, the
        // remaining records stay and the next run copies the list again from the start.
        messengerDao.clearMessages()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides an item from the activity's menu while this screen is shown.
        menu.findItem(R.id.action_about).isVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menuInflater = inflater
        this.menu = menu
        inflater.inflate(R.menu.messenger, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.markAllAsRead -> {
                realmMessageService.markAllRead()
                activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
            }
            R.id.delete -> {
                changeDeleteMenuState(true)
            }
            R.id.deleteClear -> {
                changeDeleteMenuState(false)
            }
            R.id.deleteConfirm -> {
                // With nothing checked, no dialog opens, but deletion mode still ends below.
                if (checked.isNotEmpty()) {
                    val ids = checked.map { it._id }
                    deleteMessages(ids)
                }
                // Runs before the dialog is answered, so the menu returns to normal while the
                // dialog is still open; the broadcast below is likewise sent before the user
                // chooses.
                changeDeleteMenuState(false)
                activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
            }
        }
        // The superclass result is returned, so handled items are not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * For true, markAllAsRead and delete are hidden and deleteConfirm and deleteClear are shown;
     * false reverses this.
     */
    private fun changeDeleteMenuState(inDeletion: Boolean) {
        checkable.value = inDeletion
        menu?.findItem(R.id.markAllAsRead)?.isVisible = !inDeletion
        menu?.findItem(R.id.delete)?.isVisible = !inDeletion
        menu?.findItem(R.id.deleteConfirm)?.isVisible = inDeletion
        menu?.findItem(R.id.deleteClear)?.isVisible = inDeletion
    }

    override fun onPause() {
        super.onPause()
        try {
            activity?.unregisterReceiver(updateListReceiver)
        } catch (_: Exception) {
        }
        dialog?.dismiss()
    }

    /**
     * Each emission replaces the whole list, newest first by timeCreated. The collector lives as
     * long as the view, so each view creation starts one and its destruction stops it.
     */
    private suspend fun fillMessages() = mainScope.launch {
        // When no view lifecycle owner exists yet, the value is null and nothing is collected.
        viewLifecycleOwnerLiveData.value?.collectFlow(realmMessageService.readAllMessagesFlow()) { messages ->
            messagesList.clear()
            messagesList.addAll(messages.sortedByDescending { it.timeCreated })
        }
    }

    fun openMessage(msgId: ObjectId) {
        mainScope.launch {
            realmMessageService.setRead(msgId)
            // The id is passed as a hex string because the navigation argument is a string.
            findNavController().navigate(MessengerFragmentDirections.actionLMessengerFragmentToViewMessageFragment(msgId.toHexString()))
            activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
        }
    }

    private fun deleteMessages(msgIds: List<ObjectId>) = mainScope.launch {
        dialog = requireActivity().showAlertDialog {
            setTitle(R.string.remove_messages_title)
            setMessage(R.string.remove_messages_confirmation)
            // Deletes a copy of the ids, clears the selection and leaves deletion mode.
            setPositiveButton("DELETE") { _, _ ->
                realmMessageService.deleteMessages(msgIds.toList())
                checked.clear()
                checkable.value = false
                activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
            }
            // Only leaves deletion mode; the entries in checked are kept.
            setNegativeButton("CANCEL") { _, _ ->
                checkable.value = false
            }
        }
    }
}
