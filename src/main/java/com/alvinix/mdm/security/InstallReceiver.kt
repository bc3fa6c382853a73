/*
 * Reacts to package added and removed broadcasts, but only when the device is authorized and the
 * package is not this app. On install it queues a report for non-system apps and passes the APK to
 * the virus scanner. If unknown sources are off and the app came from neither the app repository,
 * the kiosk package nor the Play Store installer, it is uninstalled through the app manager or
 * blacklisted. On removal it queues an uninstall report and drops the package from the blacklist.
 * Both paths then remove the package from the alerts store, broadcast an app update, save the
 * install state and recheck the repository alert.
 */
package com.alvinix.mdm.security

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.alvinix.mdm.Application
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.EventWithApplication
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.antivirus.AvUtils
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.di.appBlackListDAOHelperModule
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.avUtilsModule
import com.alvinix.mdm.di.edmApplicationPolicyModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.edm.IEdmApplicationPolicy
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.repository.AppManagerFactory
import com.alvinix.mdm.repository.AppUtils
import com.alvinix.mdm.utils.QueryQueue
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class InstallReceiver : BroadcastReceiver(), KodeinAware {
    //region Private fields
    private val context = ContextHolder.context()
    private val parentKodein by closestKodein(context)
    /**
     * Built lazily on top of the closest container, so the instance-delegated fields below resolve
     * only when first read; importOnce keeps each module from being bound twice.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(avUtilsModule)
        importOnce(appRepositoryDAOModule)
        importOnce(edmApplicationPolicyModule)
        importOnce(appBlackListDAOHelperModule)
        importOnce(alertsDaoHelperModule)
        importOnce(profileHandlerModule)
    }

    /**
     * Assigned in onReceive; checkIfSourceKnown, sendReport and checkForViruses all read it, so
     * they must only run after that assignment or they throw UninitializedPropertyAccessException.
     */
    private lateinit var pm: PackageManager
    private val profileHandler: ProfileHandler by instance("ProfileHandler")
    private val avUtils: AvUtils by instance("AvUtils")
    private val appRepository: IAppRepositoryDAO by instance("AppRepositoryDAO")
    private val applicationPolicy: IEdmApplicationPolicy by instance("EdmApplicationPolicy")
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private val appBlackListHelper: IAppBlackListDAO by instance("AppBlackListDAOHelper")
    private val alertsHelper: IAlertsDAO by instance("AlertsDAOHelper")
    //endregion

    override fun onReceive(context: Context, intent: Intent) {
        if (!prefs.getAuthorized()) {
            return
        }
        val action = intent.action
        // The data URI reads like "package:com.example.app", and stripping the prefix leaves
        // "com.example.app"; a broadcast without data is ignored.
        val packageNameWithPrefix = intent.data?.toString() ?: return
        val packageName = packageNameWithPrefix.replace("package:", "")
        Logger.i("InstallReceiver --> action: $action, package: $packageName")
        if (packageName == context.packageName) {
           return
        }
        pm = context.packageManager
        alertsHelper.removeApplicationByPackageName(packageName)

        // True only for ACTION_PACKAGE_ADDED; every other action, removal included, saves false as
        // the install state at the end.
        val installed = Intent.ACTION_PACKAGE_ADDED == action
        if (installed) {
            try {
                val info = pm.getApplicationInfo(packageName, 0)
                // System apps get no install report, and if the lookup fails no report is sent,
                // but the virus scan and source check below still run.
                if ((info.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                    sendInstallReport(packageName)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // do nothing
            }
            checkForViruses(packageName)
            // An app from an unknown source is kept only when unknown sources are enabled or it is
            // the kiosk package.
            if (!checkIfSourceKnown(packageName) && !prefs.isUnknownSourceEnabled && Constants.KIOSK_PACKAGE != packageName) {
                // Without an app manager the app cannot be uninstalled here, so it is recorded as
                // an unknown-source blacklist entry instead.
                val appManager = AppManagerFactory.manager
                if (appManager != null)
                    appManager.processUninstall(packageName)
                else
                    appBlackListHelper.addBlackPackage(
                        AppBlackList().apply {
                            appPackage = packageName
                            blockedForDevice = false
                            serverBlackList = false
                            type = Constants.BLOCKED_APP_UNKNOWN_SOURCE
                        }
                    )
            }

            // A freshly installed kiosk app is launched at once when it has a launch intent.
            if (packageName == Constants.KIOSK_PACKAGE) {
                val launchIntent: Intent? = context.packageManager?.getLaunchIntentForPackage(Constants.KIOSK_PACKAGE)
                if (launchIntent != null) {
                    context.startActivity(launchIntent)
                }
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED == action) {
            sendUninstallReport(packageName)
            appBlackListHelper.removeBlackPackage(packageName)
        }

        context.sendBroadcast(Intent(Constants.UPDATE_APP_RECEIVER))
        appRepository.changeInstallState(packageName, installed)
        recheckAlert()
    }

    /**
     * Drops repository alerts only when no required app is missing or outdated; a null list counts
     * as empty.
     */
    private fun recheckAlert() {
        val requiredNotInstalled = appRepository.getRequiredNotInstalled()
        val requiredNotUpdated = appRepository.getRequiredNotUpdated()
        if (requiredNotInstalled.isNullOrEmpty() && requiredNotUpdated.isNullOrEmpty()) {
            alertsHelper.removeAlertsByType(Constants.APP_MANAGEMENT_REPO)
        }
    }

    /**
     * Checked in order: known to the repository, the kiosk package, then installed by
     * "com.android.vending"; any exception while reading the installer name counts as unknown.
     */
    private fun checkIfSourceKnown(packageName: String): Boolean {
        val applicationByPackageName = appRepository.getApplicationByPackageName(packageName)
        if (applicationByPackageName != null) {
            return true
        }

        if (packageName == Constants.KIOSK_PACKAGE) {
            return true
        }

        var isPlayMarketInstaller = false
        try {
            isPlayMarketInstaller = "com.android.vending" == pm.getInstallerPackageName(packageName)
            Logger.i("Application " + packageName + " has com.android.vending " + isPlayMarketInstaller)
        } catch (ignored: Exception) {
            // do nothing
        }

        return isPlayMarketInstaller
    }

    private fun sendInstallReport(packageName: String) {
        // Reports only when the package is really present, then tells repository listeners the
        // list is not empty.
        if (AppUtils.checkIfAppInstalled(context, packageName)) {
            sendReport(EventWithApplication.AppAction.INSTALL, packageName)

            val broadcastIntent = Intent(Constants.BROADCAST_REPOSITORY)
            broadcastIntent.putExtra("empty", false)
            context.sendBroadcast(broadcastIntent)
        }
    }

    private fun sendUninstallReport(packageName: String) {
        // A removal broadcast can arrive while the package is still installed, for example during
        // an update; in that case nothing is sent.
        if (AppUtils.checkIfAppInstalled(context, packageName)) {
            return
        }
        val broadcastIntent = Intent(Constants.BROADCAST_REPOSITORY)
        broadcastIntent.putExtra("empty", false)
        context.sendBroadcast(broadcastIntent)
        // With Knox enabled, a package in the list returned for false is not reported as
        // uninstalled; on SecurityException the failure is logged and the report is still sent.
        if (profileHandler.checkKnoxEnabled()) {
            try {
                val disabled = applicationPolicy.getApplicationStateList(false)
                if (disabled != null && !disabled.isEmpty() && disabled.contains(packageName)) {
                    return
                }
            } catch (e: SecurityException) {
                Logger.e(e.message.toString())
            }
        }

        sendReport(EventWithApplication.AppAction.UNINSTALL, packageName)
    }

    /**
     * Package name and server id 0 are always set; label, version and source flag are added only
     * when the lookup succeeds, so an uninstall report usually carries just the package name,
     * because the package is gone by then.
     */
    private fun sendReport(action: EventWithApplication.AppAction, packName: String) {
        val app = Application.newBuilder()
        app.`package` = packName
        app.appServerId = 0
        try {
            val info = pm.getApplicationInfo(packName, 0)
            val packageInfo = pm.getPackageInfo(packName, 0)
            app.isSourceKnown = checkIfSourceKnown(packName)
            app.name = pm.getApplicationLabel(info).toString()
            app.version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e("PackageManager.NameNotFoundException: " + e.localizedMessage)
        } catch (e: NullPointerException) {
            Logger.e("NullPointerException: " + e.localizedMessage)
        }

        val applicationEvent = EventWithApplication.newBuilder()
                .setAction(action)
                .setApplication(app)
                .build()

        // The report is queued, not sent directly.
        QueryQueue.add(
            QueryFactory.prepareBuilder(Query.Type.APPLICATION)
                .setApplication(applicationEvent)
        )
    }

    /**
     * Scans the installed APK at sourceDir; if the package cannot be found, the error is logged
     * and no scan runs.
     */
    private fun checkForViruses(packName: String) {
        try {
            val info = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA)
            avUtils.runVirusScanner(info.sourceDir)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e.message.toString())
        }
    }
}
