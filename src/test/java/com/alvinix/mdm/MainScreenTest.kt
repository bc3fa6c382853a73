package com.alvinix.mdm

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alvinix.mdm.ormlite.HelperFactory
import org.robolectric.shadows.ShadowDialog
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.helpers.AlertsDAOHelper
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.server.State
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.ui.SplashScreen
import com.alvinix.mdm.ui.alerts.AlertActivity
import com.alvinix.mdm.ui.alerts.AlertBean
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun enrolled() {
        PreferenceLookuper().apply { httpPath = "127.0.0.1"; httpPort = "443"; authorized = true }
    }

    /**
     * Runs everything queued on the main looper, such as broadcast receivers and posted
     * navigation.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a policy violation alert. Rows and the badge are counted per violation type.
     */
    private fun alert(violation: String?) = Alert().apply { alertType = Constants.POLICY_VIOLATIONS; violationType = violation }

    @Test
    fun enrolledStartOpensTheMainScreenWithItsTabs() {
        // Because the device is enrolled, the splash screen goes straight to the main screen.
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(RootActivity::class.java.name, next.component!!.className)

        val root = Robolectric.buildActivity(RootActivity::class.java, next).setup().get()
        val nav = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // All five tabs exist in this order. The kiosk tab is hidden, and the alerts tab is
        // disabled while there is nothing to show.
        assertEquals(listOf("Home", "Messages", "Apps", "Alerts", "Kiosk"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        assertFalse(nav.menu.findItem(R.id.nav_kiosk).isVisible)
        assertFalse("no alerts: the alerts tab is off", nav.menu.findItem(R.id.nav_notifications).isEnabled)
        val controller = root.findNavController(R.id.navHostFragment)
        assertEquals(R.id.startFragment, controller.currentDestination!!.id)
        // The path label shows the start fragment's title.
        assertEquals("Security", root.findViewById<TextView>(R.id.path).text.toString())

        // Storing an alert changes nothing on screen until the count broadcast runs. After that,
        // the screen switches to the alerts fragment by itself.
        AlertsDAOHelper().addAlert(alert(Constants.VIOLATION_APP_UPDATE))
        // setPackage limits delivery of the broadcast to this app's receivers.
        root.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_NOTIFICATION_COUNT).setPackage(root.packageName))
        idle()
        assertEquals(R.id.notificationsFragment, controller.currentDestination!!.id)
        nav.selectedItemId = R.id.nav_dashboard
        idle()
        assertEquals(R.id.startFragment, controller.currentDestination!!.id)
        root.onBackPressed()
        assertFalse("the first back on the dashboard only warns", root.isFinishing)
        root.onBackPressed()
        assertTrue(root.isFinishing)
    }

    @Test
    fun storedAlertShowsWithItsBadgeAndOpensItsScreen() {
        val dao = AlertsDAOHelper()
        // Two alerts of one type and one of another give a badge of 2 and two rows.
        dao.addAlert(alert(Constants.VIOLATION_HIGH_ACCURACY_LOCATION))
        dao.addAlert(alert(Constants.VIOLATION_HIGH_ACCURACY_LOCATION))
        dao.addAlert(alert(Constants.VIOLATION_APP_UPDATE))
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idle()
        val nav = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals("one per violation type", 2, nav.getBadge(R.id.nav_notifications)!!.number)
        val controller = root.findNavController(R.id.navHostFragment)
        // With stored alerts, the main screen opens directly on the alerts fragment.
        assertEquals(R.id.notificationsFragment, controller.currentDestination!!.id)
        val list = root.findViewById<ListView>(android.R.id.list)
        assertEquals("the same alert twice is one row", 2, list.adapter.count)

        dao.addAlert(alert(Constants.VIOLATION_ENABLE_REQUIRED_PERMISSIONS))
        root.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_NOTIFICATION_LIST).setPackage(root.packageName))
        idle()
        assertEquals(3, list.adapter.count)
        val permissions = (0 until list.adapter.count).first {
            (list.adapter.getItem(it) as AlertBean).alert.violationType == Constants.VIOLATION_ENABLE_REQUIRED_PERMISSIONS
        }
        // Accessibility is set off so the permissions screen offers its accessibility settings
        // card.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0)
        // Clicking the permissions row opens the permissions fragment.
        list.performItemClick(null, permissions, 0)
        idle()
        assertEquals(R.id.enablePermissionsFragment, controller.currentDestination!!.id)
        // Scrolls to the last card so it gets laid out, because only attached children can be
        // found by their tag.
        val cards = root.findViewById<RecyclerView>(R.id.my_recycler_view).apply { scrollToPosition(adapter!!.itemCount - 1) }
        idle()
        (0 until cards.childCount).map { cards.getChildAt(it) }.single { it.tag == Settings.ACTION_ACCESSIBILITY_SETTINGS }.performClick()
        // Drains every started activity and checks the last, since other starts may have been
        // queued before the card's click.
        assertEquals("accessibility is off: its screen opens", Settings.ACTION_ACCESSIBILITY_SETTINGS, generateSequence { shadowOf(root).nextStartedActivity }.last().action)
        // A start-alert broadcast must not pull the user away from the permissions screen.
        root.sendBroadcast(Intent(Constants.BROADCAST_START_ALERT).setPackage(root.packageName))
        idle()
        assertEquals("an excluded screen stays", R.id.enablePermissionsFragment, controller.currentDestination!!.id)
    }

    @Test
    fun alertsScreenShowsTheListAndItsEmptyLabel() {
        // With an empty store, the alerts activity shows its empty label over an empty list.
        val alerts = Robolectric.buildActivity(AlertActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, alerts.findViewById<TextView>(R.id.noNotifications).visibility)
        assertEquals(0, alerts.findViewById<ListView>(android.R.id.list).adapter.count)
    }

    @Test
    fun aboutShowsTheVersionsAndSuspendsCriticalUpdates() {
        // The server version shown on the about page is read from this preference.
        PreferenceLookuper().apply { serverVersion = "2.4" }
        // Writes selfUpdateTimeout = -1 into the only settings row before the screen is built.
        // single() fails if the table holds no rows or several.
        HelperFactory.getHelper().settingsDao.let { dao -> dao.update(dao.queryForAll().single().apply { selfUpdateTimeout = -1L }) }
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(root).clickMenuItem(R.id.action_about)
        idle()
        assertEquals(R.id.aboutPageFragment, root.findNavController(R.id.navHostFragment).currentDestination!!.id)
        assertEquals("127.0.0.1:443", root.findViewById<TextView>(R.id.serverUrl).text.toString())
        assertEquals("2.4", root.findViewById<TextView>(R.id.serverVersion).text.toString())
        assertTrue(root.findViewById<TextView>(R.id.clientVersion).text.isNotEmpty())
        assertEquals("Knox API level: 35", root.findViewById<TextView>(R.id.knoxApiVersion).text.toString())

        // Ticking the box asks for confirmation, and the setting changes only once the positive
        // button is pressed.
        root.findViewById<CheckBox>(R.id.suspendCritical).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(PreferenceLookuper().isSuspendCriticalUpdates)
        root.findViewById<CheckBox>(R.id.suspendCritical).performClick()
        assertFalse("unticking needs no confirmation", PreferenceLookuper().isSuspendCriticalUpdates)
    }

    @Test
    fun supportMessageReachesTheServer() {
        val server = MdmServer.start(State().device("device-1", "token-1"))
        try {
            server.trustInThisJvm()
            PreferenceLookuper().apply { httpPort = server.port().toString(); randomHash = "token-1" }
            val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
            root.findNavController(R.id.navHostFragment).navigate(R.id.sendMessageFragment)
            idle()
            root.findViewById<EditText>(R.id.messageField).setText("Printer is down")
            shadowOf(root).clickMenuItem(R.id.action_send)
            val end = System.currentTimeMillis() + 20_000
            while (server.queries(Query.Type.SUPPORT_MESSAGE).isEmpty() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
            assertEquals("Printer is down", server.queries(Query.Type.SUPPORT_MESSAGE).single().supportMessage.msg)
            // After sending, the screen returns to the dashboard.
            assertEquals(R.id.startFragment, root.findNavController(R.id.navHostFragment).currentDestination!!.id)
        } finally {
            server.stop()
        }
    }

    @Test
    fun deviceAdminIsAskedForAndKnoxLicenceIsRefused() {
        val prompt = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        // Registers a settings activity for the admin prompt, so the intent resolves under
        // Robolectric.
        shadowOf(app.packageManager).addResolveInfoForIntent(prompt, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "DeviceAdminAdd" }
        })
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // With no active admin, opening the main screen first asks to add one.
        val asked = shadowOf(root).nextStartedActivity
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.action)

        val dpm = app.getSystemService(DevicePolicyManager::class.java)
        // The second start runs with a device owner but no active admin, and only its licence
        // activation log line is checked.
        shadowOf(dpm).setDeviceOwner(AdminBroadcastReceiver.getComponentName(app))
        dpm.removeActiveAdmin(AdminBroadcastReceiver.getComponentName(app))
        // The log is cleared so only lines from the second start are searched.
        ShadowLog.clear()
        Robolectric.buildActivity(RootActivity::class.java).setup()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("activateLicenceKey --> success: false") })
    }
}
