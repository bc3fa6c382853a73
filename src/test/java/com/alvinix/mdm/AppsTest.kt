package com.alvinix.mdm

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.Service
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.PersistableBundle
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alvinix.mdm.antivirus.AvUtils
import com.alvinix.mdm.antivirus.ScanService
import com.alvinix.mdm.ormlite.helpers.AppBlackListDAOHelper
import com.alvinix.mdm.ormlite.helpers.AppRepositoryDAOHelper
import com.alvinix.mdm.repository.AppCatalogGetter
import com.alvinix.mdm.server.State
import com.alvinix.mdm.services.ProcessLockerService
import com.alvinix.mdm.services.checkers.AppListUpdater
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity
import com.alvinix.mdm.ui.ViolationMessagesActivity
import com.alvinix.mdm.updater.CDNAppUpdater
import com.alvinix.mdm.updater.RemoteVersionInfo
import com.alvinix.mdm.updater.SelfUpdateActivity
import com.alvinix.mdm.utils.ISendQueryCallback
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.TrafficStatistic
import com.alvinix.mdm.utils.Transport
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** App catalogue, blocked apps, install watcher, antivirus, self-update, provisioning and traffic counters. */
@RunWith(RobolectricTestRunner::class)
class AppsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule
    val rule = ServerRule(
        State().pin("1234").device("uuid-1", "tok-1")
            .app(State.CatalogApp().apply { pkg = "org.example.notes"; name = "Notes"; version = "2.0"; required = true; enterprise = true })
            .blocked("org.example.game", "BLOCKED_FOR_DEVICE")
            .antivirusReaction("MANUAL")
            .update(State.Update().apply { name = "10.0.2"; code = 21100; note = "Fixes" })
    )

    @Before
    fun enrolled() {
        rule.prefs.randomHash = "tok-1"
        rule.prefs.authorized = true
        Transport() // sends what the queue holds
    }

    /** Lets the last exchange end before the server stops, and leaves no Transport of this test behind the queue. */
    @After
    fun drained() {
        rule.await("the queue") { QueryQueue.getSize() == 0 }
        var seen = -1
        rule.await("the last reply") { rule.server.exchanges().size.let { n -> (n == seen).also { seen = n; Thread.sleep(300) } } }
        QueryQueue.setSendQueryCallback(object : ISendQueryCallback { override fun send() {} })
    }

    /** The app sends from the main looper: wait while running it. */
    private fun queries(type: Query.Type, count: Int): List<Query> {
        rule.await("$count $type") { rule.server.queries(type).size >= count }
        return rule.server.queries(type)
    }

    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = 0 } })

    @Test
    fun catalogueReplyIsStoredAndListed() {
        Robolectric.buildService(AppCatalogGetter::class.java, Intent()).create().startCommand(0, 1)
        rule.await("the catalogue") { AppRepositoryDAOHelper().applicationList.isNotEmpty() }
        assertEquals("Notes", AppRepositoryDAOHelper().getApplicationByPackageName("org.example.notes")!!.appName)

        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        root.findNavController(R.id.navHostFragment).navigate(R.id.appRepositoryFragment)
        rule.await("the list") { root.findViewById<RecyclerView>(R.id.my_recycler_view)?.adapter != null }
        val list = root.findViewById<RecyclerView>(R.id.my_recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun blockedAppIsStoredAndStoppedInFront() {
        val service = Class.forName("com.alvinix.mdm.security.GetBlockedApplications").asSubclass(Service::class.java)
        Robolectric.buildService(service, Intent()).create().startCommand(0, 1)
        rule.await("the blocked apps") { AppBlackListDAOHelper().getBlackAppRow("org.example.game")!!.isNotEmpty() }

        install("org.example.game")
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo().apply {
            topActivity = ComponentName("org.example.game", "org.example.game.Main")
        }))
        ProcessLockerService().startChecking()
        val shown = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(ViolationMessagesActivity::class.java.name, shown.component!!.className)
        assertTrue(shown.getStringExtra(ViolationMessagesActivity.MESSAGE)!!.contains("blocked by your administrator"))
    }

    @Test
    fun installFoundByTheListCheckIsReportedAndBlockedAsUnknownSource() {
        val updater = AppListUpdater()
        updater.checkUpdates()
        install("org.example.sideloaded")
        updater.checkUpdates()
        val event = queries(Query.Type.APPLICATION, 1).single().application
        assertEquals(EventWithApplication.AppAction.INSTALL, event.action)
        assertEquals("org.example.sideloaded", event.application.`package`)
        assertEquals(Constants.BLOCKED_APP_UNKNOWN_SOURCE, AppBlackListDAOHelper().getBlackAppRow("org.example.sideloaded")!!.single().type)
    }

    @Test
    fun scanOnDemandReportsTheVirusList() {
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_ANTIVIRUS_REACTION))
        rule.await("the antivirus reaction") { rule.prefs.defaultUserVirusActions == Constants.MANUAL_VIRUS }
        val eicar = File(Environment.getExternalStorageDirectory(), "Download/eicar.com")
        eicar.parentFile!!.mkdirs()
        eicar.writeText("X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*")

        val scan = Robolectric.buildService(ScanService::class.java, Intent().putExtra("scanType", 3).putExtra("scanReason", 1))
        scan.create().startCommand(0, 1)
        rule.await("the scan") { shadowOf(scan.get()).isStoppedBySelf }
        scan.destroy()
        val report = queries(Query.Type.ANTIVIRUS, 2).first { it.hasVirusList() }.virusList
        assertEquals(AntivirusScanType.SD_SCAN, report.scanType)
        val virus = report.virusList.single()
        assertEquals(eicar.canonicalPath, File(virus.filePath).canonicalPath)
        assertEquals("EICAR-Test-File", virus.signName)
        assertEquals(VirusAction.UNDEFINED, virus.virusAction)
        assertEquals(1L, AvUtils.getBaseVersion(app))
    }

    @Test
    fun selfUpdateCheckAgainstTheVersionFile() {
        Constants.versionUrl = "https://127.0.0.1:${rule.server.port()}/update/version.properties"
        Constants.apkUrl = "https://127.0.0.1:${rule.server.port()}/update/%ver%.apk"
        runBlocking { CDNAppUpdater(app).getVersion(force = true).join() }
        rule.await("the notification") {
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Constants.NOTIFICATION_UPDATE_AVAILABLE) != null
        }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Constants.NOTIFICATION_UPDATE_AVAILABLE)
        val open = shadowOf(notification.contentIntent).savedIntent
        val info = open.getParcelableExtra<RemoteVersionInfo>("remoteVersionInfo")!!
        assertEquals(21100, info.code)
        assertTrue(info.apkUrl.endsWith("/update/10.0.2.apk"))
        val screen = Robolectric.buildActivity(SelfUpdateActivity::class.java, open).setup().get()
        assertEquals("New version: 10.0.2", screen.findViewById<TextView>(R.id.new_version).text.toString())
        assertEquals("Fixes", screen.findViewById<TextView>(R.id.whats_new_text).text.toString())
    }

    @Test
    fun provisioningEnrolsWithTheLinkToken() {
        rule.prefs.authorized = false
        val extras = PersistableBundle().apply { putString("enroll_url", "https://127.0.0.1:${rule.server.port()}/enroll/1234") }
        val intent = Intent().putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)
        val screen = Robolectric.buildActivity(ProvisioningActivity::class.java, intent).setup().get()
        assertEquals(ProvisioningActivity.EnrollState.Ready, screen.state.value)
        screen.vm.processAuthorization(token = screen.tok, host = screen.host)
        rule.await("the enrolment") { screen.state.value != ProvisioningActivity.EnrollState.Ready }
        assertEquals(ProvisioningActivity.EnrollState.Done, screen.state.value)
        assertTrue(rule.prefs.authorized)
        assertEquals(rule.server.devices().values.last(), rule.prefs.randomHash)
    }

    @Test
    fun trafficIsCountedPerType() {
        TrafficStatistic.writeIncoming("REPOSITORY_APK", 1000)
        TrafficStatistic.writeIncoming("REPOSITORY_APK", 536)
        val lines = File(app.filesDir, "traffic_incoming.log").readLines()
        assertEquals(listOf("REPOSITORY_APK-1536 - 1.5 KiB", "---------------------", "Sum: 1.5 KiB"), lines)
    }
}
