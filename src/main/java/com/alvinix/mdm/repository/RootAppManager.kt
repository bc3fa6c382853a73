/*
 * Installs, updates and removes apps through the Utils silent install and uninstall helpers.
 * processInstall, or processUpdate through it, passes each chosen package's URL to
 * AppUtils.downloadApk with this object as the callback. handleDownloadResults then installs the
 * finished file on an IO coroutine. processInstall is what sets appFolder, so the download
 * callback depends on it having run first. Hiding and uninstall-block queries answer with empty
 * lists or null.
 */
package com.alvinix.mdm.repository

import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.utils.Utils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

class RootAppManager : KodeinAware, IAppManager, IAppDownloadCallback {

    override val kodein = Kodein.lazy { }

    private val context = ContextHolder.context()

    /**
     * True only while processUpdate runs its synchronous processInstall pass, so apps that are
     * already installed are downloaded again.
     */
    private var isUpdate = false

    /**
     * Null until the first processInstall; handleDownloadResults builds its file path from it.
     */
    private var appFolder: String? = null

    override fun processInstall(apps: Map<String, String>) {
        appFolder = Utils.getCacheFolder(context) + Constants.REPO_FOLDER_ON_SD + "tmp.apk" + File.separator
        for ((appPackage, url) in apps) {
            // A plain install takes the apps that are missing, an update takes every app given.
            if (!isApplicationInstalled(appPackage) || isUpdate) {
                AppUtils.downloadApk(url, appPackage, appFolder, this)
            }
        }
    }

    override fun installApplication(path: String, appPackage: String) {

    }

    override fun processUpdate(apps: Map<String, String>) {
        isUpdate = true
        processInstall(apps)
        // processInstall only starts downloads, so resetting the flag here changes which downloads
        // begin, not how later results are handled.
        isUpdate = false
    }

    override fun isApplicationInstalled(appPackage: String) =
        AppUtils.checkIfAppInstalled(context, appPackage)

    override fun getKeepUninstalledPackages(componentName: ComponentName) = listOf<String>()


    override fun getAllApplications(): List<ApplicationInfo> {
        return context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    }

    // Installed non-system app without a launcher entry
    private fun isAppHidden(applicationInfo: ApplicationInfo): Boolean {
        // An app counts only if the FLAG_SYSTEM bit is clear and the FLAG_INSTALLED bit is set;
        // for example, flags holding only FLAG_INSTALLED pass, and flags holding both bits fail.
        val isNotSystemApp = ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0)
                && ((applicationInfo.flags and ApplicationInfo.FLAG_INSTALLED) != 0)
        val hasNoLaunchIntent =
            context.packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null
        return isNotSystemApp && hasNoLaunchIntent
    }

    /**
     * Hiding is not tracked here: the list is always empty, and the queries below return null
     * rather than true or false.
     */
    override fun getHiddenApplications() = listOf<PackageInfo>()

    override fun hideApps(packageNames: List<String>) {
    }

    override fun isAppHidden(packageName: String): Boolean? {
        return null
    }

    override fun unblockApp(packageName: String): Boolean? {
        return null
    }

    override fun isUninstallBlocked(componentName: ComponentName, packageName: String): Boolean? {
        return null
    }

    override fun setUninstallBlocked(packageName: String, isUninstallBlocked: Boolean) {
    }

    override fun processUninstall(packNames: List<String>) {
        // Removals run one after another on a single background coroutine, so the caller returns
        // before any of them finishes.
        GlobalScope.launch(Dispatchers.IO) {
            packNames.forEach { packName ->
                processUninstall(packName)
            }
        }
    }

    override fun processUninstall(packName: String) {
        Utils.uninstallSilenceApp(packName)
    }

    override fun handleDownloadResults(downloadFileName: String, appPackage: String) {
        val destination = "$appFolder/$downloadFileName"
        val file = File(destination)
        // A missing file ends the callback with nothing installed.
        if (file.exists())
            // The install is launched and not awaited, so the callback returns at once.
            GlobalScope.launch(Dispatchers.IO) {
                Utils.installSilenceApk(context, destination, 0)
            }
    }
}
