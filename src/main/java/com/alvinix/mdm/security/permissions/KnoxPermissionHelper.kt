/*
 * Works out which permissions the app still lacks and tries to grant the runtime ones through the
 * device's application policy. checkAllPermissions collects each Permissions entry that is missing
 * from the policy's granted list and asks the policy to grant them. If the policy returns 0 it
 * clears that list, then appends markers for overlay, usage access and accessibility, which are
 * checked through system settings. EnablePermissionsFragment matches these marker strings to open
 * the right settings screen. checkPermission answers from the policy's granted list alone.
 */
package com.alvinix.mdm.security.permissions

import android.content.Context
import android.provider.Settings
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.edmApplicationPolicyModule
import com.alvinix.mdm.edm.IEdmApplicationPolicy
import com.alvinix.mdm.ext.getCurrentEventsPackagesList
import com.alvinix.mdm.security.permissions.IPermissionsHelper.Permissions
import com.alvinix.mdm.utils.Utils
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class KnoxPermissionHelper : IPermissionsHelper, KodeinAware {
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(edmApplicationPolicyModule)
    }

    private val appPolicy: IEdmApplicationPolicy by instance(tag = "EdmApplicationPolicy")

    /**
     * Captured once, when the helper is constructed.
     */
    private val context: Context = ContextHolder.context()

    override fun checkAllPermissions(): MutableList<String> {
        val permsList: MutableList<String> = ArrayList()

        // May be null. In that case hasPerm below is null, so every enum entry counts as missing.
        val allowedPermissionsList = appPolicy.getGrantedRuntimePermissions(context.packageName)

        Logger.i("KnoxPermissionHelper >>> Allowed permissions: $allowedPermissionsList")

        // Example: if the granted list holds only the camera permission, every other enum entry's
        // permission string is added.
        for (perm in Permissions.values()) {
            val hasPerm = allowedPermissionsList?.contains(perm.permission)
            Logger.i("KnoxPermissionHelper >>> Checking: ${perm.permission} --> $hasPerm")
            if (hasPerm != true) {
                permsList.add(perm.permission)
            }
        }

        // If the call throws SecurityException, it is logged and the list is kept, so the fragment
        // still shows these entries for manual granting.
        try {
            val code = appPolicy.applyGrantRuntimePermissions(context.packageName, permsList)
            // 0: the missing permissions were granted
            if (code == 0) {
                // Only the runtime entries are cleared; the settings-based markers are added after
                // this point.
                permsList.clear()
            }
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }

        context.getCurrentEventsPackagesList()
        if(!Settings.canDrawOverlays(context)) {
            permsList.add("android.permission.SYSTEM_ALERT_WINDOW")
        }
        if(!Utils.hasUsageStatsPermission(context)) {
            permsList.add("android.permission.PACKAGE_USAGE_STATS")
        }
        if(!isAccessibilitySettingsOn()) {
            permsList.add("android.settings.ACCESSIBILITY_SETTINGS")
        }
        return permsList
    }

    /**
     * True when the service is listed in the colon-separated enabled-services setting. For
     * example, "a.b/C:<package>/com.alvinix.mdm.services.WindowDetectorService" splits to two
     * entries, and the second one matches. If ACCESSIBILITY_ENABLED is missing or not 1, or the
     * services string is null, the result is false.
     */
    private fun isAccessibilitySettingsOn(): Boolean {
        // Matched against the package/class entries in the enabled-services setting.
        val serviceName: String = context.packageName + "/com.alvinix.mdm.services.WindowDetectorService"
        var accessibilityEnabled: Int? = null
        try {
            // getInt throws when the setting is absent. The catch leaves the value null, so the
            // check below fails.
            accessibilityEnabled = Settings.Secure.getInt(context.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED)
        } catch (e: Settings.SettingNotFoundException ) {}

        if(accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (settingValue != null) {
                val strings = settingValue?.split(":")
                val value = strings?.contains(serviceName)
                return value ?: false
            }
        }
        return false
    }

    override fun checkPermission(permission: Permissions): Boolean {
        // Delegates using the enum entry's permission string.
        return checkPermission(permission.permission)
    }

    override fun checkPermission(permission: String): Boolean {
        val allowedPermissionsList = appPolicy.getGrantedRuntimePermissions(context.packageName)
        // Exact string match; a null granted list gives false.
        val hasPerm = allowedPermissionsList?.contains(permission)
        return hasPerm ?: false
    }
}
