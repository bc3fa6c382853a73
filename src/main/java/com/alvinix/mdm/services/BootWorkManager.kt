/*
 * Worker run once after boot that starts the checker service in the foreground and reports
 * success.
 */
package com.alvinix.mdm.services

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.alvinix.mdm.services.checkers.CheckerStartService

class BootWorkManager(context: Context,
                      workerParams: WorkerParameters)
    : Worker(context, workerParams) {
    override fun doWork(): Result {
        val intent = Intent(applicationContext, CheckerStartService::class.java)
        // On newer Android versions this requires CheckerStartService to call startForeground soon
        // after it starts.
        ContextCompat.startForegroundService(applicationContext, intent)
        return Result.success()
    }
}
