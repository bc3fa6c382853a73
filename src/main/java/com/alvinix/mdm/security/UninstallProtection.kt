/*
 * Runs as a sticky service that shows one notification leading to the add-device-admin screen. It
 * polls every five seconds until the admin is active, then stops itself. The companion flag tells
 * other code whether protection is running, and it makes repeated starts reuse the first
 * notification and poll loop. onDestroy undoes all three: the poll, the notification and the flag.
 */
package com.alvinix.mdm.security

import android.app.PendingIntent
import android.app.Service
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.alvinix.mdm.R
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.utils.Utils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Guards the app against removal while it is not an active device admin (an active admin cannot be
 * uninstalled): it asks the user, through a notification, to activate the admin, and until then
 * WindowDetectorService sends this app's uninstall dialog away. It stops once the admin is active.
 * While it works, the main screen does not ask for device admin itself.
 */
class UninstallProtection : Service() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posts itself again while the admin is inactive, so one chain of checks runs per service
     * life.
     */
    private val check = object : Runnable {
        override fun run() {
            if (Utils.isAdminActive(this@UninstallProtection)) stopSelf() else handler.postDelayed(this, CHECK_PERIOD)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Already an admin: there is nothing to guard, and START_NOT_STICKY keeps the system from
        // bringing the service back.
        if (Utils.isAdminActive(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        // getAndSet lets only the first start set up the notification and polling; later starts
        // while the flag is set just return START_STICKY.
        if (!uninstallProtectionInProgress.getAndSet(true)) {
            val ask = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, AdminBroadcastReceiver.getComponentName(this))
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.uninstall_description))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_UPDATE_CURRENT keeps one PendingIntent, updated with the newest extras.
            val tap = PendingIntent.getActivity(this, 0, ask, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            NotificationHelper().showNotification(R.string.alert_enable_administrator, R.string.uninstall_description, tap, NOTIFICATION_ID)
            handler.postDelayed(check, CHECK_PERIOD)
        }
        // Sticky, so the system restarts the guard if it kills the service. After process death
        // the flag starts false again, so the notification is shown anew.
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(check)
        NotificationHelper().cancelNotification(NOTIFICATION_ID)
        uninstallProtectionInProgress.set(false)
        super.onDestroy()
    }

    companion object {
        /**
         * Process-wide and public; only onDestroy resets it.
         */
        val uninstallProtectionInProgress = AtomicBoolean(false)
        private const val CHECK_PERIOD = 5_000L
        private const val NOTIFICATION_ID = 7
    }
}
