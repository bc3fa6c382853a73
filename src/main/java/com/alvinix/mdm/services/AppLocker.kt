/*
 * Enforces an app blacklist by loading blacklisted packages and looking for one among the packages
 * of current events. If one is found, its background processes are killed, unless a repository app
 * is also present or the package is in the trusted-file list. startChecking must run first,
 * because it fills the blacklist that the lookup reads, and it then starts ProcessLockerService.
 * Dependencies come lazily from a Kodein container that extends the closest container of the
 * context.
 */
package com.alvinix.mdm.services

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.R
import com.alvinix.mdm.di.appBlackListDAOHelperModule
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.avTrustedFileDAOHelperModule
import com.alvinix.mdm.di.edmKioskModeHelperModule
import com.alvinix.mdm.di.processLockerServiceModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.ext.getCurrentEventsPackagesList
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.IAvTrustedFileDAO
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.profile.EdmKioskModeHelper
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.ui.ViolationMessagesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.kodein.di.android.closestKodein
import java.util.ArrayList

class AppLocker : KodeinAware {
    private val context : Context = ContextHolder.context()
    private val parentKodein: Kodein by closestKodein(context)
    /**
     * The container is built on first access, and importOnce skips any module that has already
     * been imported into it.
     */
    override val kodein = Kodein.lazy(false) {
        extend(parentKodein)
        importOnce(edmKioskModeHelperModule)
        importOnce(appRepositoryDAOModule)
        importOnce(appBlackListDAOHelperModule)
        importOnce(processLockerServiceModule)
        importOnce(profileHandlerModule)
        importOnce(avTrustedFileDAOHelperModule)
    }
    private val avTrustedFileDao : IAvTrustedFileDAO by instance("AvTrustedFileDAOHelper")
    private val kioskModeHelper: EdmKioskModeHelper by instance("EdmKioskModeHelper")
    private val repositoryDAO: IAppRepositoryDAO by instance("AppRepositoryDAO")
    private val processLockerService: ProcessLockerService by instance("ProcessLockerService")
    private val profileHandler: ProfileHandler by instance("ProfileHandler")

    /**
     * When false, checkProcesses kills nothing, but startChecking still loads the blacklist and
     * starts ProcessLockerService.
     */
    var isProtecting: Boolean = true

    private val activityMgr: ActivityManager by kodein.on(context).instance()

    private val blackListHelper by instance<IAppBlackListDAO>(tag = "AppBlackListDAOHelper")
    /**
     * Starts empty and is replaced only by startChecking, so a lookup made before that call finds
     * no match.
     */
    private var blackList: List<AppBlackList> = ArrayList()

    fun startChecking(): Boolean {
        blackList = blackListHelper.getBlackPackagesList()

        // With an empty blacklist, it returns false and ProcessLockerService is not started.
        if( blackList.isEmpty() ) return false

        // With Knox enabled, the one-off check runs only in kiosk mode; without Knox it always
        // runs. The service is started in both cases.
        if (profileHandler.checkKnoxEnabled()) {
            if (kioskModeHelper.isKioskModeEnabled())
                checkProcesses()
        } else {
            checkProcesses()
        }
        processLockerService.startChecking()

        return true
    }

    private fun findBlacklistedPackage(packageNames: List<String>): String? {
        val trustList = avTrustedFileDao.getTrustedFileList()
        val appPackages = repositoryDAO.getAppsPackages()
        // Takes the last blacklist entry whose package appears among packageNames, so with
        // blacklist [a, b] and both packages present, b is chosen.
        val foundBlackList: AppBlackList? = blackList.findLast { packageNames.contains(it.appPackage) } // should be some runningApp in black list
        return if (foundBlackList?.appPackage == null) null
        else {
            val foundAppPackage: String? = appPackages?.findLast { app -> packageNames.contains(app) }
            // A repository package anywhere in packageNames, not only the blacklisted one, yields
            // null, and a null repository list counts as none found. The trust check compares the
            // blacklisted package name against the trusted-file list.
            if ((foundAppPackage == null) && !trustList.contains(foundBlackList.appPackage)) {
                foundBlackList.appPackage
            } else {
                null
            }
        }
    }

    /**
     * Kills the blacklisted application found among the current event packages
     */
    private fun checkProcesses() {
        if (isProtecting) {
            val blacklistedPackage = findBlacklistedPackage(context.getCurrentEventsPackagesList().filterNotNull()) //should be some runningApp in black list
            if (blacklistedPackage != null) {
                // The kill is posted to the main thread, so checkProcesses returns before it runs.
                GlobalScope.launch(Dispatchers.Main) { activityMgr.killBackgroundProcesses(blacklistedPackage) }
            }
        }
    }

    private fun startAlert(packName: String) {
        val helpIntent = Intent(context, ViolationMessagesActivity::class.java)
        var alertMessage = context.getString(R.string.userAlertAppDenied)

        // The non-null assertion throws if the helper returns null for this package.
        val blockedAppRow: List<AppBlackList> = blackListHelper.getBlackAppRow(packName)!!

        if (blockedAppRow.isNotEmpty()) {
            // Only the first row's type is checked, and for a virus-type entry the whole message
            // becomes the virus alert text.
            if (blockedAppRow.first().type == Constants.BLOCKED_APP_VIRUS)
                alertMessage = alertMessage.replace(alertMessage, context.getString(R.string.userAlertAppIsVirus))
        }

        // Every "%s" in the chosen message is replaced by the application label.
        alertMessage = alertMessage.replace("%s", getApplicationName(packName))

        helpIntent.putExtra(ViolationMessagesActivity.MESSAGE, alertMessage)

        // Needed because the activity is started from a plain Context rather than an Activity.
        helpIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(helpIntent)
    }

    /**
     * This method extracts the application name  from the packege name
     * @param packageName package name for the running application
     * @return application name
     */
    private fun getApplicationName(packageName: String): String {
        // Returns an empty name when there is no package manager.
        val packageManager = context.packageManager ?: return ""
        val applInfo: ApplicationInfo? = try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
            null
        }
        // An unknown package gives "(unknown)" instead of a label.
        return (applInfo?.let { packageManager.getApplicationLabel(it) } ?: "(unknown)") as String
    }
}
