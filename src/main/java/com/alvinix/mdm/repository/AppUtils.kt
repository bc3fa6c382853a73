/*
 * Checks whether packages are installed and starts background APK downloads, at most one at a time
 * per URL. downloadApk claims the URL in the shared synchronized set before it launches an IO
 * coroutine. That coroutine downloads the file named by the URL's last path segment, releases the
 * claim, records the incoming bytes, then reports to the callback on the main thread.
 * removeDownloadMutex lets callers release a claim directly.
 */
package com.alvinix.mdm.repository

import android.content.Context
import android.content.pm.PackageManager
import com.alvinix.mdm.utils.FileUtils
import com.alvinix.mdm.utils.TrafficStatistic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections

object AppUtils {

    /**
     * Every download coroutine is launched from this scope on the IO dispatcher.
     */
    private val scope =  CoroutineScope(Dispatchers.IO)

    // Added to by the callers' threads and removed from on IO threads.
    internal val inDownloadMutex: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Any RuntimeException from the lookup counts as not installed, not only
     * NameNotFoundException.
     */
    fun checkIfAppInstalled(context: Context?, packName: String): Boolean {
        val pm = context?.packageManager
        var isInstalled = true
        try {
            pm?.getPackageInfo(packName, PackageManager.GET_ACTIVITIES)

        } catch (e: PackageManager.NameNotFoundException) {
            isInstalled = false
        } catch (e: RuntimeException) {
            isInstalled = false

        }
        return isInstalled
    }

    /**
     * Only NameNotFoundException maps to false here; any other exception propagates to the caller.
     */
    fun isPackageExisted(context: Context, targetPackage: String): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun removeDownloadMutex(apkPath : String){
        inDownloadMutex.remove(apkPath)
    }

    fun downloadApk(apkPath: String, appPackage : String, appFolder : String?, callback : IAppDownloadCallback){
        // add returns false when the URL is already claimed, so a repeat call for a download in
        // progress does nothing.
        if(inDownloadMutex.add(apkPath)) {
            // path segments without trailing empty ones
            var segments = apkPath.split("/").dropLastWhile { it.isEmpty() }

            // At least one '/' is needed so that the last segment can serve as the file name.
            if(segments.size > 1) {
                val fileName = segments.last()

                scope.launch(Dispatchers.IO) {
                    val bytes = FileUtils.downloadFromUrl(
                        apkPath,
                        appFolder,
                        fileName
                    )
                    // The claim is released as soon as the download returns, before the traffic
                    // record and the callback.
                    inDownloadMutex.remove(apkPath)
                    TrafficStatistic.writeIncoming(type = "REPOSITORY_APK", size = bytes)
                    // A child coroutine on the main dispatcher runs the callback, so the callback
                    // may touch views.
                    this.launch(Dispatchers.Main){
                        callback.handleDownloadResults(fileName, appPackage)
                    }
                }

            }
        }
    }

}
