// Stand-in for Google Play's in-app updates (Play Core, not served here): the availability codes of AppUpdateInfo.
package com.google.android.play.core.install.model

object UpdateAvailability {
    const val UNKNOWN = 0
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
    const val DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3
}
