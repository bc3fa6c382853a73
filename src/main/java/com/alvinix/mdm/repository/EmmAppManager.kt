/*
 * Installs apps in two stages. processInstall starts downloads through AppUtils with this object
 * as the callback, and handleDownloadResults passes each finished file to a PackageInstaller
 * session, which writes the APK and commits. Removal goes through the same installer. Hiding,
 * unhiding and uninstall blocking call DevicePolicyManager with this app's admin component. The
 * queries return null when the platform refuses them with SecurityException.
 */
package com.alvinix.mdm.repository

import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.utils.Utils
import java.io.File

/**
 * IAppManager of a device-owner app: installs and removes silently through PackageInstaller,
 * hides, unhides and guards apps through DevicePolicyManager.
 */
class EmmAppManager : IAppManager, IAppDownloadCallback {

    private val context = ContextHolder.context()
    /**
     * These are getters, so the manager and the admin component are looked up on every use rather
     * than held.
     */
    private val dpm get() = context.getSystemService(DevicePolicyManager::class.java)
    private val admin get() = AdminBroadcastReceiver.getComponentName(context)
    /**
     * All downloads of this manager go to an "emm" subfolder of the repository folder in the
     * cache.
     */
    private val appFolder = Utils.getCacheFolder(context) + Constants.REPO_FOLDER_ON_SD + "emm" + File.separator

    override fun processInstall(apps: Map<String, String>) =
        apps.forEach { (pack, url) -> if (url.isNotEmpty()) AppUtils.downloadApk(url, pack, appFolder, this) }

    /**
     * Updates take exactly the same download-and-install path.
     */
    override fun processUpdate(apps: Map<String, String>) = processInstall(apps)

    override fun handleDownloadResults(downloadFileName: String, appPackage: String) {
        val file = File(appFolder, downloadFileName)
        // The name is resolved against appFolder, the folder the downloads were written to. A
        // missing file ends the call silently.
        if (file.exists()) installApplication(file.absolutePath, appPackage)
    }

    override fun installApplication(path: String, appPackage: String) {
        try {
            val installer = context.packageManager.packageInstaller
            // The session expects the given package name.
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL).apply { setAppPackageName(appPackage) }
            val sessionId = installer.createSession(params)
            // use closes the session after commit. The outcome arrives later at the statusReceiver
            // intent, not here.
            installer.openSession(sessionId).use { session ->
                File(path).inputStream().use { input ->
                    session.openWrite(appPackage, 0, File(path).length()).use { out -> input.copyTo(out); session.fsync(out) }
                }
                session.commit(statusReceiver(sessionId))
            }
        } catch (e: Exception) {
            Logger.e("EmmAppManager#installApplication($appPackage): ${e.message}")
        }
    }

    override fun processUninstall(packName: String) {
        try {
            // The package name's hash is the request code, so each package gets its own
            // PendingIntent unless two names hash alike.
            context.packageManager.packageInstaller.uninstall(packName, statusReceiver(packName.hashCode()))
        } catch (e: Exception) {
            Logger.e("EmmAppManager#processUninstall($packName): ${e.message}")
        }
    }

    override fun processUninstall(packNames: List<String>) = packNames.forEach { processUninstall(it) }

    /** The installer reports the outcome to this app; nothing listens for it beyond the package broadcasts. */
    private fun statusReceiver(requestCode: Int) = PendingIntent.getBroadcast(
        context, requestCode, Intent(INSTALL_STATUS).setPackage(context.packageName), PendingIntent.FLAG_MUTABLE
    ).intentSender

    override fun isApplicationInstalled(appPackage: String) = AppUtils.checkIfAppInstalled(context, appPackage)

    /**
     * A null from the platform becomes an empty list.
     */
    override fun getKeepUninstalledPackages(componentName: ComponentName): List<String> =
        dpm.getKeepUninstalledPackages(componentName).orEmpty()

    override fun getAllApplications(): List<ApplicationInfo> =
        context.packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)

    override fun getHiddenApplications(): List<PackageInfo> =
        context.packageManager.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)
            .filter { isAppHidden(it.packageName) == true }

    override fun hideApps(packageNames: List<String>) =
        packageNames.forEach { dpm.setApplicationHidden(admin, it, true) }

    override fun isAppHidden(packageName: String): Boolean? =
        try { dpm.isApplicationHidden(admin, packageName) } catch (e: SecurityException) { null }

    override fun unblockApp(packageName: String): Boolean? =
        try { dpm.setApplicationHidden(admin, packageName, false) } catch (e: SecurityException) { null }

    override fun isUninstallBlocked(componentName: ComponentName, packageName: String): Boolean? =
        try { dpm.isUninstallBlocked(componentName, packageName) } catch (e: SecurityException) { null }

    override fun setUninstallBlocked(packageName: String, isUninstallBlocked: Boolean) =
        dpm.setUninstallBlocked(admin, packageName, isUninstallBlocked)

    companion object {
        // The action of the status broadcasts; setPackage in statusReceiver limits them to this
        // app.
        const val INSTALL_STATUS = "com.alvinix.mdm.INSTALL_STATUS"
    }
}
