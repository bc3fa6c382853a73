package com.alvinix.mdm.helpers

/** The app's device-administrator state (AdminBroadcastReceiver). */
interface IDeviceAdministratorHelper {
    fun isDeviceAdministratorActive(): Boolean

    /** Undoes what the admin policies set: the camera ban and the screen-lock password rules. */
    fun restorePreInstallationSettings(restoreCamera: Boolean, restorePasswordRules: Boolean)

    /** Gives up device admin (and device owner), so that the app can be removed. */
    fun disableDeviceAdministrator()
}
