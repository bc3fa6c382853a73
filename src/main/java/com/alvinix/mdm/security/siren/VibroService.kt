/*
 * Starts one endless vibration waveform on each start command and cancels the vibrator when the
 * service is destroyed.
 */
package com.alvinix.mdm.security.siren

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator

/** Vibrates in a repeating pattern until it is stopped (Siren.stop). */
class VibroService : Service() {
    private val vibrator get() = getSystemService(Vibrator::class.java)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The pattern waits 0 ms, vibrates 800 ms and pauses 400 ms. Repeat index 0 loops the
        // whole 1200 ms cycle.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 400), 0))
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        vibrator.cancel()
        super.onDestroy()
    }
}
