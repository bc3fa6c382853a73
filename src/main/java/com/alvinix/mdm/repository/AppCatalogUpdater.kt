/*
 * Reconciles a server ApplicationCatalog with the local repository table, the app-management
 * alerts and the installed packages. processUpdate is the only entry point. It filters out the
 * kiosk app according to the EDM rules and drops alerts for listed packages. It then notifies
 * about new apps, handles delisted ones, rebuilds the table, hands installs and updates to the
 * IAppManager, and finally broadcasts whether the catalog is empty. The order is needed:
 * checkNewApplication and checkAppForRemoving read the old table before clearApplicationList wipes
 * it. checkUpdateApplication edits the entries that checkInstallApplication has just written.
 */
package com.alvinix.mdm.repository

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.alvinix.mdm.Application
import com.alvinix.mdm.ApplicationCatalog
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.checkIfApkInstalled
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.ormlite.AppRepositoryDAO
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.utils.Utils
import java.util.HashMap
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AppCatalogUpdater : KodeinAware {

    /**
     * The container is built only on first lookup, extending the context's container. Because
     * allowSilentOverride is false, a module binding that overrides a parent binding without being
     * declared as an override fails instead of replacing it.
     */
    override val kodein: LazyKodein = Kodein.lazy(allowSilentOverride = false) {
        extend(parentKodein)
        importOnce(edmDelegateModule)
        importOnce(notificationHelperModule)
        importOnce(appRepositoryDAOModule)
        importOnce(alertsDaoHelperModule)
    }

    /**
     * Declared after kodein but safe, because the lazy block reads parentKodein only when the
     * first instance is resolved.
     */
    private val parentKodein by closestKodein(ContextHolder.context())

    private val notificationHelper by instance<NotificationHelper>(tag = "NotificationHelper")
    private val appRepositoryDAO by instance<IAppRepositoryDAO>(tag = "AppRepositoryDAO")
    private val context = ContextHolder.context()
    private val newType = "new"
    private val updateType = "update"
    private val alertsDAO by instance<IAlertsDAO>(tag = "AlertsDAOHelper")
    private val pref by instance<IPreferenceLookuper>(tag = "PreferenceLookuper")
    /**
     * If the delegate is null, the checks below treat the device as lacking EDM support, so the
     * kiosk app is removed from the list.
     */
    private val edmDelegate: IEdmDelegate? by instance(tag = "EdmDelegate")
    /**
     * This is refreshed on each processUpdate. When it is null, nothing is installed or
     * uninstalled, update notifications are shown and removal alerts are raised instead.
     */
    private var installer: IAppManager? = null

    fun processUpdate(applicationCatalog: ApplicationCatalog) {
        installer = AppManagerFactory.manager
        val applicationList: MutableList<Application> = applicationCatalog.applicationsList.toMutableList()
        val kiosk: Application? = applicationList.firstOrNull { app ->
            app.`package` == Constants.KIOSK_PACKAGE
        }
        // The kiosk app stays in the catalog only on EDM-capable devices above Android 14
        var doRemove = false
        // For example, EDM support on SDK 34 removes the kiosk app and on SDK 35 keeps it, while
        // no EDM support removes it on any SDK.
        if (edmDelegate?.checkEdmSupport() == true && kiosk != null
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        ) {
            doRemove = true
        } else {
            if (edmDelegate?.checkEdmSupport() != true) {
                doRemove = true
            }
        }
        if (doRemove) {
            // Only the list loses the entry; the kiosk variable still holds it for the install
            // step below.
            kiosk?.let { app ->
                applicationList.remove(app)
            }
        }
        cleanAlerts(applicationList)
        checkNewApplication(applicationList)
        checkAppForRemoving(applicationList)
        // Wiping here must come after checkNewApplication and checkAppForRemoving, which compare
        // against the previous rows.
        appRepositoryDAO.clearApplicationList()
        // Must run before checkUpdateApplication, which looks up and edits the rows this call
        // adds.
        val installable = checkInstallApplication(applicationList)
        val updatableApps = checkUpdateApplication(applicationList)
        installer?.let { manager ->
            if (!checkIfApkInstalled(Constants.KIOSK_PACKAGE, context)) {
                kiosk?.let { application ->
                    manager.processInstall(
                        mapOf(
                            application.`package` to application.apkInstallUrl
                        )
                    )
                }
            }
            if (installable.isNotEmpty()) {
                manager.processInstall(installable)
            }
            if (updatableApps.isNotEmpty()) {
                manager.processUpdate(updatableApps)
            }
        }
        val intent = Intent(Constants.BROADCAST_REPOSITORY)
        // The flag reflects the list after kiosk removal, so a catalog holding only the kiosk app
        // reports empty on devices where it is filtered out.
        intent.putExtra("empty", applicationList.isEmpty())
        context.sendBroadcast(intent)
    }

    private fun cleanAlerts(applicationsList: MutableList<Application>) {
        // Only APP_MANAGEMENT alerts whose package is listed in the catalog again are removed,
        // including those raised by checkAppForRemoving for delisted apps.
        val updatingApps = applicationsList.map {
            it.`package`
        }.toSet()
        alertsDAO.getAlertsByTypes(
            Constants.APP_MANAGEMENT
        ).filter {
            updatingApps.contains(it.appManagePackage)
        }.forEach {
            alertsDAO.removeAlert(it)
        }
    }

    /**
     * Adds one repository row per listed app with action 1003. It returns package-to-URL pairs
     * only for apps that are silent, enterprise, required and not installed. A duplicate package
     * keeps the later URL.
     */
    private fun checkInstallApplication(applicationsList: MutableList<Application>): MutableMap<String, String> {
        val list = HashMap<String, String>()
        applicationsList.forEach {
            appRepositoryDAO.addApplication(it.createNewRepositoryEntry())
            val `package` = it.`package`
            var installed = checkIfApkInstalled(`package`, context)
            // For example, a silent enterprise app that is not required is stored in the table but
            // never auto-installed.
            if (installer != null && it.silentInstall && it.isEnterprise && it.isRequired && !installed) {
                list[it.`package`] = it.apkInstallUrl
            }
        }
        return list
    }

    /**
     * Compares the installed versionName with the catalog version for each listed package.
     * Packages that are not installed throw NameNotFoundException and are skipped.
     */
    private fun checkUpdateApplication(applicationsList: MutableList<Application>): MutableMap<String, String> {
        val packageManager: PackageManager = context.packageManager
        var packageInfo: PackageInfo
        val list = HashMap<String, String>()
        for (app: Application in applicationsList) {
            val `package` = app.`package`
            try {
                packageInfo = packageManager.getPackageInfo(`package`, 0)
                val version = app.version
                // A null versionName falls back to the catalog version, so the comparison yields 0
                // and the row gets action 1005.
                val installedVersion = packageInfo.versionName ?: version
                val versionCompare = Utils.versionCompare(installedVersion!!, version!!)
                // Only a result of exactly -1 marks an update, such as installed "1.2" against
                // catalog "1.3". Any other value except 0 leaves the row at 1003.
                if (versionCompare == -1) {
                    markApplicationForUpdate(`package`)
                    if (app.isRequired) {
                        list[app.`package`] = app.apkInstallUrl
                    }
                } else if (versionCompare == 0) {
                    appRepositoryDAO.getApplicationByPackageName(`package`)?.let {
                        it.action = 1005
                        appRepositoryDAO.updateApplication(it)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        // The user is notified only when no manager is present to apply the updates itself.
        if (list.isNotEmpty() && installer == null) {
            showNotification(updateType)
        }
        return list
    }

    /**
     * The row is expected to exist because checkInstallApplication added it just before.
     */
    private fun markApplicationForUpdate(packageName: String) {
        appRepositoryDAO.getApplicationByPackageName(packageName).also {
            it.action = AppRepositoryDAO.ACTION_UPDATE
            appRepositoryDAO.updateApplication(it)
        }
    }

    /**
     * Finds catalog packages absent from the previous table and shows one notification for all of
     * them. On an empty table, every listed app counts as new.
     */
    private fun checkNewApplication(applicationsList: MutableList<Application>) {
        val allApplications: List<AppRepository> = appRepositoryDAO.applicationList
        val allInstallables = allApplications.map { it.appPackage }
        val newApplications = applicationsList.map { it.`package` } as MutableList<String>
        newApplications.removeAll(allInstallables)
        if (newApplications.isNotEmpty()) {
            showNotification(newType)
        }
    }

    /**
     * Finds packages in the previous table that the catalog no longer lists. Only rows flagged for
     * silent uninstall are acted on: the manager uninstalls them, or without a manager an
     * installed app gets an APP_MANAGEMENT alert with action 1004. An empty table skips this step.
     */
    private fun checkAppForRemoving(applicationsList: MutableList<Application>) {
        val allApplications: List<AppRepository> = appRepositoryDAO.applicationList
        if (allApplications.isNotEmpty()) {
            val allInstallables = allApplications.map { it.appPackage } as MutableList<String>
            val newList = applicationsList.map { it.`package` }
            allInstallables.removeAll(newList)
            if (allInstallables.isNotEmpty()) {
                allInstallables.forEach {
                    appRepositoryDAO.getApplicationByPackageName(it)?.let { app ->
                        if (app.isSilentInstallUninstall) {
                            installer?.let { iManager ->
                                iManager.processUninstall(it)
                            } ?: run {
                                if (AppUtils.checkIfAppInstalled(
                                        context,
                                        it
                                    )
                                ) {
                                    alertsDAO.addAlert(Alert().apply {
                                        appManageName = app.appName
                                        appManagePackage = it
                                        appManageAction = 1004
                                        alertType = Constants.APP_MANAGEMENT
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showNotification(type: String) {
        // When repository notifications are off in preferences, neither kind is shown.
        if (!pref.isShowRepo()) return
        var title: String
        var message: String
        val requestCode: Int
        // Any type other than newType falls through to the update texts.
        if (type == newType) {
            title = context.getString(R.string.new_application_in_repo_title)
            message = context.getString(R.string.new_application_in_repo_message)
            requestCode = Constants.NOTIFICATION_REPO_NEW_AVAILABLE
        } else {
            title = context.getString(R.string.update_application_in_repo_title)
            message = context.getString(R.string.update_application_in_repo_message)
            requestCode = Constants.NOTIFICATION_REPO_UPDATE_AVAILABLE
        }

        val intent = Intent(context, RootActivity::class.java)
        // requestCode serves as the fragment destination, the notification id and the pending
        // intent's request code, so the new-app and update notices keep their own extras.
        intent.putExtra(
            Constants.INTENT_FRAGMENT_DESTINATION,
            requestCode
        )
        // Brings an existing RootActivity to the top and reuses it rather than stacking a new one.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The intent is immutable, so the destination extra cannot be altered by whoever fires it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        notificationHelper.showNotification(title, message, pendingIntent, requestCode)
    }

    /**
     * Throws if the catalog entry has no package. setCommonData then fills the descriptive fields,
     * rewriting appName with the same value.
     */
    private fun Application.createNewRepositoryEntry(): AppRepository {
        val pack = `package`!!
        return AppRepository().apply {
            action = 1003
            installed = AppUtils.checkIfAppInstalled(context, pack)
            appPackage = pack
            appName = name
            serverId = appServerId
            wrapped = isWrapped
            enterprise = this@createNewRepositoryEntry.isEnterprise
            isSilentInstallUninstall = silentInstall

            setCommonData(this, this@createNewRepositoryEntry)
        }
    }

    private fun setCommonData(app: AppRepository, appData: Application) {
        app.appName = appData.name
        app.appDescription = appData.decription
        app.appVersion = appData.version
        app.appCategory = appData.appCategory
        app.requiredApiVersion = appData.requiredApiVersion
        app.isRequired = appData.isRequired
        app.installationUrl = appData.apkInstallUrl
        // The screenshot URLs are stored as one string, for example ["a.png","b.png"] becomes
        // "a.png|b.png".
        app.screenshots = TextUtils.join("|", appData.screenshotList)
        app.iconUrl = appData.appIconUrl
    }
}
