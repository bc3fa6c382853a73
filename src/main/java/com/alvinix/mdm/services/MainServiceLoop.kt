/*
 * Runs one pass of the device-management agent's periodic tasks each time start() is called.
 * start() reads the clock once and hands that time to a series of throttled steps. Each step runs
 * its task only when that time has passed a next-due timestamp, then moves the timestamp forward.
 * Most due timestamps are stored in the preferences, so the throttling carries over to new
 * instances, while the blocked-app recheck keeps its own in-memory field. Dependencies come from a
 * lazily built Kodein container, and most steps run as coroutines on an IO scope, so start()
 * returns before they finish.
 */
package com.alvinix.mdm.services

import android.app.ActivityManager
import android.content.Intent

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.antivirus.SdCardFileObserverService
import com.alvinix.mdm.antivirus.updater.DatabaseUpdater
import com.alvinix.mdm.commands.CommandsChecker
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.di.appListUpdaterModule
import com.alvinix.mdm.di.appSelfUpdaterModule
import com.alvinix.mdm.di.appUpdaterModule
import com.alvinix.mdm.di.commandsCheckerModule
import com.alvinix.mdm.di.databaseUpdaterModule
import com.alvinix.mdm.di.deviceAdministratorHelperModule
import com.alvinix.mdm.di.deviceInfoSenderModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.getProfileCommandModule
import com.alvinix.mdm.di.restrictionsCheckerModule
import com.alvinix.mdm.di.sdCardFileObserverServiceModule
import com.alvinix.mdm.di.selfUpdaterModule
import com.alvinix.mdm.di.updateBlockedApplicationsModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.ext.autoGrantPermissionPolicy
import com.alvinix.mdm.ext.isDeviceOwner
import com.alvinix.mdm.ext.setPermissionGrantState
import com.alvinix.mdm.ext.setPermittedAccessibilityServices
import com.alvinix.mdm.helpers.IDeviceAdministratorHelper
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.profile.GetProfileCommand
import com.alvinix.mdm.security.UpdateBlockedApplications
import com.alvinix.mdm.security.permissions.PermissionHelperFactory
import com.alvinix.mdm.services.checkers.AppListUpdater
import com.alvinix.mdm.services.checkers.RestrictionsChecker
import com.alvinix.mdm.services.starters.startImOkService
import com.alvinix.mdm.ui.alerts.NotificationsFragment
import com.alvinix.mdm.utils.GooglePlaySelfUpdater

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.kodein.di.android.closestKodein

/**
 * Holds no scheduler of its own; the caller decides how often start() runs.
 */
class MainServiceLoop : KodeinAware {
    /**
     * The block runs on first access, after construction, so the two modules that take context see
     * it initialised even though the property is declared further down. Extending parentKodein
     * exposes the Android app's bindings, and importOnce skips a module already imported.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(commandsCheckerModule)
        importOnce(deviceInfoSenderModule)
        importOnce(databaseUpdaterModule)
        importOnce(appUpdaterModule)
        importOnce(appSelfUpdaterModule(context))
        importOnce(appListUpdaterModule)
        importOnce(getProfileCommandModule)
        importOnce(edmDelegateModule)
        importOnce(restrictionsCheckerModule)
        importOnce(alertsDaoHelperModule)
        importOnce(sdCardFileObserverServiceModule)
        importOnce(deviceAdministratorHelperModule)
        importOnce(updateBlockedApplicationsModule)
        importOnce(selfUpdaterModule(context))
    }

    /**
     * Jobs launched here are not tied to any caller lifecycle and may outlive the start() call
     * that launched them.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    //di instances
    val context = ContextHolder.context()
    /**
     * Resolved lazily from the container attached to context; the lazy kodein block reads it
     * through extend.
     */
    private val parentKodein: Kodein by closestKodein(context)
    /**
     * Every instance() delegate resolves on first read, and its tag must equal the tag of the
     * matching binding in the imported modules.
     */
    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")
    private val commandsChecker: CommandsChecker by instance(tag = "CommandsChecker")
    private val deviceInfoSender: DeviceInfoSender by instance(tag = "DeviceInfoSender")
    private val databaseUpdater: DatabaseUpdater by instance(tag = "DatabaseUpdater")
    /**
     * Bound in the context scope, so it is looked up with on(context) instead of a tag.
     */
    private val activityManager: ActivityManager by kodein.on(context).instance()
    private val appUpdater: AppUpdater by instance(tag = "AppUpdater")
    private val appListUpdater: AppListUpdater by instance(tag = "AppListUpdater")
    private val getProfileCommand: GetProfileCommand by instance(tag = "GetProfileCommand")
    private val edmDelegate: IEdmDelegate by instance(tag = "EdmDelegate")
    private val alertDaoHelper: IAlertsDAO by instance(tag = "AlertsDAOHelper")
    private val restrictionsChecker: RestrictionsChecker by instance(tag = "RestrictionsChecker")
    private val deviceAdministratorHelper: IDeviceAdministratorHelper by instance(tag = "DeviceAdministratorHelper")
    private val blockedApplicationUpdater: UpdateBlockedApplications by instance(tag = "UpdateBlockedApplications")
    private val googlePlaySelfUpdater: GooglePlaySelfUpdater by instance()

    /**
     * Set once per start() and read by every step, so they all compare against the same instant; a
     * coroutine that runs after a later start() sees the newer value.
     */
    private var currentTime: Long = 0
    /**
     * Kept in memory and starting at 0, so a fresh instance rechecks on its first authorized
     * start() and the 30-second spacing restarts with each instance.
     */
    private var lastBlockedRechecked: Long = 0


    /**
     * runs all periodic checks; does nothing unless the device is authorized
     */
    fun start() {
        // Returns before stamping the time or touching any timer, so no step runs and no due time
        // moves.
        if (!prefs.authorized) {
            return
        }
        currentTime = System.currentTimeMillis()

        // Only checkCDNAppUpdate and recheckBlockedApplication run on this thread; the others just
        // launch coroutines, so this catch sees exceptions from those two calls and from
        // launching, not from inside the coroutines.
        try {
            startProfileGetter()
            startDeviceInfoSenderService()
            startImOkService()
            startCommandsCheckerService()
            startRestrictionChecker()
            startSdCardFileObserverService()
            startDatabaseUpdaterService()
            checkCDNAppUpdate()
            recheckBlockedApplication()
            // checkPermissions itself returns a launched job, so this coroutine only starts
            // another.
            ioScope.launch {
                checkPermissions()
            }
            ioScope.launch {
                appListUpdater.checkUpdates()
            }
        } catch (e: Exception) {
            Logger.e("MainServiceLoop#onStartCommand: ${e.message}")
        }
    }


    /**
     * checks the required permissions: a device owner grants them itself,
     * otherwise a policy violation alert is raised
     */
    private fun checkPermissions() = ioScope.launch {
        // Skips the whole check, adding or removing no alert, while NotificationsFragment reports
        // it is in the foreground.
        if (NotificationsFragment.isForeground()) {
            return@launch
        }
        try {
            // Stops when admin API call data exists but device administration is inactive; any
            // exception from these two calls also ends the check silently.
            if ((edmDelegate.getApiCallDataByAdmin() != null && !deviceAdministratorHelper.isDeviceAdministratorActive())) {
                return@launch
            }
        } catch (e: Exception) {
            return@launch
        }

        val notGrantedPermissions = PermissionHelperFactory.manager.checkAllPermissions()

        // A device owner grants the missing permissions itself, and this branch adds or removes no
        // alert.
        if (context.isDeviceOwner()) {
            autoGrantPermissionPolicy(context)
            setPermittedAccessibilityServices(context)
            notGrantedPermissions.forEach {
                setPermissionGrantState(context, it)
            }
        } else {
            // The alert is filled in only with its type and violation, which identify it both when
            // it is added and when it is removed.
            val alert = Alert()
            alert.alertType = Constants.POLICY_VIOLATIONS
            alert.violationType = Constants.VIOLATION_ENABLE_REQUIRED_PERMISSIONS
            if (notGrantedPermissions.isNotEmpty()) {
                // With permissions missing, a count-update broadcast is sent, the alert is stored,
                // and three seconds later a start-alert broadcast follows.
                Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT).apply {
                    context.sendBroadcast(this)
                }

                alertDaoHelper.addAlert(alert)
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        context.sendBroadcast(Intent(Constants.BROADCAST_START_ALERT))
                        // Cancelling after the single run lets the Timer's thread end instead of
                        // waiting for more tasks.
                        timer.cancel()
                    }
                }, TimeUnit.SECONDS.toMillis(3))
            } else {
                // When every permission is granted, any stored alert of this kind is cleared.
                alertDaoHelper.removeAlert(alert)
            }
        }
    }

    private fun startNewVersionCheckupFromGooglePlay() = ioScope.launch {
        if (prefs.selfUpdateTimeout > 0 && currentTime > newVersionCheckupCurrent) {
            checkGooglePlayUpdate()
            newVersionCheckupCurrent = currentTime + prefs.selfUpdateTimeout * 1000

        }
    }

    private fun checkGooglePlayUpdate() {
        Logger.e("SelfUpdater --> ====== checkSelfUpdate ==> next $newVersionCheckupCurrent")
        val alert = Alert()
        alert.alertType = Constants.POLICY_VIOLATIONS
        alert.violationType = Constants.VIOLATION_APP_UPDATE
        googlePlaySelfUpdater.checkUpdate {
            Logger.e("SelfUpdater --> ====== checkSelfUpdate ====== : $it")
            // 1: no update available, 2: update required
            when (it) {
                1 -> {
                    alertDaoHelper.removeAlertsByViolationType(Constants.VIOLATION_APP_UPDATE)

                }
                2 -> {
                    alertDaoHelper.addAlert(alert)
                }
            }
        }
    }

    /**
     * day check
     */
    private fun startProfileGetter() = ioScope.launch {
        // Runs at most once a day; for example, a run at currentTime 1,000,000 sets the next due
        // time to 87,400,000.
        val timestamp = prefs.timerProfileGetter
        if (currentTime > timestamp) {
            getProfileCommand.startCommand()
            prefs.timerProfileGetter = currentTime + TimeUnit.DAYS.toMillis(1)
        }
    }


    /**
     * short timeout check
     */
    private fun recheckBlockedApplication() {
        // Throttled to once per 30 seconds; for example, a run at 100,000 sets 130,000, so a call
        // at 120,000 skips and one at 131,000 rechecks.
        if (currentTime > lastBlockedRechecked) {
            blockedApplicationUpdater.recheckBlocking()
            lastBlockedRechecked = currentTime + TimeUnit.SECONDS.toMillis(30)
        }
    }

    /**
     * Not throttled here; it runs on every authorized start().
     */
    private fun checkCDNAppUpdate() = appUpdater.performChecking()

    private fun startDeviceInfoSenderService() = ioScope.launch {
        val timestamp = prefs.timerDeviceInfoSender
        if (currentTime > timestamp) {
            deviceInfoSender.sendDeviceInfo()
            // The timeout is added to a millisecond time, so it is taken in milliseconds, as are
            // the other preference timeouts below.
            prefs.timerDeviceInfoSender = currentTime + prefs.deviceInfoTimeout
        }
    }

    private fun startImOkService() = ioScope.launch {
        val timestamp = prefs.timerImOkSender
        if (currentTime > timestamp) {
            // The one-argument call resolves to the imported top-level startImOkService, not this
            // no-argument member.
            startImOkService(context)
            prefs.timerImOkSender = currentTime + prefs.imOkSenderTimeout
        }
    }

    /**
     * issue commands check
     */
    private fun startCommandsCheckerService() = ioScope.launch {
        val timestamp = prefs.timerCommandsChecker
        if (currentTime > timestamp) {
            commandsChecker.checkCommands()
            prefs.timerCommandsChecker = currentTime + prefs.commandsCheckerTimeout
        }
    }

    private fun startRestrictionChecker() = ioScope.launch {
        val timestamp = prefs.timerRestrictionChecker
        if (currentTime > timestamp) {
            // A stored -1 marks the first run: -1 is always below the current time, so the next
            // due time is set but the checker is not started until the following due time.
            if (timestamp != -1L) {
                //not the first initialization
                restrictionsChecker.start()
            }
            prefs.timerRestrictionChecker = currentTime + prefs.restrictionsCheckerTimeout
        }
    }

    private fun startSdCardFileObserverService() = ioScope.launch {
        val timestamp = prefs.timerSdcardObserverRestarter
        // Also starts the service when it does not report itself started, whatever the timer says,
        // and a running service just gets another start command.
        if (currentTime > timestamp || !SdCardFileObserverService.isStarted()) {
            context.startService(Intent(context, SdCardFileObserverService::class.java))
            prefs.timerSdcardObserverRestarter = currentTime + prefs.sdcardObserverTimeout
        }
    }

    private fun startDatabaseUpdaterService() = ioScope.launch {
        val timestamp = prefs.timerDatabaseUpdaterChecker
        if (currentTime > timestamp) {
            databaseUpdater.startUpdate()
            prefs.timerDatabaseUpdaterChecker = currentTime + prefs.databaseUpdaterTimeout
        }
    }

    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        return activityManager.getRunningServices(Integer.MAX_VALUE)
            .any { serviceClass.name == it.service.className }
    }

    companion object {
        var newVersionCheckupCurrent: Long = 0
    }
}
