/*
 * Declares the permission checks a helper must offer: a list of the permissions still missing, and
 * a test of one permission given either as an enum constant or as its raw string.
 */
package com.alvinix.mdm.security.permissions

import android.Manifest

/** Which of the permissions the app needs are still missing, and whether one is held. */
interface IPermissionsHelper {
    /** The runtime permissions the app asks for. */
    enum class Permissions(val permission: String) {
        CAMERA(Manifest.permission.CAMERA),
        FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
        /**
         * ACCESS_BACKGROUND_LOCATION exists since API 29, and POST_NOTIFICATIONS, below, since API
         * 33.
         */
        BACKGROUND_LOCATION(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
        POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS),
    }

    fun checkAllPermissions(): MutableList<String>
    fun checkPermission(permission: Permissions): Boolean
    fun checkPermission(permission: String): Boolean
}
