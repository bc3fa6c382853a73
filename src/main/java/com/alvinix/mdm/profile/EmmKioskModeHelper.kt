/*
 * Turns a kiosk config into the device owner's lock-task allow list and launches the kiosk screen.
 * setLockTaskPackages needs device-owner rights, so setup only works for a device owner.
 */
package com.alvinix.mdm.profile

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.ui.kiosk.KioskActivity
import com.alvinix.mdm.ui.kiosk.KioskConfig

/**
 * Kiosk mode of a device owner (no Knox): the lock-task packages become the kiosk's allowed apps
 * plus this app, so only they can run pinned, and the kiosk dashboard opens in lock task.
 */
class EmmKioskModeHelper(private val context: Context) {

    fun setup(config: KioskConfig) {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // This app's own package is always added so the kiosk activity itself can be pinned.
        // distinct drops repeats, e.g. [a, a, app] becomes [a, app]. A null app list leaves only
        // this app.
        val packages = (config.allowedApps.orEmpty().map { it.pack } + context.packageName).distinct()
        dpm.setLockTaskPackages(AdminBroadcastReceiver.getComponentName(context), packages.toTypedArray())
        context.startActivity(Intent(context, KioskActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
