/*
 * Names the device-admin receiver component. getComponentName builds, on the application context,
 * the ComponentName that DevicePolicyManager calls take as the admin.
 */
package com.alvinix.mdm.services

import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Context

/** The app's device-administrator component (res/xml/my_admin lists the policies it uses). */
class AdminBroadcastReceiver : DeviceAdminReceiver() {
    companion object {
        fun getComponentName(context: Context): ComponentName = ComponentName(context.applicationContext, AdminBroadcastReceiver::class.java)
    }
}
