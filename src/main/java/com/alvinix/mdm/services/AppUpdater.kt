/*
 * Runs two independent background checks: a scheduled full antivirus scan and a self-update of the
 * app. The scan starts only when the device is charging or has enough battery and today is in the
 * stored day schedule (or on the first run); today is then removed from that schedule. The update
 * path asks the CDN updater for a version, downloads the APK into the cache folder, then validates
 * its package name and signatures against the installed app. A valid APK is installed through the
 * Knox application policy, silently on a rooted device, or offered to the user through a
 * notification.
 */
package com.alvinix.mdm.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import androidx.core.content.FileProvider
import com.alvinix.mdm.AntivirusScanType
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.R
import com.alvinix.mdm.antivirus.ScanService
import com.alvinix.mdm.di.appSelfUpdaterModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.updater.CDNAppUpdater
import com.alvinix.mdm.utils.TrafficStatistic
import com.alvinix.mdm.utils.Utils
import java.io.File
import java.util.Calendar
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils
import org.apache.commons.lang3.StringUtils
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import org.kodein.di.android.closestKodein

/**
 * Handles the app self-update and the scheduled antivirus scan.
 */
class AppUpdater : KodeinAware {

    private val context = ContextHolder.context()
    private val parentKodein by closestKodein(context)

    /**
     * The lazy block runs only on first use of any `by instance` property below, so every binding
     * is resolved against the parent container plus these four modules.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein) // copy bindings from parent
        importOnce(edmDelegateModule)
        importOnce(notificationHelperModule)
        importOnce(profileHandlerModule)
        importOnce(appSelfUpdaterModule(context))
    }

    private val cdnAppSelfUpdater: CDNAppUpdater by instance("AppSelfUpdater")
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private val profileHandler: ProfileHandler by instance("ProfileHandler")
    private val edmDelegate: IEdmDelegate by instance("EdmDelegate")
    private val notificationHelper: NotificationHelper by instance("NotificationHelper")

    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val pref: IPreferenceLookuper by instance("PreferenceLookuper")
    private var cacheFolder: String = Utils.getCacheFolder(context)
    private var apkFile: String? = null
    private var isRooted: Boolean = false

    /**
     * Both calls launch their own coroutines and return at once, so the scan check and the version
     * check run concurrently and are not awaited here.
     */
    fun performChecking(force: Boolean = false)  = ioScope.launch {
        checkAntivirScheduler()
        checkIfNewVersionExist(force)
    }
    fun checkAntivirScheduler() = ioScope.launch(Dispatchers.IO) {
        val currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        var schedulerDayOfWeek = pref.schedulerDayOfWeek
        // The schedule is a colon-separated list of day numbers, e.g. "2:4:6"; trailing empty
        // pieces are dropped.
        val days = schedulerDayOfWeek.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val daysOfWeek = LinkedList<Int>()

        // "".endsWith(it) is true only for an empty piece, so this keeps the non-empty pieces; a
        // non-numeric piece makes valueOf throw.
        days.filter { !"".endsWith(it) }
                .mapTo(daysOfWeek) { Integer.valueOf(it) }
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // Defaults to true, so the very first check scans whatever the day, and the flag is
        // cleared once a scan starts.
        val firstRunInApp = prefs.getBoolean("firstRun", true)
        val batteryLevel = pref.batteryLevel
        // Calendar numbers days 1 (Sunday) to 7 (Saturday), matching the stored values.
        if ((isChargerConnected() || batteryLevel  > 40) && (daysOfWeek.contains(currentDayOfWeek) || firstRunInApp)) {
            prefs.edit().putBoolean("firstRun", false).apply()
            val scanServiceIntent = Intent(context, ScanService::class.java)
            scanServiceIntent.putExtra("scanReason", Query.ScanStartReason.REASON_SCHEDULED.number)
            scanServiceIntent.putExtra("scanType", AntivirusScanType.FULL_SCAN.number)
            context.startService(scanServiceIntent)
            val currentDayOfWeeks = currentDayOfWeek.toString()

            // Remove today from the schedule together with the following separator
            try {
                // Example: schedule "2:4:6" and today 4 gives indexOf 2, the next character ':' at
                // 3, and removing "4:" leaves "2:6".
                schedulerDayOfWeek = schedulerDayOfWeek
                        .replace(currentDayOfWeeks + schedulerDayOfWeek[schedulerDayOfWeek
                                .indexOf(currentDayOfWeeks) + 1], "")
            } catch (e: StringIndexOutOfBoundsException) {
                // Reached when today is the last entry, e.g. "2:4" with today 4: index 3 is past
                // the end, so only "4" is removed, leaving "2:".
                schedulerDayOfWeek = schedulerDayOfWeek.replace(currentDayOfWeeks, "")
            }

            // Strips the separator left by the fallback above, so "2:" is stored as "2".
            if (schedulerDayOfWeek.endsWith(":")) {
                schedulerDayOfWeek = StringUtils.removeEnd(schedulerDayOfWeek, ":")
            }
            pref.schedulerDayOfWeek = schedulerDayOfWeek
        }
    }

    private fun handleResult(shouldDownload: Boolean?) {
        // A null argument throws here; any old APK is deleted first so the download writes a fresh
        // file.
        if (shouldDownload!!) {
            if (File(cacheFolder + Constants.APK_FILE).exists()) {
                FileUtils.forceDelete(File(cacheFolder  + Constants.APK_FILE))
            }
            downloadFile(cacheFolder)
        }
    }
    private fun downloadFile(fileLocalPath: String?)  =  ioScope.launch {
        // The value returned by the download is recorded as incoming traffic for the self-update.
        val downloadFromUrl = com.alvinix.mdm.utils.FileUtils.downloadFromUrl(apkFile, fileLocalPath, Constants.APK_FILE)
        TrafficStatistic.writeIncoming("SELF_UPDATE_APK", downloadFromUrl)
        // Installation continues on the main thread once the download coroutine has finished.
        launch(Dispatchers.Main) {
            // The downloaded APK in that folder; without a folder the path is unparseable, so
            // nextStep returns without installing.
            nextStep((fileLocalPath ?: "") + Constants.APK_FILE)
        }
    }

    fun checkIfNewVersionExist(force: Boolean = false)  =  ioScope.launch(Dispatchers.IO) {
        cdnAppSelfUpdater.getVersion(force)
    }

    /**
     * Returns quietly when the APK cannot be read or fails validation; a missing installed-package
     * entry is logged.
     */
    internal fun nextStep(apkPath: String) {
        val isValid: Boolean
        try {
            isValid = checkApkValidity(apkPath)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e("Error when checking validity of APK")
            return
        }

        if (!isValid) {
            return
        }

        val knoxEnabled = profileHandler.checkKnoxEnabled()

        // With neither root nor Knox, the user must confirm the install through a notification.
        if (!this.isRooted && !knoxEnabled) {
            showNotification(apkPath)
            return
        }

        if (knoxEnabled) {
            val applicationPolicy = edmDelegate.edmApplicationPolicy
            applicationPolicy.updateApplication(apkPath)
        } else {
            Utils.installSilenceApk(context, apkPath, 1)
        }
    }

    private fun checkApkValidity(apkPath: String): Boolean {
        val packageManager = context.packageManager

        // A file that cannot be parsed as an APK is rejected before the signatures are compared.
        val apkPkgInfo = packageManager.getPackageArchiveInfo(apkPath, 0) ?: return false

        val apkSigHistory = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES)
        val apkSignatures = apkSigHistory?.signatures?.toList().orEmpty()
        var isSameSignature = true
        val appSignatureHistory = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        // Compares each APK signature with the installed app's signature at the same index by
        // their character strings; the first mismatch fails validation.
        for ((index, signature) in apkSignatures.withIndex()) {
            if (appSignatureHistory?.get(index)?.toCharsString() != signature.toCharsString()) {
                isSameSignature = false
                break
            }
        }

        // Both the package name and the signatures must match the running app.
        return context.packageName == apkPkgInfo.packageName && isSameSignature
    }

    private fun showNotification(apkPath: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        intent.flags = 0
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The file is exposed through this app's FileProvider authority, and the read-permission
        // flag lets the installer open it.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(apkPath))
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // FLAG_IMMUTABLE stops the receiver from changing the prepared install intent.
        val contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        notificationHelper.showNotification(R.string.upgrade_available, R.string.upgrade_available, contentIntent,
                Constants.NOTIFICATION_UPDATE_AVAILABLE)
    }
    private fun isChargerConnected(): Boolean {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // With a null receiver this returns the current sticky battery broadcast without
        // subscribing to later updates.
        val batteryStatus = context.registerReceiverSafe(null, filter)
        // Defaults to -1 when the extra is absent, which counts as not connected.
        val plugged = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB // we are not observing if it is wireless plug
    }
}
