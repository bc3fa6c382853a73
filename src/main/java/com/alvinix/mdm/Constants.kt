/*
 * Shared constants, plus the update URLs derived from the saved server settings and the in-memory
 * last position.
 */
package com.alvinix.mdm

/**
 * App-wide names and values: broadcast actions, intent extras, result codes of the server replies,
 * alert types, notification ids and file names. The management server answers under HTTP_SEGMENT.
 */
object Constants {
    const val API_VERSION = 1
    const val HTTP_SEGMENT = "mdm"
    const val USER_AGENT_ID = "AlvinixMdmClient"

    const val KIOSK_PACKAGE = "com.alvinix.mdm.kiosk"
    const val CAMERA_PACKAGE = "com.android.camera"

    const val REGISTRATION_RECEIVER = "com.alvinix.mdm.REGISTRATION_RECEIVER"
    const val BROADCAST_UPDATE_MESSAGES_COUNT = "com.alvinix.mdm.UPDATE_MESSAGES_COUNT"
    const val BROADCAST_UPDATE_NOTIFICATION_COUNT = "com.alvinix.mdm.UPDATE_NOTIFICATION_COUNT"
    const val BROADCAST_UPDATE_NOTIFICATION_LIST = "com.alvinix.mdm.UPDATE_NOTIFICATION_LIST"
    const val BROADCAST_START_ALERT = "com.alvinix.mdm.START_ALERT"
    const val BROADCAST_REPOSITORY = "com.alvinix.mdm.REPOSITORY"
    const val BROADCAST_REPOSITORY_RECHECK = "com.alvinix.mdm.REPOSITORY_RECHECK"
    const val BROADCAST_STOP_ANTIVIRUS = "com.alvinix.mdm.STOP_ANTIVIRUS"
    const val BROADCAST_SUCCESS_ACTIVITY_RECEIVER = "com.alvinix.mdm.SUCCESS_ACTIVITY_RECEIVER"
    const val UPDATE_APP_RECEIVER = "com.alvinix.mdm.UPDATE_APP_RECEIVER"

    const val INTENT_FRAGMENT_DESTINATION = "fragment_destination"
    const val BUNDLE_PIN_CODE = "pin_code"
    const val BUNDLE_SHOULD_DISPLAY_EULA = "should_display_eula"

    /** Results on REGISTRATION_RECEIVER; a server error comes as its Response.Item.Error type number (0-7), so these stay above. */
    const val HANDLER_ADD_DEVICE_SUCCESS = 100
    const val HANDLER_REMOVE_DEVICE_SUCCESS = 101
    const val HANDLER_UNKNOWN_HOST_ERROR = 102
    const val HANDLER_CLIENT_PROTOCOL_ERROR = 103
    const val HANDLER_UNKNOWN_ERROR = 104
    const val START_REPO_UPDATE = 105
    /** The background colour of an error toast (Utils.showToast). */
    const val TOAST_ERROR = 0xFFC62828.toInt()

    const val NOTIFICATION_NEW_USER_MESSAGE = 101
    const val NOTIFICATION_UPDATE_AVAILABLE = 102
    const val NOTIFICATION_REPO_NEW_AVAILABLE = 103
    const val NOTIFICATION_REPO_UPDATE_AVAILABLE = 104

    const val VIRUS_ALERT = "virus_alert"
    const val POLICY_VIOLATIONS = "policy_violations"
    const val APP_MANAGEMENT = "app_management"
    const val APP_MANAGEMENT_REPO = "app_management_repo"
    const val VIOLATION_HIGH_ACCURACY_LOCATION = "high_accuracy_location"
    const val VIOLATION_ENABLE_REQUIRED_PERMISSIONS = "enable_required_permissions"
    const val VIOLATION_APP_UPDATE = "app_update"

    const val BLOCKED_APP_FROM_SERVER = 1
    const val BLOCKED_APP_VIRUS = 2
    const val BLOCKED_APP_UNKNOWN_SOURCE = 3

    const val MANUAL_VIRUS = "MANUAL"
    const val UNINSTALL_VIRUS = "UNINSTALL"

    /**
     * The relative folder name ends in a slash, so a file name can be appended directly.
     */
    const val REPO_FOLDER_ON_SD = "repository/"
    const val APK_FILE = "update.apk"
    const val BASES_CVD = "bases.cvd"
    const val WIFI_SETTINGS_FILE = "wifi_settings"

    /**
     * Where the self-updater reads the published version and fetches the APK (%ver%: its name):
     * the update folder of the server in the settings; none while no server is set.
     */
    val versionUrl: String? get() = updateFolder()?.plus("version.properties")
    val apkUrl: String? get() = updateFolder()?.plus("%ver%.apk")
    /**
     * An empty httpPath yields null, so both URLs are null. The port string is inserted exactly as
     * saved.
     */
    private fun updateFolder() = PreferenceLookuper().let { prefs ->
        prefs.httpPath.takeIf { it.isNotEmpty() }?.let { "https://$it:${prefs.httpPort}/update/" }
    }

    /** The last position that the heartbeat reported. */
    var lastLocationLat: Double = 0.0
    /**
     * Both coordinates start at 0.0 and live only in memory, so they reset when the process
     * restarts.
     */
    var lastLocationLng: Double = 0.0
}
