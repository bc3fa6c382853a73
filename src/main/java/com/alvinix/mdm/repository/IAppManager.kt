/*
 * The common contract of the app managers. UpdateBlockedApplications uses it through
 * AppManagerFactory without knowing which manager runs.
 */
package com.alvinix.mdm.repository

import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/** Installs, removes and hides apps the way the device allows (device owner, Knox, root). */
interface IAppManager {
    /**
     * Lists the packages kept after uninstall for the given admin component.
     */
    fun getKeepUninstalledPackages(componentName: ComponentName): List<String>
    fun getAllApplications(): List<ApplicationInfo>
    fun getHiddenApplications(): List<PackageInfo>
    fun hideApps(packageNames: List<String>)
    fun installApplication(path: String, appPackage: String)
    /**
     * null where the state cannot be read, as distinct from false.
     */
    fun isAppHidden(packageName: String): Boolean?
    fun isApplicationInstalled(appPackage: String): Boolean
    /**
     * null where the platform refuses the query.
     */
    fun isUninstallBlocked(componentName: ComponentName, packageName: String): Boolean?
    /** Package name to APK download URL. */
    fun processInstall(apps: Map<String, String>)
    fun processUninstall(packName: String)
    fun processUninstall(packNames: List<String>)
    fun processUpdate(apps: Map<String, String>)
    fun setUninstallBlocked(packageName: String, isUninstallBlocked: Boolean)
    /**
     * Makes a hidden app visible again; null where this is refused.
     */
    fun unblockApp(packageName: String): Boolean?
}
