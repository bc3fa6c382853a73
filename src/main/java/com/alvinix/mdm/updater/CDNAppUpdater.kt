/*
 * Checks a remote properties file for a newer app build and, when one is found, posts a
 * notification that opens SelfUpdateActivity with the remote details. getVersion starts an IO
 * coroutine that runs only when the app is authorized and both URLs are set. It hands off to
 * getMeta, which fetches the remote info through getRemotePackageInfo, applies throttling, and
 * compares the remote version code with the hard-coded local one. The shared state lives in
 * preferences: the next-check timestamp, the self-update timeout and the critical-update
 * suspension flag.
 */
package com.alvinix.mdm.updater

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.alvinix.mdm.Constants
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.R
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.helpers.NotificationHelper

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Properties

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class CDNAppUpdater (private val context: Context) : KodeinAware {

    /**
     * The scope runs on Main, but getVersion moves its work onto IO, so the blocking network read
     * never runs on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    private val parentKodein: Kodein by closestKodein(context)
    /**
     * Built lazily, so the parent container is resolved only on first injection, and it is
     * extended with the notification helper module.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(notificationHelperModule)
    }

    private val notificationHelper: NotificationHelper by instance("NotificationHelper")
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    private val currentApkVersionName = "10.0.1.18"
    private val currentApkVersionCode = 21036

    /**
     * Returns the Job so callers can join or cancel it. A true force skips the timestamp throttle
     * and the critical-only branch.
     */
    fun getVersion(force: Boolean = false): Job = scope.launch(Dispatchers.IO) {
        if (!prefs.getAuthorized()) return@launch
        if (Constants.apkUrl.isNullOrEmpty()) return@launch
        if (Constants.versionUrl.isNullOrEmpty()) return@launch

        getMeta(force)
    }

    /**
     * Expects name, code and note keys, plus an optional critical key. A missing name, note or
     * code, or a non-numeric code, throws here, and getMeta catches and logs it.
     */
    private suspend fun getRemotePackageInfo(): RemoteVersionInfo = suspendCoroutine { continuation ->
        val versionInfo = URL(Constants.versionUrl)
        val br = BufferedReader(InputStreamReader(versionInfo.openStream()))
        val properties = br.use { parseProperties(it) }
        val name = properties.getProperty("name")
        val code = properties.getProperty("code").toInt()
        val note = properties.getProperty("note")
        // Only a value of "true", in any letter case, gives true; an absent or other value gives
        // false.
        val critical = properties.getProperty("critical")?.toBoolean() ?: false
        val remoteName = name!!
        val remoteNote = note!!
        // For example, an apkUrl of ".../app-%ver%.apk" with name 2.0 becomes ".../app-2.0.apk".
        val downloadUrl = Constants.apkUrl?.replace("%ver%", remoteName) ?: ""
        val remoteInfo = RemoteVersionInfo(name = remoteName, code = code, note = remoteNote, apkUrl = downloadUrl, critical = critical)
        continuation.resume(remoteInfo)
    }

    private suspend fun getMeta(force: Boolean = false) {
        try {
            val remoteInfo = getRemotePackageInfo()
            val currentTime = Calendar.getInstance()
            // The remote file is fetched before the throttle check, so every call makes a network
            // request even when it then returns early.
            val nextSelfUpdateTimestamp = prefs.getNextSelfUpdateTimestamp()
            val selfUpdateTimeout = prefs.getSelfUpdateTimeout().toInt()

            // Stops while the stored next-check time is still in the future, unless the call is
            // forced.
            if (nextSelfUpdateTimestamp > currentTime.timeInMillis && !force)
                return

            Logger.i("SelfUpdater# Props: selfUpdateTimeout: $selfUpdateTimeout, remoteInfo: $remoteInfo")

            // A timeout of -1 means checks happen hourly and go on only for critical releases.
            if (selfUpdateTimeout == -1 && !force) {
                // Get back into checking process after 1 hour.
                currentTime.add(Calendar.MINUTE, 60)
                prefs.setNextSelfUpdateTimestamp(currentTime.timeInMillis)

                // If new version is the common update then don't proceed.
                if (!remoteInfo.critical)
                    return

                // Don't proceed while critical updates are suspended.
                if (prefs.isSuspendCriticalUpdates())
                    return

            } else {
                // Get back into checking process after self-update timeout.
                currentTime.add(Calendar.MINUTE, selfUpdateTimeout)
                // With a timeout of 1440, the next check lands 24 hours from now. A forced call
                // with a timeout of -1 also reaches here, adds -1 minute, and leaves a timestamp
                // already in the past.
                prefs.setNextSelfUpdateTimestamp(currentTime.timeInMillis)

                // Reset critical update suspension flag before proceed.
                if (!force)
                    // Forced checks leave the suspension flag as it was.
                    prefs.setSuspendCriticalUpdates(false)
            }

            Logger.i("\nSelfUpdater#checkVersion \n-- Remote: \n\tVersion name: ${remoteInfo.name}\n\tVersion code: ${remoteInfo.code} \n-- Local: \n\tVersion name: ${currentApkVersionName}\n\tVersion code: ${currentApkVersionCode}")

            // Only a strictly higher remote code notifies; an equal or lower code is logged as up
            // to date.
            if (remoteInfo.code > currentApkVersionCode) {
                Logger.i("SelfUpdater#checkVersion Starting download APK. Info: $remoteInfo")
                showNotification(remoteInfo)
            } else {
                Logger.i("SelfUpdater#checkVersion Application version up to date")
            }
        } catch (e: Exception) {
            // Network and parsing failures end here and are only logged; a null message logs as
            // "null".
            Logger.e(e.message.toString())
        }
    }

        /**
         * Properties.load accepts key=value or key:value lines and skips lines starting with # or
         * !.
         */
        @Throws(IOException::class)
    private fun parseProperties(br: BufferedReader): Properties {
        val properties = Properties()
        properties.load(br)
        return properties
    }

    // Hex-encoded SHA-256 digest of the file.
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun getFileChecksum(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val stream = FileInputStream(file)
        val buffer = ByteArray(1024)
        while (true) {
            val read = stream.read(buffer)
            if (read == -1) break
            digest.update(buffer, 0, read)
        }
        stream.close()
        val bytes = digest.digest()
        var checksum = ""
        for (byte in bytes) {
            // Each digest byte becomes two lowercase hex digits, so a SHA-256 result is 64
            // characters long.
            checksum += String.format("%02x", byte)
        }
        return checksum
    }

    private fun showNotification(remoteVersionInfo: RemoteVersionInfo) {
        Logger.i("SelfUpdater#showNotification remoteVersionInfo: $remoteVersionInfo")
        val intent = Intent(context, SelfUpdateActivity::class.java)
        intent.putExtra("remoteVersionInfo", remoteVersionInfo)
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP with
        // SINGLE_TOP reuses an instance that is already open.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // With request code 0 and FLAG_UPDATE_CURRENT, a later notification replaces the extras of
        // the same PendingIntent, so tapping always opens the latest remote info.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The fixed notification id means a newer update notice replaces the earlier one.
        notificationHelper.showNotification(
                if (remoteVersionInfo.critical) R.string.found_new_critical_version else R.string.found_new_version,
                R.string.tap_to_continue,
                pendingIntent,
                Constants.NOTIFICATION_UPDATE_AVAILABLE
        )
    }
}
