/*
 * A callback contract that lets a downloader hand a finished file back to whoever asked for it.
 */
package com.alvinix.mdm.repository

/** Told by AppUtils.downloadApk when an APK has been downloaded into the caller's folder. */
interface IAppDownloadCallback {
    fun handleDownloadResults(downloadFileName: String, appPackage: String)
}
