/*
 * Reacts to battery and charger broadcasts by switching the app's checker timeouts between a
 * normal and a slowed mode. Each broadcast becomes a flag that chooses between slowing down and
 * restoring. The current mode is stored in the preference flag lowTimings, so a repeated event of
 * the same kind changes nothing. Every change rewrites all seven timeouts stored in preferences
 * and then restarts the checkers.
 */
package com.alvinix.mdm.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.GlobalKodeinContext
import com.alvinix.mdm.di.appUpdaterModule
import com.alvinix.mdm.di.checkerStarterModule
import com.alvinix.mdm.services.checkers.CheckerStarter
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

/**
 * The Battery Receiver.
 * The Receiver is used to receive battery changes and power connections.
 */
class BatteryReceiver : BroadcastReceiver(), KodeinAware {
    /**
     * The parent container comes from the application-wide context held by ContextHolder, not from
     * the Context passed to onReceive.
     */
    private val parentKodein by closestKodein(ContextHolder.context())

    /**
     * Built lazily, so the modules are imported only when the first injected property is read.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(appUpdaterModule)
        importOnce(checkerStarterModule)
    }

    /**
     * These flags are only compared for equality, and their values only need to differ from one
     * another.
     */
    private val BATTERY_LOW = 1
    private val BATTERY_OKAY = 2
    private val POWER_CONNECTED = 3
    private val POWER_DISCONNECTED = 4
    private val LOW_TIMINGS = 5
    private val NORMAL_TIMINGS = 6
    /**
     * Unlike the other injected properties, this one is resolved within a GlobalKodeinContext.
     */
    private val checkerStarter: CheckerStarter by kodein.on(context = GlobalKodeinContext()).instance(tag = "CheckerStarter")
    private val appUpdater: AppUpdater by instance(tag = "AppUpdater")
    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")

    /**
     * BroadcastReceiver.
     * @param context the Context in which the receiver is running.
     * @param intent the Intent being received.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts are ignored until prefs.authorized is true.
        if (prefs.authorized && intent != null) {
            val action = intent.action!!
            Logger.i("BatteryReceiver action: $action")
            when (action) {
                Intent.ACTION_BATTERY_LOW -> performAction(BATTERY_LOW)
                Intent.ACTION_BATTERY_OKAY -> performAction(BATTERY_OKAY)
                Intent.ACTION_POWER_CONNECTED -> {
                    // Connecting power also triggers the antivirus scheduler check, and it runs
                    // before the timeouts are restored.
                    appUpdater.checkAntivirScheduler()
                    performAction(POWER_CONNECTED)
                }
                Intent.ACTION_POWER_DISCONNECTED -> performAction(POWER_DISCONNECTED)
            }
        }
    }

    private fun performAction(flag: Int) {
        if (flag == BATTERY_LOW) {
            decreaseTimings(BATTERY_LOW)
        } else if (flag == POWER_DISCONNECTED) {
            decreaseTimings(POWER_DISCONNECTED)
        } else if (flag == BATTERY_OKAY) {
            increaseTimings(BATTERY_OKAY)
        } else if (flag == POWER_CONNECTED) {
            increaseTimings(POWER_CONNECTED)
        }
    }

    /**
     * A power disconnect slows the checkers only when the stored battery level is below 15. A
     * battery-low event slows them whatever the stored level is.
     */
    private fun decreaseTimings(flag: Int) {
        // This guard keeps timeouts from being tripled twice, for example by a battery-low event
        // followed by a disconnect.
        if (!prefs.lowTimings) {
            if (flag == BATTERY_LOW) {
                setTimings(LOW_TIMINGS)
                prefs.lowTimings = true
            } else if (flag == POWER_DISCONNECTED) {
                if (prefs.batteryLevel < 15) {
                    setTimings(LOW_TIMINGS)
                    prefs.lowTimings = true
                }
            }
        }
    }

    private fun increaseTimings(flag: Int) {
        // If the app is not in slow mode there is nothing to undo, and the flag is left unchanged.
        if (!prefs.lowTimings) return
        if (flag == BATTERY_OKAY)
            setTimings(NORMAL_TIMINGS)
        else if (flag == POWER_CONNECTED)
            setTimings(NORMAL_TIMINGS)
        prefs.lowTimings = false
    }

    /**
     * LOW multiplies each stored timeout by 3 and NORMAL divides it by 3 using integer division.
     * For example, 20000 becomes 60000 and then 20000 again. A value that is not a multiple of 3
     * loses its remainder, so 100 becomes 33.
     */
    private fun setTimings(timing: Int) {
        var wifiCheckerTimeout: Long = 0
        var restrictionsCheckerTimeout: Long = 0
        var appLockerTimeout: Long = 0
        var databaseUpdaterTimeout: Long = 0
        var sdcardObserverTimeout: Long = 0
        var commandsCheckerTimeout: Long = 0
        var imOkSenderTimeout: Long = 0
        if (timing == LOW_TIMINGS) {
            wifiCheckerTimeout = prefs.wifiCheckerTimeout * 3
            restrictionsCheckerTimeout = prefs.restrictionsCheckerTimeout * 3
            appLockerTimeout = prefs.appLockerTimeout * 3
            databaseUpdaterTimeout = prefs.databaseUpdaterTimeout * 3
            sdcardObserverTimeout = prefs.sdcardObserverTimeout * 3
            commandsCheckerTimeout = prefs.commandsCheckerTimeout * 3
            imOkSenderTimeout = prefs.imOkSenderTimeout * 3
        } else if (timing == NORMAL_TIMINGS) {
            wifiCheckerTimeout = prefs.wifiCheckerTimeout / 3
            restrictionsCheckerTimeout = prefs.restrictionsCheckerTimeout / 3
            appLockerTimeout = prefs.appLockerTimeout / 3
            databaseUpdaterTimeout = prefs.databaseUpdaterTimeout / 3
            sdcardObserverTimeout = prefs.sdcardObserverTimeout / 3
            commandsCheckerTimeout = prefs.commandsCheckerTimeout / 3
            imOkSenderTimeout = prefs.imOkSenderTimeout / 3
        }
        prefs.wifiCheckerTimeout = wifiCheckerTimeout
        prefs.restrictionsCheckerTimeout = restrictionsCheckerTimeout
        prefs.appLockerTimeout = appLockerTimeout
        prefs.databaseUpdaterTimeout = databaseUpdaterTimeout
        prefs.sdcardObserverTimeout = sdcardObserverTimeout
        prefs.commandsCheckerTimeout = commandsCheckerTimeout
        prefs.imOkSenderTimeout = imOkSenderTimeout
        // This runs only after all seven timeouts have been stored, so the checkers start with the
        // new values.
        checkerStarter.startAllCheckers()
    }
}
