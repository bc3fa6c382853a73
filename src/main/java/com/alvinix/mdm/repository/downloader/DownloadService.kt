/*
 * Turns start intents into WorkManager jobs that share one tag, and that shared tag is what lets
 * onDestroy cancel them all together. The service keeps no state of its own and cannot be bound.
 */
package com.alvinix.mdm.repository.downloader

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

/**
 * Queues a DownloadWorker for each start (extras url, folder, file). Stopping the service (as the
 * corporate wipe does) cancels the downloads still waiting or running.
 */
class DownloadService : Service() {

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without a url extra queues nothing. Folder and file may be null; the worker then
        // takes the file name from the URL.
        intent?.getStringExtra(DownloadWorker.KEY_URL)?.let { url ->
            val request = OneTimeWorkRequestBuilder<DownloadWorker>().addTag(TAG).setInputData(
                workDataOf(
                    DownloadWorker.KEY_URL to url,
                    DownloadWorker.KEY_FOLDER to intent.getStringExtra(DownloadWorker.KEY_FOLDER),
                    DownloadWorker.KEY_FILE to intent.getStringExtra(DownloadWorker.KEY_FILE)
                )
            ).build()
            WorkManager.getInstance(applicationContext).enqueue(request)
        }
        // The service is not restarted after being killed; the queued work lives on in
        // WorkManager.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancels by tag, so every download this service queued stops, including those from
        // earlier starts.
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag(TAG)
        super.onDestroy()
    }

    companion object {
        const val TAG = "repository-download"
    }
}
