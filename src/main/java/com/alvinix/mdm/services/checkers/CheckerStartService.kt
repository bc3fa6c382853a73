/*
 * When started, this service goes on only if the authorized preference is set, and otherwise stops
 * itself. It then holds a partial wake lock, enters the foreground with a fixed notification, asks
 * the shared CheckerStarter to start any idle checker and, on the first run only, registers the
 * alert receiver. The isRunned flag ties these steps together: it gates registering and
 * unregistering the receiver, and the bound IServicePingovator returns it from ping. On an alert
 * broadcast, a one-shot Timer opens RootActivity only when the whitelist check returns null.
 */
package com.alvinix.mdm.services.checkers

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import com.aidl.IServicePingovator
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.di.checkerStarterModule
import com.alvinix.mdm.di.GlobalKodeinContext
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.utils.Utils
import java.util.Timer
import java.util.TimerTask
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

/**
 * Foreground service that keeps the checkers running and shows the
 * restriction alert when the start-alert broadcast arrives.
 * */
internal class CheckerStartService : Service(), KodeinAware {

    private val context = ContextHolder.context()
    private val parentKodein: Kodein by closestKodein(context)
    /**
     * The container is built lazily on first use, extending the closest parent Kodein and adding
     * the bindings from checkerStarterModule.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        import(checkerStarterModule)
    }

    /**
     * The starter is resolved in GlobalKodeinContext under the tag "CheckerStarter".
     */
    private val checkerStarter: CheckerStarter by kodein.on(GlobalKodeinContext()).instance("CheckerStarter")
    private val pref: IPreferenceLookuper by instance("PreferenceLookuper")

    /**
     * Set to true at the end of a start command and cleared in onDestroy, so the receiver is
     * registered at most once and is unregistered only while it is registered.
     */
    private var isRunned = false

    /**
     * Replaced on every start command and released in onDestroy.
     */
    private var wl: PowerManager.WakeLock? = null

    /**
     * Registered on the first start command and unregistered in onDestroy; the 10 second delay lets
     * the foreground app settle before the whitelist is checked.
     */
    private val alertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                if (action == Constants.BROADCAST_START_ALERT) {
                    // A new Timer is made for each broadcast, and run cancels it after its single
                    // firing.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            if (Utils.checkWhiteListedRestrictionWindows(applicationContext) == null) {
                                // Inside this apply block, applicationContext and startActivity
                                // resolve to the service, because Intent has neither member;
                                // NEW_TASK is needed to start an activity from a non-activity
                                // context.
                                val activity = Intent(applicationContext, RootActivity::class.java).apply {
                                    putExtra(Constants.BROADCAST_START_ALERT, true)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                startActivity(activity)
                            }
                            timer.cancel()
                        }
                    }, 10000L)
                }
            }
        }
    }

    private val binder = object : IServicePingovator.Stub() {
        override fun stop() {
            // This calls onDestroy directly, not through the system; because isRunned is cleared
            // there, a later system call to onDestroy skips unregistering the receiver.
            this@CheckerStartService.onDestroy()
        }

        override fun ping(): Boolean {
            return isRunned
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An unauthorized device gets no wake lock, no foreground notification and no checkers.
        if (!pref.authorized) {
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }

        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A lock from an earlier start is released before it is replaced.
        if (wl?.isHeld == true) wl?.release()
        wl = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            applicationContext.packageName + ":checker_wl"
        )
        // The timeout is 10 * 60 * 1000 = 600000 ms, so the lock lapses after ten minutes even if
        // nothing releases it.
        wl?.acquire(10 * 60 * 1000L)

        val notificationHelper = NotificationHelper()

        // From Android 14 startForeground takes a foreground service type, here special use; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                1,
                notificationHelper.getNotification(
                    "Security system",
                    "Active",
                    null
                ),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            startForeground(
                1,
                notificationHelper.getNotification(
                    "Security system",
                    "Active",
                    null
                ),
            )
        }

        // The starter is asked only if at least one checker lock is free, and startAllCheckers
        // then skips any checker whose lock is held.
        if (checkerStarter.isAnyCheckerIdle()) {
            println(">>>>>>>>>>> startAllCheckers --> CheckerStartService")
            checkerStarter.startAllCheckers()
        }

        val filter = IntentFilter()
        filter.addAction(Constants.BROADCAST_START_ALERT)
        if (!isRunned) registerReceiverSafe(alertReceiver, filter)

        isRunned = true

        // The default Service result asks the system to recreate the service after it is killed.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true)
        stopSelf()
        if (isRunned) unregisterReceiver(alertReceiver)
        isRunned = false
        // The release is wrapped because releasing a lock that has already timed out or been
        // released throws.
        try {
            wl?.release()
        } catch (e: Exception) {
            Logger.e(e.message.toString())
        }
    }
}
