/*
 * Manages app install, update and uninstall by handing the work to an IEdmApplicationPolicy
 * resolved from Kodein. processInstall and processUpdate choose packages and start downloads with
 * this object as the callback. handleDownloadResults then installs or updates each finished file
 * through the policy, logging any exception instead of throwing it. Uninstalls go straight to the
 * policy. Hiding and uninstall-block queries return empty lists or null.
 */
package com.alvinix.mdm.repository

import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.edmApplicationPolicyModule
import com.alvinix.mdm.edm.IEdmApplicationPolicy
import com.alvinix.mdm.utils.Utils

import java.io.File

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SafeAppManager : KodeinAware, IAppManager, IAppDownloadCallback {

    override val kodein = Kodein.lazy {
        importOnce(edmApplicationPolicyModule)
    }

    private val context = ContextHolder.context()

    /**
     * Resolved lazily on first use from the module imported above, by the tag
     * EdmApplicationPolicy.
     */
    private val appPolicy: IEdmApplicationPolicy by instance("EdmApplicationPolicy")

    /**
     * Set only for the length of processUpdate's synchronous call to processInstall.
     */
    private var isUpdate = false

    /**
     * Fixed at construction and ending in the separator, so file names are appended to it
     * directly.
     */
    private val appFolder =
        Utils.getCacheFolder(context) + Constants.REPO_FOLDER_ON_SD + "tmp.apk" + File.separator

    override fun processInstall(apps: Map<String, String>) {
        // Each entry maps a package name to its download path; for example, with {a to url, b to
        // ""} in a plain install where a is missing, only a is downloaded, and b is skipped in
        // every mode.
        for ((appPackageName, path) in apps) {
            // A plain install takes the apps that are missing, an update takes every app given;
            // either only with a download path.
            if ((!appPolicy.isApplicationInstalled(appPackageName) || isUpdate)
                    && "" != path) {
                    AppUtils.downloadApk(path, appPackageName, appFolder, this)
            }
        }
    }

    override fun installApplication(path: String, appPackage: String) {
        // The package name is not passed on; the policy installs from the file path alone.
        appPolicy.installApplication(path, false)
    }

    override fun processUpdate(apps: Map<String, String>) {
        isUpdate = true
        processInstall(apps)
        // Results arrive after this reset, so the callback decides between install and update by
        // querying the policy, not by this flag.
        isUpdate = false
    }

    override fun processUninstall(packNames: List<String>) {
        // The whole list goes to the policy in a single call.
        appPolicy.uninstallApplications(packNames)
    }

    override fun processUninstall(packName: String) {
        appPolicy.uninstallApplication(packName, false)
    }

    override fun isApplicationInstalled(appPackage: String): Boolean =
        appPolicy.isApplicationInstalled(appPackage)


    override fun getKeepUninstalledPackages(componentName: ComponentName) = listOf<String>()

    override fun handleDownloadResults(downloadFileName: String, appPackage: String) {
        try {
            // For a file name app.apk, the path is appFolder followed directly by app.apk, with no
            // extra separator.
            val destination = "$appFolder$downloadFileName"
            val file = File(destination)
            // Downloads end one by one after processInstall or processUpdate has returned: an app
            // that is installed takes its download as an update.
            if (file.exists()) {
                if (isApplicationInstalled(appPackage)) {
                    appPolicy.updateApplication(destination)
                } else {
                    installApplication(destination, appPackage)
                }
            }
        } catch (e: Exception) {
            // A failed lookup or install is only logged, so the exception never reaches the
            // downloader that called back.
            Logger.e("SafeAppManager#handleDownloadResults: ${e.message}")
        }
    }

    override fun getAllApplications(): List<ApplicationInfo> {
        return context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    }

    // Installed non-system app without a launcher entry
    private fun isAppHidden(applicationInfo: ApplicationInfo): Boolean {
        // An app counts only if the FLAG_SYSTEM bit is clear and the FLAG_INSTALLED bit is set.
        val isNotSystemApp = ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0)
                && ((applicationInfo.flags and ApplicationInfo.FLAG_INSTALLED) != 0)
        val hasNoLaunchIntent =
            context.packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null;
        return isNotSystemApp && hasNoLaunchIntent;
    }

    /**
     * Hiding is not tracked here: the list is always empty, and the hide and block queries below
     * return null.
     */
    override fun getHiddenApplications() = listOf<PackageInfo>()
    override fun hideApps(packageNames: List<String>) {
    }

    override fun isAppHidden(packageName: String): Boolean? = null

    override fun unblockApp(packageName: String): Boolean? = null

    override fun isUninstallBlocked(componentName: ComponentName, packageName: String): Boolean? =
        null

    override fun setUninstallBlocked(packageName: String, isUninstallBlocked: Boolean) {

    }
}
