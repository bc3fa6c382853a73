/*
 * Runs a single download as a Hilt-built coroutine worker, records the bytes in the traffic
 * statistics and returns the size as output.
 */
package com.alvinix.mdm.repository.downloader

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.alvinix.mdm.utils.FileUtils
import com.alvinix.mdm.utils.TrafficStatistic
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Downloads one file (input KEY_URL into KEY_FOLDER/KEY_FILE) in the background; output KEY_BYTES. */
@HiltWorker
class DownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val url = inputData.getString(KEY_URL) ?: return Result.failure()
        // Without a file name, the last URL segment is used: e.g. a URL ending in /apps/b.apk
        // gives b.apk.
        val file = inputData.getString(KEY_FILE) ?: url.substringAfterLast('/')
        val bytes = FileUtils.downloadFromUrl(url, inputData.getString(KEY_FOLDER), file)
        // Zero or fewer bytes counts as failure, so an empty download is neither recorded nor
        // returned. Result.failure is not retried.
        if (bytes <= 0) return Result.failure()
        TrafficStatistic.writeIncoming("REPOSITORY_APK", bytes)
        return Result.success(workDataOf(KEY_BYTES to bytes))
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_FOLDER = "folder"
        const val KEY_FILE = "file"
        const val KEY_BYTES = "bytes"
    }
}
