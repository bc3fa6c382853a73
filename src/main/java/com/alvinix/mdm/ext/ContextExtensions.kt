/*
 * Context helpers that report which package recently came to the foreground, either from
 * usage-stats events or from running tasks. They also check device and profile ownership through
 * DevicePolicyManager, register receivers with an export flag, and fetch an identifier. The
 * identifier lookup falls back from the advertising ID to ANDROID_ID, then to a random UUID.
 */
package com.alvinix.mdm.ext

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Logger
import com.alvinix.mdm.utils.Utils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.NoSuchElementException
import java.util.UUID

fun Context.getCurrentEventsPackagesList(): List<String?> {

    val packageNameMoveToForeground = getLastMoveToForegroundEvent(this)
    // This app or the kiosk package is reported as null, the same as when no event is found.
    val isOwnOrKiosk = packageNameMoveToForeground == packageName || packageNameMoveToForeground == Constants.KIOSK_PACKAGE

    // The list always has one element, which may be null; it is never empty.
    return listOf(if (isOwnOrKiosk) null else packageNameMoveToForeground)
}

fun Context.getTopActivityPackages(): List<String> {
    try {
        return listOf(getTopActivity(this))
    }
    catch (e: NoSuchElementException) {
        // Here, unlike the events-based lookup, "nothing found" yields an empty list rather than a
        // null element.
        return emptyList()
    }
}

private fun getLastMoveToForegroundEvent(context: Context): String? {
    // Events are not queried without the usage-stats permission.
    if (!Utils.hasUsageStatsPermission(context)) {
        return null
    }
    val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    val time = System.currentTimeMillis()
    var packageName: String?
    val usageEvents = usm.queryEvents(time - 1000 * 5, time)
    // This one Event object is reused, and getNextEvent overwrites its fields on each call.
    val event = UsageEvents.Event()
    while (usageEvents.hasNextEvent()) {
        usageEvents.getNextEvent(event)
        packageName = event.packageName
        // The window covers the last 5000 ms, and the first foreground event in iteration order
        // wins.
        if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
            return packageName
        }
    }
    return null
}

private fun getTopActivity(context: Context): String {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // At most 10 tasks are inspected, and a null top activity maps to "" so first skips it.
    val taskInfo = activityManager.getRunningTasks(10)
    // Throws NoSuchElementException when no task has a top activity package
    return taskInfo
            .map { t -> t.topActivity?.packageName ?: "" }
            .first { t -> t != "" }
}

/**
 * This calls the platform method directly and returns its sticky Intent or null.
 */
fun Context.registerReceiverSafe(receiver: BroadcastReceiver?, filter: IntentFilter, isExported: Boolean = false): Intent? =
    registerReceiver(receiver, filter, if (isExported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED)

/**
 * The property returns a lambda, so the ownership check runs at each call, such as
 * isDeviceOwner(), not when the property is read.
 */
val Context.isDeviceOwner: () -> Boolean
    get() = {
        val manager = this.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        manager.isDeviceOwnerApp(packageName)
    }

val Context.isProfileOwner: () -> Boolean
    get() = {
        val manager = this.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        manager.isProfileOwnerApp(packageName)
    }

suspend fun Context.getAaid(): String {
    return try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        // A null id becomes an empty string and does not trigger the fallbacks.
        info.id.orEmpty()
    } catch (e: Throwable) {
        // If the ANDROID_ID read also throws, a new random UUID is returned, so it differs on
        // every call.
        Logger.e("${e.message}")
        try {
            Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        } catch (e: Throwable) {
            UUID.randomUUID().toString()
        }
    }
}
