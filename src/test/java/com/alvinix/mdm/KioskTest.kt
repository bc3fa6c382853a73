package com.alvinix.mdm

import android.app.ActivityManager
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alvinix.mdm.commands.CommandsChecker
import com.alvinix.mdm.realm.RealmService
import com.alvinix.mdm.server.State
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.ui.kiosk.KioskActivity
import com.alvinix.mdm.utils.Transport
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Kiosk mode of a device owner: from the server's profile to the locked dashboard, its bypass, the kiosk tab and the remote stop. */
@RunWith(RobolectricTestRunner::class)
class KioskTest {
    /**
     * Notes is installed in setup and Later is not, so the dashboard shows one app by its label
     * and one only by its package name. 4321 is the only password that leaves the kiosk.
     */
    private val kiosk = Profile.newBuilder().setKioskMode(Profile.Kiosk.newBuilder().setMode(Profile.Kiosk.Mode.DEFAULT_MODE)
        .addAllowedApps(NOTES).addAllowedApps(LATER).setPassword("4321").setBypassButtonVisible(true).setDialpadAllowed(true)).build()
    @get:Rule(order = 0) val rule = ServerRule(State().device(UUID, TOKEN).profile(kiosk))
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * These are getters, not stored values, so each access asks the application for the service
     * again.
     */
    private val dpm get() = app.getSystemService(DevicePolicyManager::class.java)
    private val am get() = app.getSystemService(ActivityManager::class.java)
    /**
     * Lazy, so Realm is opened on first use inside a running test. The tests read the stored kiosk
     * and the bypass flag through it.
     */
    private val realmService by lazy { RealmService(Realm.getInstance(RealmConfiguration.Builder().schemaVersion(8).build()), CoroutineScope(Dispatchers.IO)) }

    @Before
    fun enrolledDeviceOwnerWithTheAllowedApp() {
        // The token and the authorized flag make the app act as enrolled, with the same token that
        // State registers for the device.
        rule.prefs.randomHash = TOKEN
        rule.prefs.authorized = true
        val admin = AdminBroadcastReceiver.getComponentName(app)
        // The component is made an active admin before it is made device owner, because lock task
        // packages can only be set by a device owner.
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        // Only Notes is installed, so Later exercises the dashboard's case for an allowed app that
        // is missing.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = NOTES
            applicationInfo = ApplicationInfo().apply { packageName = NOTES; nonLocalizedLabel = "Notes" }
        })
        // join waits until the wipe has finished, so no kiosk or bypass flag from an earlier run
        // is seen.
        runBlocking { realmService.cleanKioskSettings().join() }
        Transport() // the app's sender of the query queue
    }

    /**
     * Drains the queue of started activities and returns the first kiosk intent. Other starts are
     * consumed and dropped, and null means no kiosk was started since the last call.
     */
    private fun kioskStarted(): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == KioskActivity::class.java.name }

    /** The server's UPDATE_PROFILE command; waits until the profile took effect as [done] tells. */
    private fun updateProfile(done: () -> Boolean) {
        rule.server.queueCommand(UUID, Command.newBuilder().setType(Command.Type.UPDATE_PROFILE).build())
        CommandsChecker().checkCommands()
        rule.await("the profile applied", done)
    }

    /**
     * The intent captured inside the done lambda is the one the app started, so the scenario
     * launches exactly what the app built.
     */
    private fun openKiosk(): ActivityScenario<KioskActivity> {
        var started: Intent? = null
        updateProfile { started = kioskStarted(); started != null }
        // The lock task packages are the profile's allowed apps in their order, followed by this
        // app itself: Notes, Later, then the app's own package.
        assertArrayEquals(arrayOf(NOTES, LATER, app.packageName), dpm.getLockTaskPackages(AdminBroadcastReceiver.getComponentName(app)))
        val scenario = ActivityScenario.launch<KioskActivity>(started)
        // Waits up to ten seconds for the Notes label, which shows the dashboard has composed with
        // the installed app's label.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Notes").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.lockTaskModeState)
        return scenario
    }

    private fun typePassword(password: String) {
        // Opens the exit dialog and clears its single text field before typing, so a second call
        // does not append to the first password. Then it confirms.
        compose.onNodeWithText("Exit").performClick()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(password)
        compose.onNodeWithText("OK").performClick()
    }

    @Test
    fun kioskProfileLocksTheDashboardOnlyItsPasswordLeavesItAndTheTabBringsItBack() {
        openKiosk()
        compose.onNodeWithText(LATER).assertExists()   // not installed yet: shown by its package
        compose.onNodeWithText("Phone").performClick()
        // The dialpad is allowed but no dialer is installed here, so pressing Phone only shows a
        // toast.
        assertEquals("no default dialer", "Dialer application not found", ShadowToast.getTextOfLatestToast())
        typePassword("0000")
        assertEquals("Wrong admin password", ShadowToast.getTextOfLatestToast())
        // A wrong password leaves lock task locked.
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.lockTaskModeState)

        typePassword("4321")
        rule.await("the kiosk left") { am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_NONE }
        // Leaving with the right password stores a bypass flag, and the main screen reads that
        // flag.
        assertTrue(realmService.getBypassEnabled())

        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val nav = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue("bypassed: the kiosk tab shows", nav.menu.findItem(R.id.nav_kiosk).isVisible)
        nav.selectedItemId = R.id.nav_kiosk
        // Selecting the kiosk tab starts the kiosk again and clears the bypass flag.
        rule.await("the kiosk again") { kioskStarted() != null }
        assertFalse(realmService.getBypassEnabled())
    }

    @Test
    fun profileWithoutTheKioskStopsItRemotely() {
        openKiosk()
        // The default profile has no kiosk block. After the next command the app leaves lock task
        // and deletes its stored kiosk.
        rule.server.state().profile(Profile.getDefaultInstance())
        updateProfile { am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_NONE }
        assertEquals(null, realmService.getKiosk())
    }

    @Test
    fun pausedKioskStopsItsClockAndResumingStartsItAgain() {
        val scenario = openKiosk()
        lateinit var kiosk: KioskActivity
        scenario.onActivity { kiosk = it }
        // CREATED takes the activity through pause and stop. The clock text is emptied after that,
        // so any later write would show.
        scenario.moveToState(Lifecycle.State.CREATED)
        kiosk.time.value = ""
        // The wait gives a running clock time to write a value. An empty text afterwards shows
        // nothing wrote to it while paused.
        Thread.sleep(1_500)
        assertEquals("the clock stopped", "", kiosk.time.value)
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.await("the clock again") { kiosk.time.value.isNotEmpty() }
    }

    @Test
    fun singleAppModeSaysWhenItsAppCannotStartAndNeedsNoApp() {
        // Keeps the same allowed apps, password and options, changing only the mode to single app.
        val single = kiosk.kioskMode.toBuilder().setMode(Profile.Kiosk.Mode.SINGLE_APP_MODE)
        rule.server.state().profile(Profile.newBuilder().setKioskMode(single).build())
        val scenario = openKiosk()   // Notes has no launcher activity
        rule.await("the toast") { ShadowToast.getTextOfLatestToast() == "Dialer application not found" }

        // With no allowed apps at all, a new command must still start the kiosk, and cycling the
        // activity must not make its coroutines throw.
        rule.server.state().profile(Profile.newBuilder().setKioskMode(single.clearAllowedApps()).build())
        updateProfile { kioskStarted() != null }
        scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        rule.awaitWorkers()   // the compose rule fails the test on what the kiosk's coroutines throw
    }

    /**
     * The device id and token are shared by the server State and the app's preferences. The
     * package names need not exist on the device.
     */
    private companion object {
        const val UUID = "device-1"
        const val TOKEN = "token-1"
        const val NOTES = "org.example.notes"
        const val LATER = "org.example.later"
    }
}
