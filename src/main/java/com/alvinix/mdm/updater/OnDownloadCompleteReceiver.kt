/*
 * Handles the broadcast for a finished download and ignores every download id except the one given
 * to the constructor. When the expected APK exists in the cache folder, it checks whether the
 * archive's package name and signing certificates match the running app.
 */
package com.alvinix.mdm.updater

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.alvinix.mdm.utils.Utils

import java.io.File

class OnDownloadCompleteReceiver(private val downloadId: Long): BroadcastReceiver() {
    private lateinit var context: Context
    override fun onReceive(context: Context, intent: Intent?) {
        this.context = context
        // A null intent gives null and a missing extra gives -1, so the id check below fails in
        // the null case.
        val receivedDownloadId: Long? = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        if (downloadId == receivedDownloadId) {
            val apkPath = Utils.getCacheFolder(context) + "comodo_6.17.1.9.apk"

            if (File(apkPath).exists()) {
                checkApkValidity(apkPath)
            }
        }
    }
    
    private fun checkApkValidity(apkPath: String): Boolean {
        val pm = context.packageManager
        val archiveInfo = pm.getPackageArchiveInfo(apkPath, 0) ?: return false

        val packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES)
        val apkCertificates = packageInfo?.signatures?.toList() ?: emptyList()
        val myCerts = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        // Starts true only when both certificate lists are non-empty and the same length. The loop
        // then compares certificates pairwise by position, using their character-string form, and
        // the first difference clears the flag.
        var sigMatch = myCerts != null && apkCertificates.isNotEmpty() && apkCertificates.size == myCerts.size

        for ((index, applicationSignature) in apkCertificates.withIndex()) {
            if (!sigMatch) break
            val myCert = myCerts?.get(index)
            if (myCert?.toCharsString() != applicationSignature.toCharsString()) {
                sigMatch = false
                break
            }
        }
        // True only when the signatures match and the archive declares this app's own package
        // name.
        return context.packageName == archiveInfo.packageName && sigMatch
    }

}
