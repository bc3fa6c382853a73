/*
 * Runs an antivirus scan as an Android foreground service. onStartCommand reads the scan type and
 * reason from the intent extras, starts a ScanThread on a plain thread, and posts a start-status
 * message to QueryQueue from an IO coroutine. The thread runs the quick (installed apps), SD card
 * (recursive directory walk) or full scan, adding each detection to the shared virusList, then
 * calls stopSelf. A stop broadcast posts a cancelled message and also calls stopSelf. onDestroy
 * clears isRun, which ends the scan loops, and hands a copy of virusList to
 * AvUtils.processScanResult.
 */
package com.alvinix.mdm.antivirus

import android.app.Service
import android.app.StartForegroundCalledOnStoppedServiceException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import com.alvinix.mdm.AntivirusScanType
import com.alvinix.mdm.Constants
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.di.avUtilsModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.Utils

import java.io.File
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class ScanService : Service(), KodeinAware {
    private val parentKodein by closestKodein()
    /**
     * Built lazily from the parent container plus the three imported modules; the instance
     * delegates below resolve from it on first access, which for notificationHelper is the
     * startForeground call in onCreate.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(avUtilsModule)
        importOnce(alertsDaoHelperModule)
        importOnce(notificationHelperModule)
    }
    /**
     * Written on the main thread in onStartCommand and onDestroy and read on the scan thread, so
     * it is volatile.
     */
    @Volatile
    private var isRun = false
    /**
     * Raw AntivirusScanType number, read later by onDestroy and the stop receiver; it keeps its
     * previous value, 0 at first, when the start intent has no extras.
     */
    private var scanType: Int = 0
    private var pkg: PackageManager? = null
    private val avUtils: AvUtils by instance("AvUtils")
    private val alertsDAOHelper: IAlertsDAO by instance("AlertsDAOHelper")
    private val notificationHelper: NotificationHelper by instance("NotificationHelper")
    private val pref: IPreferenceLookuper by instance("PreferenceLookuper")
    private var scanner: VirusScanner? = null
    private val broadcastReceiver: BroadcastReceiver
    /**
     * Written by the scan thread and read by onDestroy; the synchronized wrapper makes single adds
     * atomic.
     */
    private val virusList = Collections.synchronizedList(ArrayList<ScanResult>())
    private var scanReason = Query.ScanStartReason.REASON_DIRECT_VALUE



    override fun onCreate() {
        super.onCreate()

        // From API 34 the data-sync foreground type is passed. A
        // StartForegroundCalledOnStoppedServiceException is only logged, while any other failure
        // stops the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // Android 14+
                startForeground(
                    2,
                    notificationHelper.getNotification("Security checking", "Antivirus scanning", null),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } catch (e: StartForegroundCalledOnStoppedServiceException) {
                Logger.w("ScanService#startForeground(): service stopped, ignore  -> ${e.message} ")
            } catch (t: Throwable) {
                Logger.e("ScanService#startForeground() failed -> ${t.message}")
                stopSelf()
            }
        } else {
            startForeground(
                2,
                notificationHelper.getNotification("Security checking", "Antivirus scanning", null)
            )
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Without authorization nothing is scanned. START_NOT_STICKY here and below means the
        // system does not recreate the service after killing it.
        if (!pref.authorized) {
            stopSelf()
            return Service.START_NOT_STICKY
        }

        // Set before the thread starts, otherwise scanQuick and scanDir would return at once.
        isRun = true
        pkg = packageManager
        scanner = VirusScanner(applicationContext, "VirusScanner")
        virusList.clear()
        val extras = intent.extras
        // The receiver, the scan thread and the start message all depend on extras; with none, no
        // scan runs and no message is sent.
        if (extras != null) {
            registerReceiverSafe(broadcastReceiver, IntentFilter(Constants.BROADCAST_STOP_ANTIVIRUS))
            scanType = extras.getInt("scanType", AntivirusScanType.FULL_SCAN_VALUE)
            scanReason = extras.getInt("scanReason", Query.ScanStartReason.REASON_DIRECT_VALUE)

            val threadScan = Thread(ScanThread(scanType))
            // Kept in the companion object so other code can read it; onDestroy resets it to 0.
            scanStartTime = System.currentTimeMillis()
            threadScan.start()
            scope.launch {
                val dataBuilder = Query.ScanStartMessage.newBuilder()
                    .setScanType(AntivirusScanType.forNumber(scanType))
                    .setScanStartReason(
                        Query.ScanStartReason.forNumber(
                        scanReason
                        )
                    )

                val builder = QueryFactory.prepareBuilder(Query.Type.ANTIVIRUS)
                // FAILED is the default, replaced by SUCCESS only if the thread is still alive
                // when this coroutine runs. A scan that has already ended by then is reported as
                // FAILED.
                dataBuilder.setScanStartStatus(Query.ScanStartStatus.SCAN_STARTED_FAILED)
                if (threadScan.isAlive())
                    dataBuilder.setScanStartStatus(Query.ScanStartStatus.SCAN_STARTED_SUCCESS)
                builder.setScanStartMessage(dataBuilder.build())
                QueryQueue.add(builder)
            }
        }
        return Service.START_NOT_STICKY
    }



    override fun onDestroy() {
        super.onDestroy()
        try {
            // The receiver was registered only when extras were present, so this call can throw;
            // the exception is logged and teardown continues.
            applicationContext.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            Logger.e("" + e.message)
        }

        isRun = false
        val antivirusScanType = AntivirusScanType.forNumber(scanType)
        Logger.i("[${antivirusScanType!!.name}_STOPPED]")

        // Results collected by the scan thread are handed over here, after isRun is cleared; a
        // copy taken under the list's lock, since a stopped scan thread may still be adding.
        avUtils.processScanResult(synchronized(virusList) { ArrayList(virusList) }, antivirusScanType)

        Logger.d("ScanService: onDestroy")

        // Removes the foreground notification posted in onCreate.
        stopForeground(Service.STOP_FOREGROUND_REMOVE)

        scanStartTime = 0
    }

    /**
     * Clears existing file alerts before walking each external card; returns early when there are
     * none.
     */
    private fun scanSdCard() {
        alertsDAOHelper.removeFileVirusAlert()
        Logger.i("[SDCARD_SCAN_STARTED]")
        scanner?.setIsRun(true)

        val externalSdCards: List<File> = Utils.getExternalSdCards(applicationContext)
        if (externalSdCards.isEmpty()) return

        for (sdCard in externalSdCards) {
            try {
                val avResult = scanDir(sdCard.absolutePath)
                // avResult is the number of files handed to scanFile on this card.
                Logger.i("SD card files scanned: $avResult")
            } catch (e: NullPointerException) {
                // skip this card
            }
        }

        Logger.i( "SD card scan finished")
    }

    private fun scanQuick() {
        alertsDAOHelper.removeAppVirusAlert()
        Logger.i("[QUICK_SCAN_STARTED]")
        // pkg was set in onStartCommand before the thread started. MATCH_UNINSTALLED_PACKAGES also
        // lists apps uninstalled with their data kept.
        val packages = pkg!!.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)
        for (i in packages.indices) {
            // A stop clears isRun; the remaining packages are not scanned.
            if (!isRun) break
            val ai = packages[i]
            if (i == 0) {
                val bundle = Bundle()
                bundle.putInt(ScanService.scanCount, packages.size)
            }
            // Packages with no source path have no file to scan.
            if (ai.sourceDir == null)
                continue
            val avResult = scanApp(ai.sourceDir)
            if (avResult.getBoolean(isFound)) {
                // Falls back to ai.name when the label resource cannot be loaded.
                val appName: String = try {
                    ai.loadLabel(pkg!!).toString()
                } catch (e: Resources.NotFoundException) {
                    ai.name
                }
                virusList.add(ScanResult(
                    avResult.getBoolean(isFound),
                    avResult.getString(signName),
                    avResult.getString(signId),
                    avResult.getString(filename),
                    appName, ai.packageName))
            }
        }
    }

    /**
     * Quick scan first, clearing app alerts, then the SD scan, clearing file alerts.
     */
    private fun scanFull() {
        Logger.i( "[FULL_SCAN_STARTED]")
        scanQuick()
        scanSdCard()
    }

    @Throws(NullPointerException::class)
    private fun scanDir(path: String): Int {
        var ret = 0
        if (this.isRun) {
            val dir = File(path)
            if (dir.isDirectory) {
                val children = dir.list()
                if (children != null) {
                    for (child in children) {
                        // The recursive call adds a trailing separator, so nested paths carry
                        // doubled separators, which File normalizes.
                        val childFile = path + File.separatorChar + child
                        val file = File(childFile)
                        if (file.isDirectory && file.canRead()) {
                            ret += scanDir(childFile + File.separator)
                        } else if (file.isFile) {
                            ret += if (scanFile(childFile) == 0) 1 else 0
                        }
                    }
                }
            } else {
                ret = if (scanFile(path) == 0) 1 else 0
            }
        }
        return ret
    }

    private fun scanFile(filename: String): Int {
        val result = avUtils.scanFile(filename)

        if (result.getBoolean(isFound)) {
            val file = result.getString(ScanService.filename)
            // The display name is the last non-empty path segment: "/sdcard/Download/a.apk"
            // becomes "a.apk", and a trailing "/" is dropped by dropLastWhile.
            val parts = file!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            virusList.add(ScanResult(
                result.getBoolean(isFound),
                result.getString(signName),
                result.getString(signId),
                result.getString(ScanService.filename),
                parts[parts.size - 1],
                "", !filename.startsWith("/data/")))
        }
        return 0
    }

    /**
     * Locks on the service instance, so concurrent scanApp calls run one at a time.
     */
    @Synchronized
    private fun scanApp(path: String): Bundle {
        return avUtils.scanFile(path)
    }

    /**
     * Runs the start-message and stop-broadcast coroutines off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Started only, never bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        var scanStartTime: Long = 0
        /**
         * The keys below are read from the Bundle returned by avUtils.scanFile.
         */
        const val scanCount = "scan_count"
        const val isFound = "isFound"
        const val filename = "filename"
        const val signName = "sign_name"
        const val signId = "sign_id"
    }

    /**
     * Takes its own copy of scanType. Any value other than the three known ones falls back to a
     * full scan. runBlocking only wraps calls that do not suspend.
     */
    inner class ScanThread(var scanType: Int) : Runnable {
        override fun run() {
            runBlocking {
                // Any other type runs a full scan
                when (scanType) {
                    AntivirusScanType.QUICK_SCAN_VALUE -> scanQuick()
                    AntivirusScanType.SD_SCAN_VALUE -> scanSdCard()
                    AntivirusScanType.FULL_SCAN_VALUE -> scanFull()
                    else -> scanFull()
                }
            }
            // After a scan finishes normally this leads to onDestroy, which processes the
            // collected results.
            stopSelf()
            Logger.d("Scanning stopped")
        }
    }
    init {
        // On the stop action, queues a SCAN_STARTED_CANCELLED message and then calls stopSelf. The
        // resulting onDestroy clears isRun, so the scan thread stops at its next check, and any
        // results found so far are still processed.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    if (intent.action == Constants.BROADCAST_STOP_ANTIVIRUS) {
                        scope.launch {
                            val dataBuilder = Query.ScanStartMessage.newBuilder()
                                .setScanType(AntivirusScanType.forNumber(scanType))
                                .setScanStartReason(Query.ScanStartReason.forNumber(scanReason))
                            val builder = QueryFactory.prepareBuilder(Query.Type.ANTIVIRUS)
                            dataBuilder.setScanStartStatus(
                                Query.ScanStartStatus.SCAN_STARTED_CANCELLED
                            )
                            builder.setScanStartMessage(dataBuilder.build())
                            QueryQueue.add(builder)

                            stopSelf()
                        }
                    }
                }
            }
        }
    }

}
