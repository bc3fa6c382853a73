package com.alvinix.mdm.security.siren

import android.content.Context
import android.content.Intent
import com.alvinix.mdm.Command
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Controls the siren, optionally together with screen flashing and vibration
 */
class Siren private constructor() : KodeinAware {

    companion object {
        var sharedInstance: Siren? = null

        fun instance(): Siren? {
            // The instance is created lazily and kept until destroyInstance() clears it.
            if (sharedInstance == null)
                sharedInstance =
                    Siren()
            return sharedInstance
        }
    }

    private val context = ContextHolder.context()

    /**
     * Drops the shared instance
     */
    fun destroyInstance() {
        sharedInstance = null
    }

    override val kodein by closestKodein(context)
    // preferences for siren duration
    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")

    private var isPlaying = false
    private var waitThread: Thread? = null

    /**
     * Starts the siren and stops it once the configured playing duration has passed
     */
    fun start(siren: Command.Siren) {

        // A second start() while playing is ignored, so its flash and vibrate flags do not apply
        // until stop() resets isPlaying.
        if (isPlaying)
            return

        isPlaying = true

        val flashingEnabled = siren.screenFlash
        val vibroEnabled = siren.vibrate
        var additionalDescription = ""

        if (flashingEnabled) {
            val intent = Intent(context, FlashingService::class.java)
            context.startService(intent)

            additionalDescription += "-withFlashing"
        }

        if (vibroEnabled) {
            additionalDescription += "-withVibro"

            val intent = Intent(context, VibroService::class.java)
            context.startService(intent)
        }


        val intent = Intent(context, PlaySirenService::class.java)
        context.startService(intent)

        Logger.i("[siren-on$additionalDescription]")


        waitThread = Thread {
            try {
                // The duration is read from preferences at each start, as milliseconds for
                // Thread.sleep.
                Thread.sleep(prefs.getSirenPlayingDuration().toLong())
                // Reached only when the sleep ends: an interrupted wait was already stopped by
                // stop(), and stopping then could cut short a siren that a later start() began.
                stop()
            } catch (ignored: InterruptedException) {
                // interrupted by stop()
            }
        }

        waitThread!!.start()

    }

    /**
     * Interrupts the waiting thread and stops all siren services
     */
    fun stop() {
        try {
            // Throws when start() was never called, since waitThread is still null; the catch lets
            // stop() still stop every service.
            this.waitThread!!.interrupt()
        } catch (ignored: Exception) {

        }

        val intent = Intent(context, PlaySirenService::class.java)
        context.stopService(intent)

        val intentFlashing = Intent(context, FlashingService::class.java)
        context.stopService(intentFlashing)

        // All three services are stopped even when start() left flashing or vibration off.
        val intentVibro = Intent(context, VibroService::class.java)
        context.stopService(intentVibro)

        isPlaying = false

        Logger.i("[siren-off]")
    }

}
