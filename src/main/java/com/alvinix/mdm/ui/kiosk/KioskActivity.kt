/*
 * Runs a lock-task kiosk screen whose allowed apps and mode come from a kiosk config stored
 * through the realm service. Each onResume starts a one-second clock, registers a local
 * "stopKiosk" receiver and reapplies the config, and onStart and onNewIntent can reapply it too.
 * applyKioskConfig loads the config on the IO scope, enters lock task, fills in each allowed app's
 * icon and label, and publishes the result to the Compose Dashboard through MutableState fields.
 * The same state fields drive the bypass and permission dialogs. The kiosk is left either through
 * the bypass password, which records the bypass state, or through the broadcast, which clears the
 * stored kiosk settings; both paths stop lock task and finish.
 */
package com.alvinix.mdm.ui.kiosk

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.provider.Telephony
import android.telecom.TelecomManager
import android.view.View
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.realmModule
import com.alvinix.mdm.realm.RealmService
import com.alvinix.mdm.repository.AppManagerFactory
import com.alvinix.mdm.ui.kiosk.KioskConfig.AppInfo
import com.alvinix.mdm.ui.kiosk.compose.Dashboard
import com.alvinix.mdm.ui.kiosk.compose.IBottomBarHandler
import com.alvinix.mdm.ui.kiosk.compose.KioskBypassDialog
import com.alvinix.mdm.ui.kiosk.compose.RequestPermissionDialog
import com.alvinix.mdm.ui.kiosk.compose.theme.KioskTheme

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Passed to Dashboard as its IBottomBarHandler, so onEmailClick, onMessengerClick, onDialpadClick
 * and onBypassClick calls arrive at the overrides below.
 */
class KioskActivity : AppCompatActivity(), IBottomBarHandler, KodeinAware {
    /**
     * Realm access and config loading run on this IO scope, and steps that start activities or
     * lock task are relaunched on Dispatchers.Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val parentKodein: Kodein by closestKodein(ContextHolder.context())
    /**
     * Built on first use, this container extends the nearest parent container and imports
     * realmModule once; realmService is resolved from it.
     */
    override val kodein = Kodein.lazy(init = {
        extend(parentKodein)
        importOnce(realmModule)
    })
    private val realmService: RealmService by instance(tag = "RealmService")
    private val am: ActivityManager by lazy { getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    /**
     * Stays null until applyKioskConfig publishes a config whose installed apps already carry
     * icons and labels.
     */
    internal val config: MutableState<KioskConfig?> = mutableStateOf(null)
    /**
     * Holds the formatted clock text, which the clockRunner timer rewrites every second.
     */
    internal val time: MutableState<String> = mutableStateOf("")
    /**
     * Set by onBypassClick and cleared when the password dialog is dismissed.
     */
    internal val openKioskBypassDialog = mutableStateOf(false)
    /**
     * Set when single-app mode lacks usage access, and cleared on dismiss or after the settings
     * screen is opened.
     */
    internal val openPermissionRequestDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge display is switched on only for VANILLA_ICE_CREAM and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }

        setContent {
            KioskTheme (
                dynamicColor = false
            ) {
                Dashboard(config, time, this)

                if (openKioskBypassDialog.value) {
                    // A wrong password shows a toast. If there is no config, or the config has no
                    // password, confirming does nothing.
                    KioskBypassDialog(
                        onDismissRequest = { openKioskBypassDialog.value = false },
                        onPasswordConfirm = {
                            config.value?.let { conf ->
                                conf.pass?.let { pass ->
                                    if (it == pass)
                                        closeKiosk()
                                    else
                                        Toast.makeText(applicationContext, "Wrong admin password", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    )
                }

                if (openPermissionRequestDialog.value) {
                    // Usage access is not checked here; the next applyKioskConfig, which runs on
                    // every resume, checks it again.
                    RequestPermissionDialog(
                        onDismissRequest = { openPermissionRequestDialog.value = false },
                        onPermissionRequest = {
                            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                            startActivity(intent)

                            openPermissionRequestDialog.value = false
                        }
                    )
                }
            }
        }
    }

    /**
     * Registered in onResume for the non-exported "stopKiosk" action and unregistered in onStop.
     */
    private val stopBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopKiosk()
        }
    }

    /**
     * Acts only while lock task is LOCKED. It joins cleanKioskSettings before stopping lock task,
     * so a later applyKioskConfig finds no stored config.
     */
    private fun stopKiosk() = scope.launch {
        if (am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_LOCKED) {
            realmService.cleanKioskSettings().join()

            stopLockTask()
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // unregisterReceiver throws when the receiver is not registered; here that exception is
        // only logged.
        try {
            applicationContext.unregisterReceiver(stopBroadcastReceiver)
        } catch (e: Exception) {
            Logger.e(e.message.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the config only when lock task is already LOCKED. In the NONE or PINNED state,
        // onStart does nothing and onResume still applies it.
        if (am.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE) {
            if (am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_LOCKED) {
                applyKioskConfig(intent)
            }

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The config is always reloaded from the realm service, so each new intent acts only as a
        // trigger to reload.
        applyKioskConfig(intent)
    }

    /**
     * Apply the kiosk config stored in the realm; finishes the activity if there is none
     */
    private fun applyKioskConfig(intent: Intent?) = scope.launch {
        // When the manager is null, apps are not unblocked but are still shown.
        val manager = AppManagerFactory.manager

        val pm = applicationContext.packageManager

        // A missing stored config means no kiosk, so lock task is left and the activity finishes.
        val cfg = realmService.getKiosk()
        if (cfg == null) {
            stopLockTask()
            finish()
            return@launch
        }

        startLockTask()

        // map is used only for its side effects. Each stored AppInfo gets its icon and label
        // before config.value is published, so the dashboard never shows them blank. A package
        // that is not installed keeps neither, and the dashboard shows it by its package name.
        cfg.allowedApps?.map {
            // Each allowed package is unblocked first, even one that then turns out not to be
            // installed.
            manager?.unblockApp(it.pack)

            val applicationInfo = try {
                pm.getApplicationInfo(it.pack, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return@map
            }
            val icon = pm.getApplicationIcon(applicationInfo)
            // Every icon is drawn into a fixed 124 by 124 bitmap, whatever the drawable's own
            // size.
            val bmp: Bitmap = icon.toBitmap(124, 124)
            val name = pm.getApplicationLabel(applicationInfo)

            it.icon = bmp
            it.name = name.toString()
        }
        config.value = cfg

        // In single-app mode the first allowed app is brought to the front. This needs usage access
        // to read the foreground package.
        if (cfg.kioskMode == Profile.Kiosk.Mode.SINGLE_APP_MODE_VALUE) {
            if (checkAppOpsPermission()) {
                // Only the first allowed app is used. A null or empty list launches nothing.
                val app = cfg.allowedApps?.firstOrNull()

                val foregroundApp = getForegroundApp()
                // Nothing is launched when that package is the latest app resumed within the last
                // minute.
                if (app != null && app.pack != foregroundApp) {
                    // Starting the app and re-entering lock task run as a child job on the main
                    // dispatcher.
                    launch(Dispatchers.Main) {
                        startApp(app.pack)

                        startLockTask()
                    }
                }
            } else
                openPermissionRequestDialog.value = true
        }
    }

    /**
     * Builds new AppInfo objects rather than changing the given ones. A package that is not
     * installed throws NameNotFoundException out of the whole map.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun List<AppInfo>.toAppInfo(): List<AppInfo> {
        val pm = applicationContext.packageManager

        return this.map {
            val applicationInfo = pm.getApplicationInfo(it.pack, 0)
            val icon = pm.getApplicationIcon(applicationInfo)
            val bmp: Bitmap = icon.toBitmap(124, 124)
            val name = pm.getApplicationLabel(applicationInfo)

            return@map AppInfo(bmp, name.toString(), it.pack)
        }
    }

    /**
     * Opens whatever activity handles the email category, or shows a toast when none resolves.
     */
    override fun onEmailClick() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(applicationContext, "Email application not found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onMessengerClick() {
        // Launches the default SMS app through startApp, which also skips the launch when that app
        // is already in the foreground.
        val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(applicationContext);
        startApp(defaultSmsPackage)
    }

    override fun onDialpadClick() {
        val telecomManager = applicationContext.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // With no default dialer the empty package finds no launch intent, so startApp shows its toast.
        startApp(telecomManager.defaultDialerPackage ?: "")
    }

    /**
     * Returns without launching when the package is the latest app resumed in the last minute;
     * otherwise it starts the package's launcher intent.
     */
    private fun startApp(pack: String) {
        checkProcesses(pack)
        if (getForegroundApp() == pack)
            return

        val pm = applicationContext.packageManager
        val intent = pm.getLaunchIntentForPackage(pack)
        if (intent?.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(applicationContext, "Dialer application not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Records the bypass state through the realm service, then stops lock task and finishes on the
     * main thread.
     */
    internal fun closeKiosk() = scope.launch {
        val updateJob = realmService.updateBypassState(true)
        println(updateJob)

        launch(Dispatchers.Main) {
            stopLockTask()
            finish()
        }
    }

    override fun onBypassClick() {
        openKioskBypassDialog.value = true
    }

    private var clockTimer: Timer? = null

    /**
     * A new Timer is created on each onResume. Its task runs on the timer's own thread, first at
     * once and then every 1000 ms.
     */
    private fun clockRunner() {
        val timer = Timer()
        clockTimer = timer

        timer.schedule(object : TimerTask() {
            override fun run() {
                val date = Calendar.getInstance().time;
                // A new formatter is made on each tick, using the default locale.
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                val datetime = simpleDateFormat.format(date);

                time.value = datetime
            }
        }, 0, 1000)
    }

    override fun onResume() {
        super.onResume()

        clockRunner()

        // Because the receiver is non-exported, only this app or the system can deliver
        // "stopKiosk" to it.
        ContextCompat.registerReceiver(
            applicationContext,
            stopBroadcastReceiver,
            IntentFilter("stopKiosk"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Runs on every resume, so returning from the usage access settings checks the permission
        // again.
        applyKioskConfig(intent)
    }

    override fun onPause() {
        super.onPause()
        // The clock started in onResume stops here; the next onResume starts a new one.
        clockTimer?.cancel()
    }

    /**
     * Enable or disable system UI
     *
     * @param enable true to enable immersive, false to disable
     */
    private fun setImmersiveMode(enable: Boolean) {
        // Sticky immersive mode hides the status and navigation bars until a swipe briefly shows
        // them. The other branch keeps only the layout flags, so content stays laid out
        // full-screen while the bars are visible.
        if (enable) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Package that most recently moved to the foreground within the last minute, or null
     */
    private fun getForegroundApp(): String? {
        var currentApp: String? = null
        var lastTimeStamp = 0L

        val usm = applicationContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        val time = System.currentTimeMillis()
        // The window is the last 60,000 ms (1000 * 60). If no app was resumed in that time, null
        // is returned.
        var usageEvents = usm.queryEvents(time - 1000 * 60, time)

        // One Event object is reused, and getNextEvent overwrites it on each step.
        var usageEvent = UsageEvents.Event();

        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(usageEvent);

            // Keeps the ACTIVITY_RESUMED event with the largest timestamp. Because the comparison
            // is strict, a tie keeps the event seen first.
            if (usageEvent.eventType == UsageEvents.Event.ACTIVITY_RESUMED && usageEvent.timeStamp > lastTimeStamp) {
                lastTimeStamp = usageEvent.timeStamp
                currentApp = usageEvent.packageName
            }
        }

        return currentApp
    }

    private fun checkProcesses(packageName: String) {
        val appProcesses = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcesses)
    }

    /**
     * Reads the usage-stats app op for this uid and package. Only MODE_ALLOWED counts, so
     * MODE_DEFAULT and every other mode give false.
     */
    private fun checkAppOpsPermission(): Boolean {
        var granted = false

        val appOps = applicationContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName)
        if (mode == AppOpsManager.MODE_ALLOWED) {
            granted = true
        }

        return granted
    }

    companion object {
        const val KIOSK_CONF = "KIOSK_CONF"
    }
}
