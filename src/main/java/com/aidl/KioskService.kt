/*
 * Exposes the binder interface to a binding client. ping answers true whenever the service is up,
 * and stop ends the service.
 */
package com.aidl

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Lets the separate kiosk launcher app check that the management app is alive (ping) and stop this link. */
class KioskService : Service() {
    private val binder = object : IServicePingovator.Stub() {
        override fun stop() = stopSelf()
        override fun ping(): Boolean = true
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
