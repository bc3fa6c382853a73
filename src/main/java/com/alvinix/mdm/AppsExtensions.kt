/*
 * Top-level helpers that take a context: package presence, catalogue compatibility and string
 * resources.
 */
package com.alvinix.mdm

import android.content.Context
import android.os.Build
import com.alvinix.mdm.ormlite.helpers.AppRepositoryDAOHelper
import com.alvinix.mdm.repository.AppUtils

/** Whether the package is installed on this device. */
fun checkIfApkInstalled(appPackage: String, context: Context): Boolean = AppUtils.checkIfAppInstalled(context, appPackage)

/** Whether a repository app can be installed here: its catalogue entry asks for no newer Android than this one. */
fun checkAppInstallCompatible(appPackage: String, context: Context): Boolean {
    // A failure reading the catalogue counts as no entry, and no entry counts as compatible. For
    // example, a required level of 30 on a device at 29 gives false.
    val row = try {
        AppRepositoryDAOHelper().getApplicationByPackageName(appPackage)
    } catch (e: Exception) {
        null
    }
    return row == null || row.requiredApiVersion <= Build.VERSION.SDK_INT
}

fun getStringResource(resId: Int, context: Context): String = context.getString(resId)

@JvmName("getStringResourceOf")
fun Int.getStringResource(context: Context): String = context.getString(this)

