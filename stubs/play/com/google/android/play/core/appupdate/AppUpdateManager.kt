// Stand-in for Google Play's in-app updates (Play Core, not served on this project's registries): the Play store
// here has no newer version of the app, so every check answers UPDATE_NOT_AVAILABLE. Only the members the app calls.
package com.google.android.play.core.appupdate

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo internal constructor(private val availability: Int) {
    fun updateAvailability(): Int = availability
}

class AppUpdateManager internal constructor() {
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task.forResult(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE))
}

object AppUpdateManagerFactory {
    /**
     * The context is ignored, where Play Core uses it to reach the Play Store.
     */
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager()
}
