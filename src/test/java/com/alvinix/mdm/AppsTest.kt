/*
 * Robolectric tests that drive the app against a local server which ServerRule runs from a State
 * seed: PIN 1234, device uuid-1 with token tok-1, one catalogue app, one blocked app, a MANUAL
 * antivirus reaction and one update. Before each test the app is marked enrolled, a Transport
 * starts sending queued queries, and a package installer activity is registered. After each test
 * the queue is drained and sending is silenced. Tests trigger a service, command or screen, poll
 * with rule.await until the server's query log, the database or the UI shows the result, and then
 * assert.
 */
package com.alvinix.mdm

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Environment
import android.os.FileObserver
import android.os.PersistableBundle
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.alvinix.mdm.antivirus.AvUtils
import com.alvinix.mdm.antivirus.ScanService
import com.alvinix.mdm.antivirus.SdCardFileObserverService
import com.alvinix.mdm.antivirus.VirusScanner
import com.alvinix.mdm.antivirus.updater.DatabaseUpdater
import com.alvinix.mdm.commands.CommandsChecker
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.ormlite.domains.Settings
import com.alvinix.mdm.ormlite.helpers.AppBlackListDAOHelper
import com.alvinix.mdm.ormlite.helpers.AppRepositoryDAOHelper
import com.alvinix.mdm.ormlite.helpers.AvTrustedFileDAOHelper
import com.alvinix.mdm.repository.AppCatalogGetter
import com.alvinix.mdm.repository.AppCatalogUpdater
import com.alvinix.mdm.repository.AppFragmentPageAdapter
import com.alvinix.mdm.repository.AppRepositoryActivity
import com.alvinix.mdm.server.State
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.services.AppUpdater
import com.alvinix.mdm.services.ProcessLockerService
import com.alvinix.mdm.services.checkers.AppListUpdater
import com.alvinix.mdm.services.dpc.provisioning.finalize.ProvisionFinalizeActivity
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity
import com.alvinix.mdm.ui.ViolationMessagesActivity
import com.alvinix.mdm.updater.CDNAppUpdater
import com.alvinix.mdm.updater.RemoteVersionInfo
import com.alvinix.mdm.updater.SelfUpdateActivity
import com.alvinix.mdm.utils.ISendQueryCallback
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.TrafficStatistic
import com.alvinix.mdm.utils.Transport
import com.alvinix.mdm.utils.Utils
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowToast

/**
 * MIME type that the registered installer filter accepts and that installerOpened waits for.
 */
private const val APK_TYPE = "application/vnd.android.package-archive"
/**
 * Content written into files the scanner must flag; the scan test expects it under the sign name
 * EICAR-Test-File.
 */
private const val EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"

/** App catalogue, blocked apps, install watcher, antivirus, self-update, provisioning and traffic counters. */
@RunWith(RobolectricTestRunner::class)
class AppsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The installer activity registered before each test; tests that remove it check the path
     * where no installer can open an APK.
     */
    private val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")

    /**
     * A fresh rule and seed for each test; tests alter the seed through rule.server.state() before
     * triggering the app.
     */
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
        // The same token as the seeded device uuid-1, so the app counts as enrolled for it.
        rule.prefs.randomHash = "tok-1"
        rule.prefs.authorized = true
        Transport() // sends what the queue holds
        // Registers the installer for ACTION_VIEW on content URIs of APK type, so an install
        // intent resolves to it.
        shadowOf(app.packageManager).addActivityIfNotPresent(installer)
        shadowOf(app.packageManager).addIntentFilterForActivity(installer,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content"); addDataType(APK_TYPE) })
        Robolectric.setupContentProvider(PicassoProvider::class.java) // the platform creates the manifest's providers at start
        // FileProvider keeps each authority's roots for the process: drop those of an earlier test's folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Lets the last exchange end before the server stops, and leaves no Transport of this test behind the queue. */
    @After
    fun drained() {
        settled()
        QueryQueue.setSendQueryCallback(object : ISendQueryCallback { override fun send() {} })
    }

    /** Waits until the queue is sent and the server has answered all. */
    private fun settled() {
        // First, every query must have left the queue.
        rule.await("the queue") { QueryQueue.getSize() == 0 }
        // Polls the server's exchange count every 300 ms and stops once two polls agree, so counts
        // 3, 4, 4 end on the third poll. seen starts at -1, so the first poll never ends the wait.
        var seen = -1
        rule.await("the last reply") { rule.server.exchanges().size.let { n -> (n == seen).also { seen = n; Thread.sleep(300) } } }
    }

    /** The app sends from the main looper: wait while running it. */
    private fun queries(type: Query.Type, count: Int): List<Query> {
        // May return more than count queries: all queries of that type received so far.
        rule.await("$count $type") { rule.server.queries(type).size >= count }
        return rule.server.queries(type)
    }

    /**
     * flags 0 leaves the app non-system; the version stays null unless one is given.
     */
    private fun install(pkg: String, version: String? = null) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg; versionName = version; applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = 0 } })

    /** Settings row fields that the preferences only read (nothing in the app writes them yet). */
    private fun settings(change: (Settings) -> Unit) =
        HelperFactory.getHelper().settingsDao.run { update(queryForAll().first().also(change)) }

    /** Waits until the app opens the system's package installer on an APK; returns its intent. */
    private fun installerOpened(): Intent {
        var started: Intent? = null
        // nextStartedActivity hands out each intent only once, so the last non-null one is kept
        // across polls until it has the APK type.
        rule.await("the installer") { started = shadowOf(app as android.app.Application).nextStartedActivity ?: started; started?.type == APK_TYPE }
        return started!!
    }

    /**
     * Makes the parent folders, writes the content and returns the same file.
     */
    private fun eicarIn(file: File) = file.apply { parentFile!!.mkdirs(); writeText(EICAR) }

    @Test
    fun catalogueIsListedAndAnAppsDetailsInstallItsApkFromTheServer() {
        // The served bytes must arrive unchanged in the download, which is compared at the end.
        val apk = File(app.cacheDir, "served.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4, 7, 7)) }
        // Points the seeded catalogue app at this file and at an icon URL on the rule server's
        // port.
        rule.server.state().apps.single().apply { this.apk = apk.path; iconUrl = "https://127.0.0.1:${rule.server.port()}/apps/notes.png" }
        // Runs the catalogue service once; the await then polls the database until its rows
        // appear.
        Robolectric.buildService(AppCatalogGetter::class.java, Intent()).create().startCommand(0, 1)
        rule.await("the catalogue") { AppRepositoryDAOHelper().applicationList.isNotEmpty() }
        val notes = AppRepositoryDAOHelper().getApplicationByPackageName("org.example.notes")!!
        assertEquals("Notes", notes.appName)
        assertTrue("taken from the catalogue", notes.isEnterprise)

        // The repository list is reached through the root activity's navigation graph.
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val nav = root.findNavController(R.id.navHostFragment)
        nav.navigate(R.id.appRepositoryFragment)
        rule.await("the list") { root.findViewById<RecyclerView>(R.id.my_recycler_view)?.adapter != null }
        val list = root.findViewById<RecyclerView>(R.id.my_recycler_view)
        // Only the one seeded catalogue app is listed.
        assertEquals(1, list.adapter!!.itemCount)

        // The details screen takes the stored row's id under appId.
        nav.navigate(R.id.appInfoFragment, Bundle().apply { putLong("appId", notes.id) })
        rule.await("the details") { root.findViewById<TextView>(R.id.appName)?.text == "Notes" }
        root.findViewById<Button>(R.id.actionButton).apply { assertEquals("Install", text) }.performClick()
        // The install intent's URI ends in the package name plus .apk.
        assertEquals("org.example.notes.apk", installerOpened().data!!.lastPathSegment)
        // The download lands under the cache folder's repository subfolder, in a folder named
        // after the package.
        val downloaded = File(Utils.getCacheFolder(app) + Constants.REPO_FOLDER_ON_SD + "org.example.notes/org.example.notes.apk")
        assertTrue(apk.readBytes().contentEquals(downloaded.readBytes()))
    }

    @Test
    fun blockedAppIsStoredAndStoppedInFront() {
        val service = Class.forName("com.alvinix.mdm.security.GetBlockedApplications").asSubclass(Service::class.java)
        Robolectric.buildService(service, Intent()).create().startCommand(0, 1)
        // Waits until the server's blocked list is stored for the seeded package.
        rule.await("the blocked apps") { AppBlackListDAOHelper().getBlackAppRow("org.example.game")!!.isNotEmpty() }

        install("org.example.game")
        // Makes the game the top activity of the only running task, which the locker reads.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo().apply {
            topActivity = ComponentName("org.example.game", "org.example.game.Main")
        }))
        // One check, run synchronously: the violation screen must already be started when it
        // returns.
        ProcessLockerService().startChecking()
        val shown = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(ViolationMessagesActivity::class.java.name, shown.component!!.className)
        assertTrue(shown.getStringExtra(ViolationMessagesActivity.MESSAGE)!!.contains("blocked by your administrator"))
    }

    @Test
    fun installFoundByTheListCheckIsReportedAndBlockedAsUnknownSource() {
        val updater = AppListUpdater()
        // Runs before and after the install, so the second run sees one new package and exactly
        // one APPLICATION query with an INSTALL event follows.
        updater.checkUpdates()
        install("org.example.sideloaded")
        updater.checkUpdates()
        val event = queries(Query.Type.APPLICATION, 1).single().application
        assertEquals(EventWithApplication.AppAction.INSTALL, event.action)
        assertEquals("org.example.sideloaded", event.application.`package`)
        // The new package is also stored as blocked, with the unknown-source type.
        assertEquals(Constants.BLOCKED_APP_UNKNOWN_SOURCE, AppBlackListDAOHelper().getBlackAppRow("org.example.sideloaded")!!.single().type)
    }

    @Test
    fun scanCommandReportsTheVirusListAndTheServersReactionDecidesOnTheFile() {
        // Fetching the MANUAL reaction first makes the scan leave infected files for the user.
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_ANTIVIRUS_REACTION))
        rule.await("the antivirus reaction") { rule.prefs.defaultUserVirusActions == Constants.MANUAL_VIRUS }
        val eicar = eicarIn(File(Environment.getExternalStorageDirectory(), "Download/eicar.com"))

        // Queues an SD scan command for uuid-1; checkCommands fetches it, and running it starts
        // ScanService.
        rule.server.queueCommand("uuid-1", Command.newBuilder().setType(Command.Type.ANTIVIRUS)
            .setAntivirus(Command.Antivirus.newBuilder().setScanType(AntivirusScanType.SD_SCAN)).build())
        CommandsChecker().checkCommands()
        var start: Intent? = null
        // Drains started services until ScanService's intent appears, keeping it across polls
        // because each intent is handed out once.
        rule.await("the scan's start") {
            start = generateSequence { shadowOf(app as android.app.Application).nextStartedService }
                .firstOrNull { it.component?.className == ScanService::class.java.name } ?: start
            start != null
        }
        // Robolectric records started services without running them, so the scan is built by hand
        // from the captured intent.
        val scan = Robolectric.buildService(ScanService::class.java, start)
        scan.create().startCommand(0, 1)
        // isStoppedBySelf marks the end of the scan.
        rule.await("the scan") { shadowOf(scan.get()).isStoppedBySelf }
        scan.destroy()
        // Two ANTIVIRUS queries are awaited; the report is the one that carries a virus list.
        val report = queries(Query.Type.ANTIVIRUS, 2).first { it.hasVirusList() }.virusList
        assertEquals(AntivirusScanType.SD_SCAN, report.scanType)
        val virus = report.virusList.single()
        assertEquals(eicar.canonicalPath, File(virus.filePath).canonicalPath)
        assertEquals("EICAR-Test-File", virus.signName)
        // UNDEFINED under MANUAL: no action was taken on the file.
        assertEquals(VirusAction.UNDEFINED, virus.virusAction)
        assertTrue("left for the user to decide", eicar.exists())
        assertEquals(1L, AvUtils.getBaseVersion(app))

        // Serving UNINSTALL and fetching the reaction again changes the stored default action.
        rule.server.state().antivirusReaction("UNINSTALL")
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_ANTIVIRUS_REACTION))
        rule.await("the new reaction") { rule.prefs.defaultUserVirusActions == Constants.UNINSTALL_VIRUS }
        // The same intent with start id 2 rescans. This time the file is deleted during the scan
        // and a removal report follows.
        val again = Robolectric.buildService(ScanService::class.java, start)
        again.create().startCommand(0, 2)
        rule.await("the second scan") { shadowOf(again.get()).isStoppedBySelf }
        again.destroy()
        assertFalse("removed at once", eicar.exists())
        rule.await("the removal report") { rule.server.queries(Query.Type.ANTIVIRUS).any { it.hasVirusFileRemoved() } }
    }

    @Test
    fun selfUpdateCheckAgainstTheVersionFileAndTheUpdateScreenInstallsTheServedApk() {
        val apk = File(app.cacheDir, "client.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4, 2)) }
        rule.server.state().update.apk = apk.path
        // A forced check, awaited through its job; code 21100 leads to the update notification.
        runBlocking { CDNAppUpdater(app).getVersion(force = true).join() }
        rule.await("the notification") {
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Constants.NOTIFICATION_UPDATE_AVAILABLE) != null
        }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Constants.NOTIFICATION_UPDATE_AVAILABLE)
        // The notification's content intent carries the RemoteVersionInfo that the update screen
        // reads.
        val open = shadowOf(notification.contentIntent).savedIntent
        val info = open.getParcelableExtra<RemoteVersionInfo>("remoteVersionInfo")!!
        assertEquals(21100, info.code)
        // The APK URL is built from the update's name, 10.0.2.
        assertTrue(info.apkUrl.endsWith("/update/10.0.2.apk"))
        val screen = Robolectric.buildActivity(SelfUpdateActivity::class.java, open).setup().get()
        assertEquals("New version: 10.0.2", screen.findViewById<TextView>(R.id.new_version).text.toString())
        assertEquals("Fixes", screen.findViewById<TextView>(R.id.whats_new_text).text.toString())
        // Continue downloads the APK into the repository folder as APK_FILE and opens the
        // installer on it.
        screen.findViewById<Button>(R.id.btn_continue).performClick()
        assertEquals(Constants.APK_FILE, installerOpened().data!!.lastPathSegment)
        assertTrue(apk.readBytes().contentEquals(File(Utils.getCacheFolder(app) + Constants.REPO_FOLDER_ON_SD, Constants.APK_FILE).readBytes()))
    }

    @Test
    fun selfUpdateWithoutAnInstallerClosesTheLoader() {
        // With the installer gone, the loader dialog must still close instead of staying up.
        shadowOf(app.packageManager).removeActivity(ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart"))
        rule.server.state().update.apk = File(app.cacheDir, "client.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4, 2)) }.path
        // Built directly with the serving URL, so no version check runs.
        val info = RemoteVersionInfo("10.0.2", 21100, "", "https://127.0.0.1:${rule.server.port()}/update/10.0.2.apk")
        val screen = Robolectric.buildActivity(SelfUpdateActivity::class.java, Intent().putExtra("remoteVersionInfo", info)).setup().get()
        screen.findViewById<Button>(R.id.btn_continue).performClick()
        rule.await("the loader's end") { screen.alertDialog?.isShowing == false }
    }

    @Test
    fun provisioningEnrolsWithTheLinkToken() {
        // Starts unenrolled, as the system's provisioning flow does.
        rule.prefs.authorized = false
        // The URL's last segment is the seeded PIN 1234.
        val extras = PersistableBundle().apply { putString("enroll_url", "https://127.0.0.1:${rule.server.port()}/enroll/1234") }
        val intent = Intent().putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)
        val screen = Robolectric.buildActivity(ProvisioningActivity::class.java, intent).setup().get()
        assertEquals(ProvisioningActivity.EnrollState.Ready, screen.state.value)
        // Authorization runs with the token and host that the screen took from that URL.
        screen.vm.processAuthorization(token = screen.tok, host = screen.host)
        rule.await("the enrolment") { screen.state.value != ProvisioningActivity.EnrollState.Ready }
        assertEquals(ProvisioningActivity.EnrollState.Done, screen.state.value)
        assertTrue(rule.prefs.authorized)
        // The stored hash is the token of the device the server added last.
        assertEquals(rule.server.devices().values.last(), rule.prefs.randomHash)
        // the system's next step: the policy-compliance screen, which ends on its own
        val finalize = Robolectric.buildActivity(ProvisionFinalizeActivity::class.java,
            Intent(DevicePolicyManager.ACTION_ADMIN_POLICY_COMPLIANCE)).setup()
        // Two seconds on the main looper let the compliance screen's delayed finish run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(finalize.get().isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(finalize.get()).resultCode)
    }

    @Test
    fun trafficIsCountedPerType() {
        // Writes under one type add up: 1000 + 536 = 1536 bytes, shown as 1.5 KiB (1536 / 1024),
        // followed by a dashed line and the sum.
        TrafficStatistic.writeIncoming("REPOSITORY_APK", 1000)
        TrafficStatistic.writeIncoming("REPOSITORY_APK", 536)
        val lines = File(app.filesDir, "traffic_incoming.log").readLines()
        assertEquals(listOf("REPOSITORY_APK-1536 - 1.5 KiB", "---------------------", "Sum: 1.5 KiB"), lines)
    }

    @Test
    fun repositoryTabsListRequiredMissingAppsAndInstalledAppsBehindTheCatalogue() {
        // versionCompare goes by numeric parts, not text: 1.10 is above 1.9, and 1.2 is below
        // 1.2.1, so a missing part counts as lower.
        val compare = listOf("1.10" to "1.9", "1.9" to "1.10", "2.0" to "2.0", "1.2" to "1.2.1")
        assertEquals(listOf(1, -1, 0, -1), compare.map { (a, b) -> Utils.versionCompare(a, b) })
        install("org.example.current", "2.0"); install("org.example.old", "1.9"); install("org.example.ahead", "1.10"); install("org.example.gone", "1.0")
        fun entry(pkg: String, version: String, required: Boolean = false) =
            Application.newBuilder().setPackage(pkg).setName(pkg).setVersion(version).setIsRequired(required).setIsEnterprise(true)
        // Catalogue against installs: missing is required and absent, and current is required and
        // equal. old (1.9 installed, 1.10 listed) and gone (1.0 against 1.1) are behind, while
        // ahead (1.10 against 1.9) is in front.
        AppCatalogUpdater().processUpdate(ApplicationCatalog.newBuilder().addApplications(entry("org.example.missing", "1.0", true))
            .addApplications(entry("org.example.current", "2.0", true)).addApplications(entry("org.example.old", "1.10"))
            .addApplications(entry("org.example.ahead", "1.9")).addApplications(entry("org.example.gone", "1.1")).build())
        val stored = AppRepositoryDAOHelper()
        // Action 1007 marks exactly the two installed apps that are behind the catalogue; ahead,
        // with the higher installed version, does not get it.
        assertEquals(listOf("org.example.old", "org.example.gone"), stored.applicationList.filter { it.action == 1007 }.map { it.appPackage })
        stored.changeInstallState("org.example.gone", false) // uninstalled since: no longer an update

        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        root.findNavController(R.id.navHostFragment).navigate(R.id.appRepositoryFragment)
        // tabs maps each page title to its list's item count and yields null until every page's
        // list exists, which the await relies on.
        fun pages(a: Activity = root) = a.findViewById<ViewPager>(R.id.pager)?.adapter as AppFragmentPageAdapter?
        fun tabs(a: Activity = root) = pages(a)?.let { p -> (0 until p.count).associate { p.getPageTitle(it).toString() to
            p.getItem(it).view?.findViewById<RecyclerView>(R.id.my_recycler_view)?.adapter?.itemCount } }?.takeIf { null !in it.values }
        rule.await("the tabs") { tabs() != null }
        // All lists 5. Required counts only missing, since current is installed. Updates counts
        // only old, since gone was just marked uninstalled.
        assertEquals(mapOf("All" to 5, "Required" to 1, "Updates" to 1), tabs())
        val tabLayout = root.findViewById<TabLayout>(R.id.tab_layout)
        // Only Required and Updates show a visible badge with their count.
        assertEquals(listOf(null, 1, 1), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.badge?.takeIf { b -> b.isVisible }?.number })
        val screen = Robolectric.buildActivity(AppRepositoryActivity::class.java).setup().get() // the repository's own screen
        rule.await("the screen's tabs") { tabs(screen) != null }
        assertEquals(mapOf("All" to 5, "Required" to 1, "Updates" to 1), tabs(screen))
        // Once the required app is in and the outdated one gone, the tabs redraw without Required and Updates.
        stored.changeInstallState("org.example.missing", true); stored.changeInstallState("org.example.old", false)
        // The repository broadcast makes the open list rebuild its tabs; idling the looper
        // delivers it.
        app.sendBroadcast(Intent(Constants.BROADCAST_REPOSITORY))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // With no required app missing and no update left, only All remains.
        assertEquals(listOf("All"), (0 until pages()!!.count).map { pages()!!.getPageTitle(it).toString() })
    }

    @Test
    fun detailsButtonUninstallsFollowsTheInstallStateAndTellsOfAMissingInstaller() {
        rule.server.state().apps.single().apk = File(app.cacheDir, "served.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4)) }.path
        val stored = AppRepositoryDAOHelper()
        // chat gets action 1004 and notes gets 1003; both are installed, and each has an
        // installation URL on the rule server.
        listOf("org.example.chat" to 1004, "org.example.notes" to 1003).forEach { (pkg, code) -> install(pkg)
            stored.addApplication(AppRepository().apply { appPackage = pkg; appName = pkg; action = code; screenshots = "" // no icon
                installationUrl = "https://127.0.0.1:${rule.server.port()}/apps/$pkg.apk" }) }
        val screen = Robolectric.buildActivity(RootActivity::class.java).setup()
        fun details(pkg: String): Button = screen.get().run {
            findNavController(R.id.navHostFragment).navigate(R.id.appInfoFragment, Bundle().apply { putLong("appId", stored.getApplicationByPackageName(pkg)!!.id) })
            rule.await("the details") { findViewById<TextView>(R.id.appName)?.text == pkg }
            findViewById(R.id.actionButton)
        }
        // chat's button offers Uninstall, and the click starts an ACTION_DELETE for its package.
        details("org.example.chat").apply { assertEquals("Uninstall", text) }.performClick()
        val started = generateSequence { shadowOf(app as android.app.Application).nextStartedActivity }.first { it.action == Intent.ACTION_DELETE }
        assertEquals("package:org.example.chat", started.dataString)
        val button = details("org.example.notes")
        // notes shows Installed, disabled, while the package is present.
        assertEquals("Installed" to false, button.text.toString() to button.isEnabled)
        shadowOf(app.packageManager).deletePackage("org.example.notes")
        // Pausing and resuming makes the screen recheck the install state after the package is
        // removed.
        screen.pause().resume()
        assertEquals("Install" to true, button.text.toString() to button.isEnabled)
        // With the installer removed, Install ends in a toast with the failure text.
        shadowOf(app.packageManager).removeActivity(installer)
        button.performClick()
        rule.await("the failure notice") { ShadowToast.getTextOfLatestToast()?.contains("failed for install") == true }
    }

    @Test
    fun recycledCatalogueRowsShowTheirOwnAppsButton() {
        val stored = AppRepositoryDAOHelper()
        (1..20).forEach { i -> stored.addApplication(AppRepository().apply { appPackage = "org.example.app$i"; appName = appPackage; action = 1003 })
            // Twenty rows with action 1003, the first ten of them installed.
            if (i <= 10) install("org.example.app$i") }
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        root.findNavController(R.id.navHostFragment).navigate(R.id.appRepositoryFragment)
        rule.await("the list") { root.findViewById<RecyclerView>(R.id.my_recycler_view)?.adapter != null }
        val list = root.findViewById<RecyclerView>(R.id.my_recycler_view)
        // Scrolls 40 steps of 100 px, idling after each, so row views are reused for apps further
        // down.
        repeat(40) { list.scrollBy(0, 100); shadowOf(android.os.Looper.getMainLooper()).idle() }
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<Button>(R.id.actionButton) }
        // Every visible row shows Install, enabled: no reused view keeps an installed app's state.
        assertEquals(List(shown.size) { "Install" to true }, shown.map { it.text.toString() to it.isEnabled })
    }

    @Test
    fun serverInstallActionHasTheDeviceOwnerInstallTheServedApk() {
        rule.server.state().apps.single().apk = File(app.cacheDir, "served.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4)) }.path
        // Device owner is the case in which a server install is expected to open a
        // PackageInstaller session.
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminBroadcastReceiver.getComponentName(app))
        val event = EventWithApplication.newBuilder().setAction(EventWithApplication.AppAction.INSTALL).setApplication(Application.newBuilder()
            .setPackage("org.example.notes").setApkInstallUrl("https://127.0.0.1:${rule.server.port()}/apps/org.example.notes.apk"))
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik") // AppManagerFactory hands out the device's managers on Android's VM only
        try {
            rule.server.queueCommand("uuid-1", Command.newBuilder().setType(Command.Type.APPLICATIONS).addApplications(event).build())
            CommandsChecker().checkCommands()
            // Waits for an install session that names the package.
            rule.await("the install session") { app.packageManager.packageInstaller.allSessions.any { it.appPackageName == "org.example.notes" } }
        } finally {
            // Restored even when the test fails, since the property is shared by the whole JVM.
            System.setProperty("java.vm.name", vm)
        }
    }

    @Test
    fun serverBlockActionIsEnforcedExceptForTrustedAndRepositoryApps() {
        val apps = listOf("org.example.chat", "org.example.trusted", "org.example.repo")
        val command = Command.newBuilder().setType(Command.Type.APPLICATIONS)
        // One APPLICATIONS command blocks all three packages.
        apps.forEach { pkg -> command.addApplications(EventWithApplication.newBuilder()
            .setAction(EventWithApplication.AppAction.BLOCK).setApplication(Application.newBuilder().setPackage(pkg))) }
        rule.server.queueCommand("uuid-1", command.build())
        CommandsChecker().checkCommands()
        rule.await("the blocks") { apps.all { AppBlackListDAOHelper().getBlackAppRow(it)!!.isNotEmpty() } }
        // Server blocks carry the BLOCKED_APP_FROM_SERVER type.
        assertEquals(Constants.BLOCKED_APP_FROM_SERVER, AppBlackListDAOHelper().getBlackAppRow("org.example.chat")!!.single().type)

        // After the blocks are stored, one package is marked trusted and another is added to the
        // repository table.
        AvTrustedFileDAOHelper().addTrustedFile("org.example.trusted")
        AppRepositoryDAOHelper().addApplication(AppRepository().apply { appPackage = "org.example.repo"; appName = "Repo" })
        // Each package in turn is made the top task; a started activity afterwards means it was
        // stopped.
        val stopped = apps.map { pkg ->
            shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo().apply {
                topActivity = ComponentName(pkg, "$pkg.Main") }))
            ProcessLockerService().startChecking()
            shadowOf(app as android.app.Application).nextStartedActivity != null
        }
        // Only chat is stopped, although all three are stored as blocked.
        assertEquals(listOf(true, false, false), stopped)
    }

    @Test
    fun sdCardWatcherReportsAnInfectedFileButNotACleanOrTrustedOne() {
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_ANTIVIRUS_REACTION)) // as enrolment's INIT_APP does
        rule.await("the antivirus reaction") { rule.prefs.defaultUserVirusActions == Constants.MANUAL_VIRUS }
        val dir = File(Environment.getExternalStorageDirectory(), "Download")
        val clean = File(dir, "clean.txt").apply { parentFile!!.mkdirs(); writeText("hello") }
        val trusted = eicarIn(File(dir, "trusted.com"))
        val infected = eicarIn(File(dir, "eicar.com"))
        // The trusted file holds the test content too, but its absolute path is listed as trusted.
        AvTrustedFileDAOHelper().addTrustedFile(trusted.absolutePath)
        val watcher = Robolectric.buildService(SdCardFileObserverService::class.java).create().startCommand(0, 1).get()
        // Robolectric's FileObserver only passes create/modify/delete: hand the watcher its close-write events.
        val observer = SdCardFileObserverService::class.java.getDeclaredField("observer").apply { isAccessible = true }.get(watcher) as FileObserver
        // Only the name is passed, as FileObserver events name the file relative to the watched
        // folder.
        listOf(clean, trusted, infected).forEach { observer.onEvent(FileObserver.CLOSE_WRITE, it.name) }
        fun reported() = rule.server.queries(Query.Type.ANTIVIRUS).filter { it.hasVirusList() }
            .flatMap { q -> q.virusList.virusList.map { File(it.filePath).canonicalPath } }
        // Waits for the infected file, then settles, so a late report about the other files would
        // show up in the exact-list check.
        rule.await("the report") { infected.canonicalPath in reported() }
        settled()
        assertEquals(listOf(infected.canonicalPath), reported())
        // Watcher reports use the EXTERNAL_INFECTION scan type, and only one query carries a list.
        assertEquals(AntivirusScanType.EXTERNAL_INFECTION, rule.server.queries(Query.Type.ANTIVIRUS).single { it.hasVirusList() }.virusList.scanType)
    }

    @Test
    fun virusDatabaseUpdateInstallsANewerBaseAndSendsItsETag() {
        val sample = File(app.filesDir, "sample.bin").apply { writeText("harmless new sample") }
        // Lowercase hex SHA-256 of the sample, the key that the served base lists.
        val hash = MessageDigest.getInstance("SHA-256").digest(sample.readBytes()).joinToString("") { "%02x".format(it) }
        // One signature line for the sample plus a four-byte trailer; after install the base
        // version reads 200.
        val base = "$hash:9:Test-New\n".toByteArray() + byteArrayOf(200.toByte(), 0, 0, 0)
        val asked = CopyOnWriteArrayList<String>()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/bases.cvd") { ex -> ex.use {
            // Records each If-None-Match sent, empty when absent. The ETag b2 gets 304; anything
            // else gets the full base with that ETag.
            val etag = ex.requestHeaders.getFirst("If-None-Match").orEmpty().also { asked += it }
            if (etag == "\"b2\"") ex.sendResponseHeaders(304, -1)
            else { ex.responseHeaders.add("ETag", "\"b2\""); ex.sendResponseHeaders(200, base.size.toLong()); ex.responseBody.write(base) }
        } }
        http.start()
        try {
            settings { it.antivirusUpdateServer = "http://127.0.0.1:${http.address.port}/bases.cvd" }
            // The current base doesn't know the sample yet.
            assertFalse(VirusScanner(app, "test").scanFile(sample.path)!!.getBoolean("isFound"))
            File(app.filesDir, Constants.BASES_CVD).writeBytes(ByteArray(0)) // a copy cut short
            // First update: no ETag is sent, so the full base is installed.
            DatabaseUpdater().startUpdate()
            assertEquals(200L, AvUtils.getBaseVersion(app))
            assertEquals("Test-New", VirusScanner(app, "test").scanFile(sample.path)!!.getString("sign_name"))
            // Second update sends the stored ETag and gets 304, which leaves the base as it is.
            DatabaseUpdater().startUpdate()
            assertEquals(listOf("", "\"b2\""), asked.toList())
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun scheduledScanStartsOnAScheduledDayOnlyAndTakesTheDayOff() {
        // Full battery and firstRun off are set so that only the day decides whether a scan
        // starts.
        rule.prefs.batteryLevel = 100
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putBoolean("firstRun", false).commit()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // The next day in Calendar's 1..7 numbering: 3 gives 4, and 7 wraps to 1.
        val other = today % 7 + 1
        // Runs one scheduler check and drains the ScanService starts it made.
        fun scans(): List<Intent> { runBlocking { AppUpdater().checkAntivirScheduler().join() }
            return generateSequence { shadowOf(app as android.app.Application).nextStartedService }
                .filter { it.component?.className == ScanService::class.java.name }.toList() }
        rule.prefs.schedulerDayOfWeek = "$other"
        // A schedule naming only another day starts no scan.
        assertEquals(0, scans().size)
        rule.prefs.schedulerDayOfWeek = "$other:$today"
        val scan = scans().single()
        // Today's entry starts one scan with scanType and scanReason 2, and is removed from the
        // schedule, leaving the other day.
        assertEquals(listOf(2, 2), listOf(scan.getIntExtra("scanType", 0), scan.getIntExtra("scanReason", 0)))
        assertEquals("$other", rule.prefs.schedulerDayOfWeek)
    }

    @Test
    fun updateNoticeNeedsANewerCodeAndOutsideTheTimeoutAnUnsuspendedCriticalUpdate() {
        settings { it.selfUpdateTimeout = -1L } // checks only for critical updates unless forced
        val notices = app.getSystemService(NotificationManager::class.java)
        // Each call clears notifications and serves an update with the given code and flags. It
        // then resets suspension and the next-check time, runs one check and returns the notice
        // title, if any.
        fun notice(code: Int, critical: Boolean, suspended: Boolean, force: Boolean = false): CharSequence? {
            notices.cancelAll()
            rule.server.state().update = State.Update().apply { name = "10.0.3"; this.code = code; this.critical = critical }
            rule.prefs.setSuspendCriticalUpdates(suspended)
            rule.prefs.setNextSelfUpdateTimestamp(0)
            runBlocking { CDNAppUpdater(app).getVersion(force).join() }
            return shadowOf(notices).getNotification(Constants.NOTIFICATION_UPDATE_AVAILABLE)?.extras?.getCharSequence(Notification.EXTRA_TITLE)
        }
        assertNull(notice(21036, critical = true, suspended = false, force = true)) // the client's own code
        // A newer but non-critical update is ignored unless the check is forced.
        assertNull(notice(21100, critical = false, suspended = false))
        // A suspended critical update shows nothing.
        assertNull(notice(21100, critical = true, suspended = true))
        // Only a newer, critical, unsuspended update shows the critical notice.
        assertEquals(app.getString(R.string.found_new_critical_version), notice(21100, critical = true, suspended = false))
    }
}
