/*
 * Starts an asynchronous Play Core query for update info and, on success, reduces the answer to
 * one of two UpdateAvailability values. The callback runs from the completion listener, after
 * checkUpdate has returned.
 */
package com.alvinix.mdm.utils

import android.content.Context
import com.alvinix.mdm.Logger
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability

/** Asks the Play store whether a newer version of the app is published there. */
class GooglePlaySelfUpdater(private val context: Context) {

    /** Calls back UPDATE_AVAILABLE (2: required) or UPDATE_NOT_AVAILABLE (1); nothing when the store can't be asked. */
    fun checkUpdate(callback: (Int) -> Unit) {
        AppUpdateManagerFactory.create(context).appUpdateInfo.addOnCompleteListener { task ->
            val info = task.result
            if (!task.isSuccessful || info == null) {
                Logger.e("GooglePlaySelfUpdater: ${task.exception?.message}")
            } else {
                // Every other state, unknown or in progress included, is reported as
                // UPDATE_NOT_AVAILABLE.
                callback(if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE)
            }
        }
    }
}
