/*
 * Removes the device from corporate management. The user is signed out on the calling thread, then
 * one coroutine on the IO dispatcher does the rest in order: it uninstalls the apps listed in the
 * repository, clears the database, the kiosk app and stored credential files, restores device and
 * Wi-Fi settings, broadcasts success, and finally stops the agent's services and drops device
 * administrator rights. Collaborators are resolved lazily from a Kodein container that extends the
 * one found through the application context. Several steps catch and log their own exceptions so
 * the wipe carries on past them.
 */
package com.alvinix.mdm.security.wiper

import android.content.Context
import android.content.Intent
import com.aidl.KioskService
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.FcmService
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.antivirus.ScanService
import com.alvinix.mdm.antivirus.SdCardFileObserverService
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.deviceAdministratorHelperModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.edmKioskModeHelperModule
import com.alvinix.mdm.di.edmWifiHelperModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.di.wiFiHelperModule
import com.alvinix.mdm.firewall.FirewallService
import com.alvinix.mdm.helpers.IDeviceAdministratorHelper
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.ormlite.DatabaseHelper
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.profile.EdmKioskModeHelper
import com.alvinix.mdm.repository.AppManagerFactory
import com.alvinix.mdm.repository.downloader.DownloadService
import com.alvinix.mdm.security.siren.FlashingService
import com.alvinix.mdm.security.siren.PlaySirenService
import com.alvinix.mdm.services.WindowDetectorService
import com.alvinix.mdm.services.checkers.CheckerStartService
import com.alvinix.mdm.services.checkers.ProfileCheckerService
import com.alvinix.mdm.services.checkers.RestrictionsStartService
import com.alvinix.mdm.stopSafeService
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.ResponseParser
import com.alvinix.mdm.utils.Utils
import com.alvinix.mdm.utils.wifi.WiFiHelper
import java.io.File
import java.sql.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class CorporateDeviceWipe : KodeinAware, IWiper {

    private val parentKodein by closestKodein(ContextHolder.context())
    /**
     * Lazy, so the helper modules are imported only when the first injected field is read; the
     * false argument forbids bindings from silently overriding one another.
     */
    override val kodein = Kodein.lazy(false) {
        extend(parentKodein)
        importOnce(edmKioskModeHelperModule)
        importOnce(deviceAdministratorHelperModule)
        importOnce(edmWifiHelperModule)
        importOnce(edmDelegateModule)
        importOnce(notificationHelperModule)
        importOnce(wiFiHelperModule)
        importOnce(appRepositoryDAOModule)
    }

    /**
     * Scope with no parent job, so the wipe coroutine keeps running after performWipe has
     * returned.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")
    private val context: Context = ContextHolder.context()
    private val kioskModeHelper: EdmKioskModeHelper by instance(tag = "EdmKioskModeHelper")
    private val adminHelper: IDeviceAdministratorHelper by instance(tag = "DeviceAdministratorHelper")
    private val wiFiHelper: WiFiHelper by instance(tag = "WiFiHelper")
    private val notificationHelper: NotificationHelper by instance(tag = "NotificationHelper")
    private val appRepositoryDAO: IAppRepositoryDAO by instance(tag = "AppRepositoryDAO")

    /**
     * The user is signed out on the calling thread; the other steps run in this order in the
     * background, once clearApplicationData's work has finished. So the success broadcast and
     * finalizeWipe come after the database, kiosk app and files are cleared.
     */
    override fun performWipe() {
        Logger.i("[corporate-wipe] Starting corporate device wipe")

        // Runs synchronously, so the flags and credentials are blanked before performWipe returns;
        // the unlogin confirmation it sends is the query that clearApplicationData later waits on.
        resetUserAuthentication()
        ioScope.launch {
            // The cleared job is a separate job in ioScope, not a child of this coroutine, so only
            // this join holds the later steps back.
            clearApplicationData().join()
            resetDeviceSettings()
            notifyWipeSuccess()
            finalizeWipe()

            Logger.i("[corporate-wipe] Corporate device wipe completed")
        }
    }

    private fun resetUserAuthentication() {
        Logger.d("Resetting user authentication")
        Utils.sendUnLoginConfirmation()
        prefs.authorized = false
        prefs.resetTimers()
        prefs.password = ""
        prefs.username = ""
    }

    // Runs on the IO scope; the rest of the wipe waits for it
    private fun clearApplicationData() = ioScope.launch {
        // The unlogin query must leave before the database, and the server address in it, is cleared.
        withTimeoutOrNull(10_000L) { while (QueryQueue.getSize() > 0) delay(100L) }
        // Reached once the queue is empty or after 10 s, which is about 100 polls of 100 ms.
        // withTimeoutOrNull returns null instead of throwing, so a queue that never drains only
        // delays the wipe.
        checkInstalledApplications()

        Logger.d("Clearing application data")
        // The installed app list has already been read through the DAO by this point, so the
        // uninstall list is taken before the tables are emptied.
        clearDb()

        // kioskModeHelper has a non-null type, so this block runs whenever the helper resolves.
        kioskModeHelper?.let {
            it.disableKioskMode()
            it.uninstallKioskApp()
        }

        removeOldFiles()
    }

    /**
     * Hands the package name of every app in the repository to the current app manager. If
     * AppManagerFactory.manager is null, nothing is uninstalled.
     */
    private fun checkInstalledApplications() {
        val appManager = AppManagerFactory.manager
        val applications = appRepositoryDAO.getApplicationList()
        val appList = applications.map { it.appPackage }

        appManager?.processUninstall(appList)
    }

    private fun resetDeviceSettings() {
        Logger.d("Resetting device settings")
        adminHelper?.restorePreInstallationSettings(true, true)
        wiFiHelper?.removeConfiguredNetworks()

    }

    private fun notifyWipeSuccess() {
        Logger.d("Sending wipe success notification")
        val successWipeIntent = Intent(Constants.BROADCAST_SUCCESS_ACTIVITY_RECEIVER).apply {
            putExtra("result", Constants.HANDLER_REMOVE_DEVICE_SUCCESS)
        }
        context.sendBroadcast(successWipeIntent)
    }

    /**
     * Services are stopped before admin rights are dropped. Only a SecurityException is caught;
     * once one is thrown, the calls after it, such as clearing the wiping flag and cancelling
     * notifications, are skipped.
     */
    private fun finalizeWipe() {
        try {
            Logger.d("Finalizing wipe")
            stopAllServices()
            adminHelper?.disableDeviceAdministrator()
            ResponseParser.setWiping(false)

            notificationHelper?.cancelAllNotification()
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    /**
     * A single try wraps all twelve stops, so if one call throws, the services listed after it
     * stay running.
     */
    private fun stopAllServices() {
        try {
            stopSafeService(context, CheckerStartService::class.java)
            stopSafeService(context, RestrictionsStartService::class.java)
            stopSafeService(context, ProfileCheckerService::class.java)
            stopSafeService(context, DownloadService::class.java)
            stopSafeService(context, WindowDetectorService::class.java)
            stopSafeService(context, ScanService::class.java)
            stopSafeService(context, SdCardFileObserverService::class.java)
            stopSafeService(context, PlaySirenService::class.java)
            stopSafeService(context, FlashingService::class.java)
            stopSafeService(context, FirewallService::class.java)
            stopSafeService(context, FcmService::class.java)
            stopSafeService(context, KioskService::class.java)
        } catch (e: Exception) {
            Logger.e("stopAllServices error: ${e.message}")
        }
    }

    /**
     * Deletes the fixed certificate, key and token files from filesDir and logs each result; files
     * that don't exist are skipped without a log.
     */
    private fun removeOldFiles() {
        Logger.d("Removing old files")
        val dataDir = context.filesDir.absolutePath
        arrayOf(
            "ca.crt", "local.crt",
            "local.csr", "local.key", "token"
        )
            .map { File(dataDir, it) }
            .forEach {
                if (it.exists()) {
                    if (it.delete()) {
                        Logger.i("${it.name} removed")
                    } else {
                        Logger.e("${it.name} removing error")
                    }
                }
            }

        try {
            val prefsDir =
                if (context.filesDir.parent == null) "" else context.filesDir.parent + "/shared_prefs"
            File(prefsDir).deleteRecursively()
        } catch (e: Exception) {
            Logger.e("Failed to delete shared preferences: ${e.message}")
        }

    }

    /**
     * A new DatabaseHelper is built on each call. SQL and null pointer failures are logged, and
     * the wipe continues with the kiosk step.
     */
    private fun clearDb() {
        Logger.d("Clearing database")
        try {
            DatabaseHelper(context).apply {
                clearTables()
            }
        } catch (e: SQLException) {
            Logger.e("Can't clear tables: ${e.message}")
        } catch (e: NullPointerException) {
            Logger.e("Can't clear tables: ${e.message}")
        }
    }
}
