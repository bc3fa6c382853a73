/*
 * Starts the app's long-running parts: the heartbeat foreground service, runtime receivers for
 * battery, power and Bluetooth, and a unique periodic WorkManager job. Each function takes any
 * Context and uses only what it needs from it. None of the receivers is ever unregistered, so they
 * stay for the life of the process.
 */
package com.alvinix.mdm.services.starters

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.services.BatteryReceiver
import com.alvinix.mdm.services.BluetoothBroadcastReceiver
import com.alvinix.mdm.services.BootWorkManager
import com.alvinix.mdm.services.ImOkSender
import java.util.concurrent.TimeUnit
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance

/** Starts the heartbeat (ImOkSender), a foreground service, from the background too. */
fun startImOkService(context: Context) {
    ContextCompat.startForegroundService(context, Intent(context, ImOkSender::class.java))
}

/**
 * Registers, for the life of the process, the receivers of system broadcasts that no longer reach
 * manifest receivers: battery and power (BatteryReceiver), the Bluetooth switch
 * (BluetoothBroadcastReceiver), and the battery level that the heartbeat and the timings read.
 */
fun registerStateReceivers(context: Context) {
    val app = context.applicationContext
    // The application object must implement KodeinAware, or this cast throws ClassCastException.
    val prefs: IPreferenceLookuper = (app as KodeinAware).kodein.direct.instance("PreferenceLookuper")
    // Every receiver is registered on the application context with RECEIVER_NOT_EXPORTED, so other
    // apps cannot send to it.
    fun register(receiver: BroadcastReceiver, vararg actions: String) = ContextCompat.registerReceiver(
        app, receiver, IntentFilter().apply { actions.forEach { addAction(it) } }, ContextCompat.RECEIVER_NOT_EXPORTED
    )
    // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the latest level at once.
    register(object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // The level becomes a percentage: level 45 on scale 50 gives 45 * 100 / 50 = 90. A
            // missing level (-1) or a zero scale is ignored.
            if (level >= 0 && scale > 0) prefs.setBatteryLevel(level * 100 / scale)
        }
    }, Intent.ACTION_BATTERY_CHANGED)
    register(BatteryReceiver(), Intent.ACTION_BATTERY_LOW, Intent.ACTION_BATTERY_OKAY,
        Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED)
    register(BluetoothBroadcastReceiver(), BluetoothAdapter.ACTION_STATE_CHANGED)
}

/**
 * The main loop's driver: every 15 minutes (WorkManager's shortest period) BootWorkManager starts
 * the checker service, and each start runs one pass (each check then keeps to its own timer).
 */
fun scheduleCheckerPasses(context: Context) {
    // KEEP leaves an already scheduled job untouched, so calling this on every start does not
    // reset its 15-minute period.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        "checker-passes", ExistingPeriodicWorkPolicy.KEEP,
        PeriodicWorkRequest.Builder(BootWorkManager::class.java, 15, TimeUnit.MINUTES).build()
    )
}
