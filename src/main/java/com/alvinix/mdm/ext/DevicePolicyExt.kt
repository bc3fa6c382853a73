/*
 * Applies device-owner settings for this app through DevicePolicyManager. Each one is wrapped by
 * ownerPolicy, which supplies the manager and the admin component from AdminBroadcastReceiver and
 * logs any failure instead of throwing it.
 */
package com.alvinix.mdm.ext

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import com.alvinix.mdm.Logger
import com.alvinix.mdm.services.AdminBroadcastReceiver

/** Device owner: the runtime permissions the app asks for are granted without a prompt. */
fun autoGrantPermissionPolicy(ctx: Context) = ownerPolicy(ctx) { dpm, admin ->
    dpm.setPermissionPolicy(admin, DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT)
}

/** Device owner: keeps this app's accessibility service (WindowDetectorService) among the permitted ones. */
fun setPermittedAccessibilityServices(ctx: Context) = ownerPolicy(ctx) { dpm, admin ->
    dpm.getPermittedAccessibilityServices(admin)?.let {
        // A null list means every service is already permitted, so nothing is set. Otherwise the
        // package is appended only if absent, so [a.b] becomes [a.b, this package].
        if (ctx.packageName !in it) dpm.setPermittedAccessibilityServices(admin, it + ctx.packageName)
    }
}

/** Device owner: grants this app one runtime permission; the settings-only ones (overlay, usage access) are refused. */
fun setPermissionGrantState(ctx: Context, permission: String) = ownerPolicy(ctx) { dpm, admin ->
    if (!dpm.setPermissionGrantState(admin, ctx.packageName, permission, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED)) {
        // false means the grant did not happen. It is only logged, and the caller gets no result
        // either way.
        Logger.i("setPermissionGrantState: $permission not granted")
    }
}

private fun ownerPolicy(ctx: Context, block: (DevicePolicyManager, ComponentName) -> Unit) {
    try {
        block(ctx.getSystemService(DevicePolicyManager::class.java), AdminBroadcastReceiver.getComponentName(ctx))
    } catch (e: Exception) {
        Logger.e("Device-owner policy failed: ${e.message}")
    }
}
