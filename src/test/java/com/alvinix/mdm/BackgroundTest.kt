/*
 * Robolectric tests that drive the client's background work against the test server held by the
 * JUnit rule: checker passes, heartbeats with location fixes, boot, battery and Bluetooth
 * receivers, permission alerts, uninstall protection and the server's queued commands. Each test
 * starts from the enrolled state set in the @Before method. It then triggers a service, receiver
 * or command fetch directly and waits on the rule until the expected query reaches the server or
 * the expected preference or alert appears. Helpers collect started services, wait for a given
 * query type, and push one command through the fetch path until the server records its delivery.
 * Settings rows are edited in place before the code that reads them runs.
 */
package com.alvinix.mdm

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.alvinix.mdm.commands.CommandsChecker
import com.alvinix.mdm.ext.getAaid
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.domains.Settings
import com.alvinix.mdm.ormlite.helpers.AlertsDAOHelper
import com.alvinix.mdm.security.UninstallProtection
import com.alvinix.mdm.security.permissions.PermissionHelperFactory
import com.alvinix.mdm.security.antitheft.camera.CaptureActivity
import com.alvinix.mdm.security.siren.PlaySirenService
import com.alvinix.mdm.security.siren.Siren
import com.alvinix.mdm.security.siren.VibroService
import com.alvinix.mdm.security.wiper.CorporateDeviceWipe
import com.alvinix.mdm.security.wiper.DeviceOwnerWipe
import com.alvinix.mdm.security.wiper.WiperFactory
import com.alvinix.mdm.server.State
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.services.BatteryReceiver
import com.alvinix.mdm.services.BootBroadcastReceiver
import com.alvinix.mdm.services.GetAppInitialisation
import com.alvinix.mdm.services.ImOkSender
import com.alvinix.mdm.services.MainServiceLoop
import com.alvinix.mdm.services.checkers.CheckerStartService
import com.alvinix.mdm.services.starters.registerStateReceivers
import com.alvinix.mdm.services.starters.scheduleCheckerPasses
import com.alvinix.mdm.utils.Transport
import java.io.File
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Background work (boot, main loop, heartbeat, timings, bans, protection) and the server's commands. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * The server starts with one device registered under UUID and TOKEN and a manual antivirus
     * reaction; appInitialisationAndClientSettingsAreStored later expects that reaction as
     * MANUAL_VIRUS in the preferences.
     */
    @get:Rule val rule = ServerRule(State().device(UUID, TOKEN).antivirusReaction("MANUAL"))
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * These are getters, not stored values, so each use looks up the shadow of the policy manager
     * and the admin component afresh.
     */
    private val dpm get() = shadowOf(app.getSystemService(DevicePolicyManager::class.java))
    private val admin get() = AdminBroadcastReceiver.getComponentName(app)

    @Before
    fun enrolled() {
        // The stored hash equals the token the server state was built with, and authorized marks
        // enrolment as done, so no test has to run the login first.
        rule.prefs.randomHash = TOKEN
        rule.prefs.authorized = true
        // The instance is discarded; only its construction matters here.
        Transport() // the app's sender of the query queue
    }

    /**
     * Blocks until the server has recorded at least count queries of the type, then returns all of
     * them. A caller asking for 2 after two fetches gets both and reads the last.
     */
    private fun arrived(type: Query.Type, count: Int = 1): List<Query> {
        rule.await("$count $type") { rule.server.queries(type).size >= count }
        return rule.server.queries(type)
    }

    /**
     * Drains Robolectric's queue of started-service intents. Each nextStartedService call removes
     * one entry, and the sequence ends at the first null, so a second call returns only services
     * started since the first.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()

    /** Waits until the app has started a service of each of [classes]; returns all it started. */
    private fun awaitStarted(vararg classes: Class<*>): List<String> {
        // Results are accumulated across polls because each drain empties the queue, and a service
        // seen in an early poll would otherwise be lost by the time the last class appears.
        val started = mutableListOf<String>()
        rule.await("start of ${classes.map { it.simpleName }}") { started += startedServices(); classes.all { it.name in started } }
        return started
    }

    /** Queues [command] at the server and has the client fetch it; returns once its delivery is confirmed. */
    private fun run(command: Command.Builder) {
        // The returned id is what the server lists under delivered once the client has fetched the
        // command, and the wait below keys on it.
        val id = rule.server.queueCommand(UUID, command.build())
        CommandsChecker().checkCommands()
        rule.await("delivery of ${command.type}") { id in rule.server.state().delivered }
    }

    @Test
    fun checkerServicePassReportsDeviceInfoAndHeartbeat() {
        // This package exists only in the shadow package manager, so its version must show up in
        // the reported application list.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.notes"; versionName = "2.0"; applicationInfo = ApplicationInfo().apply { packageName = "org.example.notes" } })
        // Starting the checker service once drives a whole pass: device info, a request, the
        // timers and a start request for the heartbeat service.
        Robolectric.buildService(CheckerStartService::class.java).create().startCommand(0, 1)
        val info = arrived(Query.Type.DEVICE_INFO).first().deviceInfo
        assertEquals(app.packageName, info.bundleId)
        assertEquals(DeviceInfo.EnrollmentType.DEVICE_ADMIN, info.enrollmentType)
        assertEquals("2.0", info.applicationsList.single { it.`package` == "org.example.notes" }.version)
        // The reported uuid must equal the advertising id from getAaid, which suspends and so is
        // read with runBlocking.
        assertEquals("the id it enrols with", runBlocking { app.getAaid() }, info.uuid)
        assertEquals(1.0, info.virusDbVersion, 0.0)
        arrived(Query.Type.REQUEST)
        // A positive timer shows the pass wrote the next device-info time.
        assertTrue("the timers count from this pass", rule.prefs.timerDeviceInfoSender > 0)

        // The pass only asks for the heartbeat service, because Robolectric records start requests
        // without running them, so the service is then built and started by hand.
        awaitStarted(ImOkSender::class.java)
        Robolectric.buildService(ImOkSender::class.java).create().startCommand(0, 1)
        val heartbeat = arrived(Query.Type.IM_OK).single().actualDeviceData
        // Both fields must be present even though this test set up no location or Wi-Fi.
        assertTrue(heartbeat.hasLocation() && heartbeat.hasCurrentWifiSsid())
    }

    @Test
    fun heartbeatCarriesTheLocationFix() {
        val settings = HelperFactory.getHelper().settingsDao
        // The first settings row is read, changed and written back; with allowedGpsAction at 1 and
        // GPS granted and enabled, the heartbeat waits for a fix.
        settings.update(settings.queryForAll().first().apply { allowedGpsAction = 1 })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.buildService(ImOkSender::class.java).create().startCommand(0, 1)
        // The fix is delivered after the service has started, so the heartbeat must still be
        // listening. Latitude comes back as sent, and the accuracy comes back as whole metres.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.4; accuracy = 10f })
        val fix = arrived(Query.Type.IM_OK).single().actualDeviceData.location
        assertEquals(52.5, fix.latitude, 0.0)
        assertEquals(10, fix.accuracy)
    }

    @Test
    fun destroyedHeartbeatLeavesNoWatchdog() {
        settings { allowedGpsAction = 1 }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Threads named ImOkKiller are compared before and after the starts, so watchdogs left by
        // other tests are ignored.
        fun watchdogs() = Thread.getAllStackTraces().keys.filter { it.name == "ImOkKiller" }.toSet()
        val before = watchdogs()
        // Two start commands on one service may each create a watchdog; every watchdog started
        // here must end after destroy.
        val heartbeat = Robolectric.buildService(ImOkSender::class.java).create().startCommand(0, 1).startCommand(0, 2)
        val started = watchdogs() - before
        heartbeat.destroy()
        rule.await("the watchdogs' end") { started.none { it.isAlive } }
    }

    @Test
    fun bootRestoresTheChecksAndTheProtection() {
        // WorkManager needs this test initialiser before getInstance can be used in a unit test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // A stored profile file is present at boot; the test then expects a GET_PROFILE query and
        // three services started.
        File(app.filesDir, "profile").writeBytes(Profile.getDefaultInstance().toByteArray())
        BootBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        arrived(Query.Type.GET_PROFILE)
        awaitStarted(CheckerStartService::class.java, UninstallProtection::class.java, ImOkSender::class.java)
        scheduleCheckerPasses(app) // the main loop's periodic driver
        // After boot and this call, the unique work named checker-passes must hold exactly one
        // entry.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("checker-passes").get().size)
    }

    @Test
    fun batteryLowTriplesTheTimeoutsAndOkayRestoresThem() {
        registerStateReceivers(app)
        // The base is 60_000 ms; low battery must triple it to 180_000, and okay must bring it
        // back to 60_000.
        rule.prefs.commandsCheckerTimeout = 60_000
        // Sticky, so the receiver registered above receives it; with level 42 of scale 100, the
        // stored level must be 42.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // Registered receivers run on the main looper, which Robolectric leaves paused until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42, rule.prefs.batteryLevel)

        // The receiver is called directly rather than by broadcast, so no looper step is needed
        // before the asserts.
        BatteryReceiver().onReceive(app, Intent(Intent.ACTION_BATTERY_LOW))
        assertTrue(rule.prefs.lowTimings)
        assertEquals(180_000, rule.prefs.commandsCheckerTimeout)
        BatteryReceiver().onReceive(app, Intent(Intent.ACTION_BATTERY_OKAY))
        assertFalse(rule.prefs.lowTimings)
        assertEquals(60_000, rule.prefs.commandsCheckerTimeout)
    }

    @Test
    fun bluetoothSwitchedOnAgainstThePolicyShowsTheViolation() {
        registerStateReceivers(app)
        // The policy says Bluetooth is off, and the broadcast then reports it switched on, which
        // must open the violation screen.
        rule.prefs.setBluetoothEnabled(false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app).nextStartedActivity
        assertEquals("com.alvinix.mdm.ui.ViolationMessagesActivity", shown.component!!.className)
    }

    @Test
    fun missingPermissionsRaiseTheAlertAndAnOwnerGrantsThemItself() {
        dpm.setActiveAdmin(admin)
        // Each start runs one pass. Passes are counted by the BROADCAST_UPDATE_MESSAGES_COUNT
        // broadcasts recorded on the shadow app.
        MainServiceLoop().start()
        fun permissionAlerts() = AlertsDAOHelper().getAlerts().count { it.violationType == Constants.VIOLATION_ENABLE_REQUIRED_PERMISSIONS }
        fun passes() = shadowOf(app).broadcastIntents.count { it.action == Constants.BROADCAST_UPDATE_MESSAGES_COUNT }
        rule.await("permission alert") { permissionAlerts() == 1 }
        // CAMERA must still be reported missing by the permission manager, so the alert has a
        // cause.
        assertTrue("not granted through the unlicensed Knox", Manifest.permission.CAMERA in PermissionHelperFactory.manager.checkAllPermissions())
        MainServiceLoop().start()
        // Waiting for the second pass's broadcast and then for the rule's workers means the second
        // pass is done before alerts are counted, so a duplicate insert would show.
        rule.await("second pass") { passes() == 2 }
        rule.awaitWorkers()
        assertEquals("the same alert is stored once", 1, permissionAlerts())

        // As device owner, the next pass must set the auto-grant permission policy on the admin.
        dpm.setDeviceOwner(admin)
        MainServiceLoop().start()
        rule.await("auto-grant policy") { app.getSystemService(DevicePolicyManager::class.java).getPermissionPolicy(admin) == DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT }
    }

    @Test
    fun uninstallProtectionRunsUntilTheAdminIsActive() {
        // get() returns the service instance after create and startCommand have run.
        val service = Robolectric.buildService(UninstallProtection::class.java).create().startCommand(0, 1).get()
        assertTrue(UninstallProtection.uninstallProtectionInProgress.get())
        dpm.setActiveAdmin(admin)
        // Advancing the main looper by six seconds runs the posted work due in that span; by then
        // the service must have stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Robolectric's stopSelf only records the stop, so onDestroy is called by hand; the
        // in-progress flag must be cleared there.
        service.onDestroy()
        assertFalse(UninstallProtection.uninstallProtectionInProgress.get())
    }

    @Test
    fun sirenCommandStartsTheSirenAndIsConfirmed() {
        // Vibrate is true, so the vibration service must start along with the siren service.
        run(Command.newBuilder().setType(Command.Type.SIREN).setSiren(Command.Siren.newBuilder().setVibrate(true)))
        awaitStarted(PlaySirenService::class.java, VibroService::class.java)
        assertTrue(rule.server.pendingCommands().isEmpty())
    }

    @Test
    fun corporateWipeCommandUnenrolsTheDevice() {
        dpm.setActiveAdmin(admin)
        // A stored alert gives the wipe local data to clear, which is checked below.
        AlertsDAOHelper().addAlert(Alert().apply { alertType = Constants.POLICY_VIOLATIONS; violationType = Constants.VIOLATION_APP_UPDATE })
        val wipe = Command.Wipe.newBuilder().setWipeType(Command.Wipe.WipeType.CORPORATE_WIPE)
        // Fetched directly instead of through run(). Completion is judged by the admin rights, the
        // empty alert table, REMOVE_DEVICE, the cleared authorized flag and the server's empty
        // device list.
        rule.server.queueCommand(UUID, Command.newBuilder().setType(Command.Type.WIPE).setWipe(wipe).build())
        CommandsChecker().checkCommands()
        rule.await("admin rights given up") { !app.getSystemService(DevicePolicyManager::class.java).isAdminActive(admin) }
        assertTrue("the data is cleared first", AlertsDAOHelper().getAlerts().isEmpty())
        arrived(Query.Type.REMOVE_DEVICE)
        assertFalse(rule.prefs.authorized)
        assertTrue(rule.server.devices().isEmpty())
    }

    @Test
    fun lockAndResetPasswordCommands() {
        dpm.setActiveAdmin(admin)
        // The lock must be reported back as a STATE_LOCK_DEVICE query of type LOCK.
        run(Command.newBuilder().setType(Command.Type.LOCK))
        assertEquals(LockType.LOCK, arrived(Query.Type.STATE_LOCK_DEVICE).single().stateLockDevice.type)
        run(Command.newBuilder().setType(Command.Type.RESET_PASSWORD).setPassword("4321"))
        // lastSetPassword is the shadow policy manager's record of the last password set.
        assertEquals("4321", dpm.lastSetPassword)
    }

    @Test
    fun userMessageCommandIsNotified() {
        run(Command.newBuilder().setType(Command.Type.USER_MESSAGE).setMessage("Hello"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification posted under NOTIFICATION_NEW_USER_MESSAGE carries a fixed prompt, not
        // the message text itself.
        assertEquals("Tap to read", notifications.getNotification(Constants.NOTIFICATION_NEW_USER_MESSAGE).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun stolenAlertOpensTheCaptureScreen() {
        run(Command.newBuilder().setType(Command.Type.STOLEN_ALERT))
        assertEquals(CaptureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun pushTokenIsStoredAndReported() {
        // The token is reported in a DEVICE_INFO query and kept in gcmId. A second command must
        // report the same token, read from the second such query.
        run(Command.newBuilder().setType(Command.Type.GET_GCM_TOKEN))
        val token = arrived(Query.Type.DEVICE_INFO).single().deviceInfo.gcmPushToken
        assertTrue(token.isNotEmpty())
        assertEquals(token, rule.prefs.gcmId)
        run(Command.newBuilder().setType(Command.Type.GET_GCM_TOKEN))
        assertEquals("the same install keeps its token", token, arrived(Query.Type.DEVICE_INFO, 2).last().deviceInfo.gcmPushToken)
    }

    @Test
    fun appInitialisationAndClientSettingsAreStored() {
        // These settings are staged at the server before the initialisation call, and the siren
        // duration is read back as a double.
        rule.server.state().setting("sirenPlayingDuration", 30_000).setting("showRepository", true)
        GetAppInitialisation().startCommand()
        rule.await("antivirus reaction") { rule.prefs.defaultUserVirusActions == Constants.MANUAL_VIRUS }
        assertEquals(30_000.0, rule.prefs.sirenPlayingDuration, 0.0)
        assertTrue(rule.prefs.isShowRepo)
        // This round leaves sirenPlayingDuration out and sends a URL with a {server} placeholder.
        // The client must expand the placeholder to the test server's host and port.
        rule.server.state().setting("showRepository", false).setting("antivirusUpdateServer", "{server}/av/bases.cvd")
        run(Command.newBuilder().setType(Command.Type.CLIENT_SETTINGS))
        rule.await("client settings") { !rule.prefs.isShowRepo }
        assertEquals("https://127.0.0.1:${rule.server.port()}/av/bases.cvd", rule.prefs.antivirusUpdateServer)
        assertEquals("left out: kept", 30_000.0, rule.prefs.sirenPlayingDuration, 0.0)
    }

    @Test
    fun certificatesAreHandedToTheUserWithoutDeviceOwner() {
        // The PEM is built from the test server's own certificate, MIME base64 between the
        // standard markers.
        val pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(rule.server.certificate().encoded) + "\n-----END CERTIFICATE-----\n"
        rule.server.state().certificate("fp-1", "corp-ca", pem)
        run(Command.newBuilder().setType(Command.Type.UPDATE_CERTIFICATES))
        // Without device owner, the client reports DOWNLOADED for the fingerprint and leaves an
        // alert naming the alias.
        rule.await("certificate report") { rule.server.state().certificateStatus["fp-1"] == "DOWNLOADED" }
        assertTrue(AlertsDAOHelper().getAlerts().any { it.certificateAlias == "corp-ca" })
    }

    /**
     * Reads the first settings row, applies change and writes it back; tests call it before
     * starting the code that reads the settings.
     */
    private fun settings(change: Settings.() -> Unit) = HelperFactory.getHelper().settingsDao.let { it.update(it.queryForAll().first().apply(change)) }

    @Test
    fun mainLoopRunsOnlyTheDueStepsAndSetsTheirNextTime() {
        // With a timeout of 600_000 ms, a timer of 0 makes device info due, while notDue, one hour
        // ahead, keeps the commands check from running.
        settings { deviceInfoTimeout = 600_000.0 }
        val notDue = System.currentTimeMillis() + 3_600_000
        rule.prefs.timerDeviceInfoSender = 0
        rule.prefs.timerCommandsChecker = notDue
        val pass = System.currentTimeMillis()
        MainServiceLoop().start()
        arrived(Query.Type.DEVICE_INFO)
        rule.await("device-info timer") { rule.prefs.timerDeviceInfoSender > 0 }
        // If the pass starts at time T, the next time must be T + 600_000, so subtracting the
        // timeout must land between pass and now.
        assertTrue("next = pass time + timeout", rule.prefs.timerDeviceInfoSender - 600_000 in pass..System.currentTimeMillis())
        assertEquals("the commands check was not due: its timer stays", notDue, rule.prefs.timerCommandsChecker)
    }

    @Test
    fun heartbeatTakesAFixOf30MetresOrTheSixthRoughOne() {
        settings { allowedGpsAction = 3 }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        fun heartbeat() = Robolectric.buildService(ImOkSender::class.java).create().startCommand(0, 1).get()
        fun fix(metres: Float) = Location(LocationManager.GPS_PROVIDER).apply { accuracy = metres }
        // With location off, the heartbeat is sent at once with its location provider set to n/a.
        locations.setLocationEnabled(false)
        assertEquals("sent at once without a fix", "n/a", heartbeat().getQuery()!!.actualDeviceData.location.provider)

        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val sender = heartbeat()
        // Fixes are fed straight to completed. Five at 31 m are all rejected and leave no query,
        // and the sixth 31 m fix is taken as is. A 30 m fix is taken on the first try.
        repeat(5) { sender.completed(fix(31f), 0) }
        assertNull("rough fixes are waited out", sender.getQuery())
        sender.completed(fix(31f), 0)
        assertEquals(31, sender.getQuery()!!.actualDeviceData.location.accuracy)
        assertEquals(30, heartbeat().apply { completed(fix(30f), 0) }.getQuery()!!.actualDeviceData.location.accuracy)
    }

    @Test
    fun failedFixStoresTheHighAccuracyAlertOnceAndLocationActionThreeClearsIt() {
        settings { allowedGpsAction = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val sender = Robolectric.buildService(ImOkSender::class.java).create().get()
        fun highAccuracyAlerts() = AlertsDAOHelper().getAlerts().count { it.violationType == Constants.VIOLATION_HIGH_ACCURACY_LOCATION }
        // Two failures with code 6 must leave one high-accuracy alert, not two.
        repeat(2) { sender.completed(null, 6) }
        assertEquals(1, highAccuracyAlerts())
        settings { allowedGpsAction = 3 }
        // With allowedGpsAction changed to 3, a further failure removes the stored alert, leaving
        // zero.
        sender.completed(null, 6)
        assertEquals("a fresh alert finds the stored one", 0, highAccuracyAlerts())
    }

    @Test
    fun sirenPlaysOnceAtATimeAndTheWipeTypeChoosesTheWiper() {
        settings { sirenPlayingDuration = 60_000.0 }
        Siren.instance()!!.destroyInstance() // one left playing by an earlier test
        val siren = Siren.instance()!!
        fun sirensStarted() = startedServices().count { it == PlaySirenService::class.java.name }
        siren.start(Command.Siren.getDefaultInstance())
        siren.start(Command.Siren.getDefaultInstance())
        assertEquals("a second SIREN while one plays starts none", 1, sirensStarted())
        // Stopping and destroying leaves no siren for later tests.
        siren.stop()
        siren.destroyInstance()

        assertTrue(WiperFactory.getWiper(Command.Wipe.WipeType.FULL_WIPE, app) is DeviceOwnerWipe)
        assertTrue(WiperFactory.getWiper(Command.Wipe.WipeType.CORPORATE_WIPE, app) is CorporateDeviceWipe)
    }

    private companion object {
        /**
         * The device id and token are shared by the server's initial state and the preferences set
         * in enrolled().
         */
        const val UUID = "device-1"
        const val TOKEN = "token-1"
    }
}
