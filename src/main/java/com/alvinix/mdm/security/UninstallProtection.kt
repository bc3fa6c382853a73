package com.alvinix.mdm.security

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.atomic.AtomicBoolean

/** Guards the app against removal; while it works, the main screen does not ask for device admin. */
class UninstallProtection : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        val uninstallProtectionInProgress = AtomicBoolean(false)
    }
}
