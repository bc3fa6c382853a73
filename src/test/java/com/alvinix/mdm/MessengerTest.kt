/*
 * Tests the messages tab. A rule seeds the app's Realm with three incoming messages, two of them
 * unread, and leaves one message in the ORMLite store; only then does the compose rule launch the
 * main screen. Opening the tab moves the ORMLite message into Realm, so the unread badge grows
 * from 2 to 3, and opening a message and marking all as read bring it down to none. Deletion goes
 * through a selection mode, a confirm item and a dialog. It is checked both on the Realm flow and
 * on the composed list.
 */
package com.alvinix.mdm

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.Message
import com.alvinix.mdm.ui.messenger.MessageEntity
import com.alvinix.mdm.ui.messenger.RealmMessageService
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessengerTest {
    /** The app's own Realm (di/RealmModule's configuration). */
    private val realm by lazy { Realm.getInstance(RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().schemaVersion(8).build()) }
    /**
     * A message service over that Realm, used to seed the messages and to read back what the
     * screen left.
     */
    private val messages by lazy { RealmMessageService(realm, MainScope()) }

    /** An enrolled device with three received messages (one already read) and one left in the old ORMLite store. */
    @get:Rule(order = 0) val stored = object : ExternalResource() {
        // Runs before the activity launches, because order 0 makes this rule wrap the compose
        // rule.
        override fun before() {
            PreferenceLookuper().apply { httpPath = "127.0.0.1"; authorized = true }
            // Clears any earlier messages first, so the counts start from exactly these four.
            realm.executeTransaction { it.delete(MessageEntity::class.java) }
            // Times of 1000, 2000 and 3000 ms make third the newest and first the oldest of the
            // three. The ORMLite message, at 500, is older still.
            listOf("first" to false, "second" to false, "third" to true).forEachIndexed { i, (body, read) ->
                messages.addMessage(MessageEntity().apply { messageBody = body; timeCreated = 1_000L * (i + 1); isIncoming = true; isRead = read })
            }
            HelperFactory.getHelper().messageDao.create(Message().apply { message = "old"; time = 500; isIncoming = true })
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<RootActivity>()

    /**
     * Null when no badge is shown, as after everything is read.
     */
    private fun badge() = compose.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.nav_messages)?.number

    private fun openMessagesTab() {
        // Switches tabs on the UI thread, then waitForIdle lets navigation and composition settle.
        compose.runOnUiThread { compose.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_messages }
        compose.waitForIdle()
    }

    @Test
    fun readOpenAndMarkMessages() {
        compose.waitForIdle()
        // Before the tab opens, only Realm's two unread messages are counted.
        assertEquals(2, badge())
        openMessagesTab()
        compose.onNodeWithText("old").assertExists()
        assertEquals("the old store was moved into Realm", 0, HelperFactory.getHelper().messageDao.countOf())
        assertEquals(3, badge())

        compose.onNodeWithText("second").performClick()
        compose.waitForIdle()
        assertEquals(R.id.viewMessageFragment, compose.activity.findNavController(R.id.navHostFragment).currentDestination!!.id)
        assertEquals("second", compose.activity.findViewById<TextView>(R.id.messageBody).text.toString())
        assertEquals("opening marks it read", 2, badge())

        compose.runOnUiThread { compose.activity.onBackPressed() }
        // Back first returns to the list, and then the mark-all item is clicked.
        compose.runOnUiThread { shadowOf(compose.activity).clickMenuItem(R.id.markAllAsRead) }
        compose.waitForIdle()
        assertNull(badge())
    }

    @Test
    fun deleteSeveralSelectedMessages() {
        openMessagesTab()
        // delete enters selection mode, and deleteConfirm then asks. Only the dialog's positive
        // button actually deletes.
        compose.runOnUiThread { shadowOf(compose.activity).clickMenuItem(R.id.delete) }
        compose.waitForIdle()
        // The checkboxes follow the list's newest-first order, so the first two belong to third
        // and second.
        val boxes = compose.onAllNodes(isToggleable())
        boxes[0].performClick()
        boxes[1].performClick()
        compose.runOnUiThread { shadowOf(compose.activity).clickMenuItem(R.id.deleteConfirm) }
        compose.waitForIdle()
        compose.runOnUiThread { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        compose.waitForIdle()
        val left = runBlocking { messages.readAllMessagesFlow().first() }.map { it.messageBody }
        // The flow lists newest first, which puts first, at 1000, before old, at 500.
        assertEquals("the two newest were checked", listOf("first", "old"), left)
        compose.onAllNodesWithText("third").assertCountEquals(0)

        // Remembers the latest dialog, so any new dialog would show up as a different object.
        val asked = ShadowDialog.getLatestDialog()
        compose.runOnUiThread { shadowOf(compose.activity).clickMenuItem(R.id.delete) }
        compose.runOnUiThread { shadowOf(compose.activity).clickMenuItem(R.id.deleteConfirm) }
        compose.waitForIdle()
        assertSame("nothing checked this time: nothing to confirm", asked, ShadowDialog.getLatestDialog())
    }
}
