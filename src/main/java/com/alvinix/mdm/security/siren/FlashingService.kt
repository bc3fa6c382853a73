/*
 * Blinks the first camera that has a flash unit by toggling its torch from a main-thread Handler
 * runnable that reschedules itself on every run. The camera is looked up once, on the first start
 * command, and later starts change nothing while one is known. onDestroy removes the pending
 * runnable and turns the torch off if it was lit.
 */
package com.alvinix.mdm.security.siren

import android.app.Service
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.alvinix.mdm.Logger

/** Flashes the camera's torch on and off (every [PERIOD] ms) until it is stopped (Siren.stop). */
class FlashingService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var cameraId: String? = null
    private var lit = false

    private val blink = object : Runnable {
        override fun run() {
            // Each run flips the torch, so one full on-off cycle takes two periods, 1000 ms at a
            // PERIOD of 500.
            lit = !lit
            torch(lit)
            handler.postDelayed(this, PERIOD)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (cameraId == null) {
            val cameras = getSystemService(CameraManager::class.java)
            cameraId = try {
                cameras.cameraIdList.firstOrNull { cameras.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
            } catch (e: Exception) {
                null
            }
            // With no flash camera the runnable is never posted. cameraId stays null, so a later
            // start searches again.
            if (cameraId == null) Logger.e("FlashingService: no camera with a flash") else handler.post(blink)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(blink)
        if (lit) torch(false)
        super.onDestroy()
    }

    private fun torch(on: Boolean) = try {
        cameraId?.let { getSystemService(CameraManager::class.java).setTorchMode(it, on) }
    } catch (e: Exception) {
        Logger.e("FlashingService: ${e.message}")
    }

    private companion object {
        const val PERIOD = 500L
    }
}
