/*
 * Runs the antivirus engine on single files, decides what happens to each detection, reports it to
 * the server, and keeps the bundled signature base in app storage. A path goes from
 * runVirusScanner through scanFile to performActions, which turns the engine's Bundle into a
 * ScanResult. processScanResult then picks a VirusAction from the stored preference and the
 * trusted-file list, blacklists the package, may delete the file or uninstall the app, and tells
 * the caller whether the user must be alerted. sendVirusReport packs results into a VirusList and
 * queues it through QueryQueue. The companion object copies the base from assets when it is absent
 * and reads its version.
 */
package com.alvinix.mdm.antivirus

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.alvinix.mdm.AntivirusScanType
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.Response
import com.alvinix.mdm.Virus
import com.alvinix.mdm.VirusAction
import com.alvinix.mdm.VirusFileRemoved
import com.alvinix.mdm.VirusList
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.di.appBlackListDAOHelperModule
import com.alvinix.mdm.di.avTrustedFileDAOHelperModule
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.IAvTrustedFileDAO
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.repository.AppManagerFactory
import com.alvinix.mdm.utils.QueryQueue
import java.io.File
import java.io.IOException
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Builds its own Kodein container on top of the one found from the application context; the DAO
 * and preference fields are resolved from it only when first read.
 */
class AvUtils : KodeinAware {
    override val kodein: LazyKodein

    private val alertsDAOHelper: IAlertsDAO by instance(tag = "AlertsDAOHelper")
    private val appBlackListDAOHelper: IAppBlackListDAO by instance(tag = "AppBlackListDAOHelper")
    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")
    private val avTrustedFileDAO: IAvTrustedFileDAO by instance(tag = "AvTrustedFileDAOHelper")

    private var scanner: VirusScanner? = null

    private val context: Context = ContextHolder.context()

    private val kodeinParent: Kodein by closestKodein(context)

    init {
        // Lazy, so the parent container and the three DAO modules are only resolved when a
        // delegated field is first used; importOnce adds each module once to this container.
        kodein = Kodein.lazy {
            extend(kodeinParent)
            importOnce(alertsDaoHelperModule)
            importOnce(appBlackListDAOHelperModule)
            importOnce(avTrustedFileDAOHelperModule)
        }
        scanner = VirusScanner(context, "VirusScanner")
    }


    private fun sendVirusReport(virusList: List<ScanResult>, scanType: AntivirusScanType) {

        // Keeps the first result for each file name, so a file reported twice appears once in the
        // report.
        val filteredVirusList = virusList.distinctBy { it.fileName }


        val builder = VirusList.newBuilder()
        builder.scanType = scanType
        for (scanResult in filteredVirusList) {
            builder.addVirus(
                    Virus.newBuilder()
                            .setName(scanResult.appName)

                            .setSignName(scanResult.signName)

                            .setFilePath(scanResult.fileName)
                            .setSignId(scanResult.sigId)
                            .setPackageName(scanResult.packageName)
                            .setLocation(if (scanResult.packageName == "") {
                                // An empty package name means no package was matched, so the file
                                // is reported as on storage rather than on the device.
                                Virus.Location.SD
                            } else
                                Virus.Location.DEVICE)
                            .setVirusAction(scanResult.virusAction)
                            .build())
        }
        // Millisecond times are cut to whole seconds, e.g. 5999 ms gives 5; the start time comes
        // from the ScanService run.
        builder.scanStart = (ScanService.scanStartTime / 1000).toInt()
        builder.scanStop = (System.currentTimeMillis() / 1000).toInt()
        sendReport(builder)
    }

    /**
     * A null builder still queues an antivirus query, just without a virus list.
     */
    private fun sendReport(virusList: VirusList.Builder?) {
        val bld = QueryFactory
                .prepareBuilder(Query.Type.ANTIVIRUS)
        virusList?.let { bld.setVirusList(it) }
        QueryQueue.add(bld)
    }


    /**
     * A null path is ignored; otherwise the file is scanned and its result acted on at once, on
     * the calling thread.
     */
    fun runVirusScanner(path: String?) {
        path?.let {
            val data = scanFile(path)
            performActions(data)
        }
    }

    /**
     * Marks the engine as running before scanning; with no engine an empty Bundle is returned,
     * which performActions skips because it has no file name.
     */
    internal fun scanFile(path: String): Bundle {
        val engine = scanner
        engine?.setIsRun(true)
        return engine?.scanFile(path) ?: Bundle()
    }

    private fun performActions(data: Bundle) {
        try {
            val pm = context.packageManager

            // Reads the engine's Bundle keys filename, isFound, sign_name and sign_id; without a
            // file name nothing happens.
            data.getString("filename")?.let { fileName ->
                var packageName = ""
                var appName = "unknown"
                val isApp: Boolean

                // Paths under /data/ are parsed as a package archive to get the package name, then
                // the installed app's label is looked up; a failure at either step keeps what was
                // found, so packageName may stay empty and appName unknown.
                if (fileName.startsWith("/data/")) {
                    data.getString("filename")?.let { archivePath ->
                        try {
                            pm.getPackageArchiveInfo(archivePath, 0)?.let {
                                packageName = it.packageName ?: ""

                                val info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                                appName = pm.getApplicationLabel(info).toString()
                            }
                        } catch (e: Exception) {
                            // Lookup failed; keep the names found so far
                        }
                    }
                    isApp = false
                } else {
                    // Other paths take the last path segment as the name, e.g.
                    // /sdcard/Download/x.apk gives x.apk, and leave packageName empty.
                    val packages = fileName.split(File.separator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    appName = packages[packages.size - 1]
                    isApp = true
                }

                val trustedList = avTrustedFileDAO.trustedFileList
                        .filter { it.isNotEmpty() }
                // Skipped entirely when the package name or full path is in the trusted list;
                // blank entries are removed first so an empty packageName can't match one.
                if (trustedList.isEmpty() || !trustedList.contains(packageName) && !trustedList.contains(fileName)) {

                    if (data.getBoolean("isFound")) {

                        // Blacklists the package before processing; for a file outside /data/ the
                        // name passed is empty.
                        blockVirus(packageName)

                        // Starts as IGNORE; processScanResult replaces the action before the
                        // report is built.
                        val result = ScanResult(data.getBoolean("isFound"), data
                                .getString("sign_name"), data.getString("sign_id"),
                                fileName, appName, packageName, isApp, VirusAction.IGNORE)

                        val threatsList = ArrayList<ScanResult>()
                        threatsList.add(result)

                        // False means an alert was stored for the user to handle, so the alert
                        // screen is opened.
                        val handled = processScanResult(result)
                        if (!handled) {
                            showAlertActivity()
                        }

                        // Each detection handled here goes out in its own report as an external
                        // infection.
                        sendVirusReport(threatsList, AntivirusScanType.EXTERNAL_INFECTION)
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e.message.toString())
        }
    }


    /**
     * Every result is processed and the whole list is reported, even when empty; the alert screen
     * opens once if any result needed one.
     */
    internal fun processScanResult(virusList: List<ScanResult>, scanTypeProto: AntivirusScanType) {
        if (!virusList.isEmpty()) {
            var result = true
            // The call sits before && so it runs for every result, not only until the first false.
            for (scanResult in virusList) {

                // Any result that returns false decides the alert; a later true does not undo it.
                result = processScanResult(scanResult) && result
            }
            if (!result) {
                showAlertActivity()
            }
        }
        sendVirusReport(virusList, scanTypeProto)
    }


    /**
     * Adds a device-level entry, not from the server blacklist, of the virus type for the package.
     */
    private fun blockVirus(appPackage: String?) {
        appBlackListDAOHelper.addBlackPackage(
                AppBlackList().apply {
                    setAppPackage(appPackage)

                    setServerBlackList(false)

                    setBlockedForDevice(true)
                    setType(Constants.BLOCKED_APP_VIRUS)
                })
    }

    /**
     * Sets result.virusAction and carries out the stored reaction; returns false only when an
     * uninstall was wanted but no app manager exists, after saving an alert for it.
     */
    private fun processScanResult(result: ScanResult): Boolean {
        val actionAfterVirus = prefs.defaultUserVirusActions
        val trustedPackages = avTrustedFileDAO.trustedFileList
                .filter { it != "" }
        // Trusted wins over the preference; otherwise MANUAL_VIRUS gives UNDEFINED and any other
        // stored value must be a VirusAction name, as applyReaction writes, since valueOf throws
        // IllegalArgumentException for unknown names.
        result.virusAction = when {
            trustedPackages.contains(result.packageName) || trustedPackages.contains(result.fileName) -> {
                VirusAction.TRUSTED
            }
            actionAfterVirus == Constants.MANUAL_VIRUS -> VirusAction.UNDEFINED
            else -> VirusAction.valueOf(actionAfterVirus)
        }
        // Any untrusted result is blacklisted whatever the reaction.
        if (result.virusAction != VirusAction.TRUSTED) {
            blockVirus(result.packageName)
        }
        // Only the uninstall reaction acts further here; every other reaction ends in returning
        // true.
        if (actionAfterVirus != Constants.MANUAL_VIRUS) {
            when (actionAfterVirus) {
                Constants.UNINSTALL_VIRUS -> {

                    if (result.virusAction != VirusAction.TRUSTED) {
                        result.fileName?.let {
                            // Files are deleted rather than uninstalled; a successful delete marks
                            // UNINSTALL and queues a VirusFileRemoved notice, and either way the
                            // result counts as handled.
                            if (result.isFile) {
                                if (File(it).delete()) {
                                    result.virusAction = VirusAction.UNINSTALL
                                    Logger.i("Virus file ($it) deleted")
                                    val virus = VirusFileRemoved.newBuilder().setPath(it).build()
                                    QueryFactory
                                            .prepareBuilder(Query.Type.ANTIVIRUS)
                                            .setVirusFileRemoved(virus)
                                            .run { QueryQueue.add(this) }

                                } else {
                                    Logger.e("Virus file ($it) can't be deleted")
                                }
                                return true
                            }

                            // For packages the app manager uninstalls when one exists; otherwise
                            // an alert with the name, package and path is saved and false is
                            // returned so the caller shows it.
                            val appManager = AppManagerFactory.manager
                            if (appManager != null) {
                                appManager.processUninstall(result.packageName)
                            } else {


                                Alert().apply {
                                    setVirusName(result.appName)
                                    setVirusPackage(result.packageName)

                                    setAppManagePackage(result.packageName)
                                    setVirusPath(it)

                                    alertType = Constants.VIRUS_ALERT
                                }.run {
                                    alertsDAOHelper.addAlert(this)
                                }
                                return false
                            }
                        }
                    }

                }
            }
        }

        return true
    }

    /**
     * Asks through a broadcast for the alert screen to be started.
     */
    private fun showAlertActivity() = context.sendBroadcast(Intent(Constants.BROADCAST_START_ALERT))


    companion object {

        /**
         * Keeps the server's reaction to a found virus (Response item ANTIVIRUS_REACTION) as the
         * defaultUserVirusActions preference: MANUAL_VIRUS, or the action's name (UNINSTALL_VIRUS...).
         */
        fun applyReaction(prefs: IPreferenceLookuper, reaction: Response.Item.AntivirusReaction) =
            prefs.setDefaultUserVirusActions(
                if (reaction.reaction == Response.Item.AntivirusReaction.Reaction.MANUAL) Constants.MANUAL_VIRUS
                else reaction.action.name
            )

        // Copies the bundled base into files storage only when no copy exists there.
        fun checkBasesFile(context: Context) {
            val base = (context.filesDir.absolutePath + "/" + Constants.BASES_CVD)
            File(base).run {
                if (!exists()) {
                    copyAssetsFile(context)
                }
            }
        }


        // Returns -1 when the base is missing, too short or can't be read.
        fun getBaseVersion(context: Context?): Long {

            var baseVersion = -1L

            val base = (context?.filesDir?.absolutePath + "/" + Constants.BASES_CVD)

            // Make sure the base file exists
            File(base).run {
                if (!exists()) {
                    copyAssetsFile(context)
                }
            }

            Logger.i(">>>>>>>>>>>>> Base file path: $base")

            File(base).run {
                if (exists()) {

                    try {
                        val data = FileUtils.readFileToByteArray(this)
                        // The file's last four bytes hold the version, lowest byte first: a file
                        // ending 05 00 00 00 gives 5, one ending C8 00 00 00 gives 200. A file
                        // shorter than four bytes gives -1.
                        baseVersion = VirusScanner.versionOf(data)
                    } catch (e: IOException) {
                        Logger.i(">>>>>>>>>>>>> Base file did not exist")
                    }

                }
            }

            return baseVersion
        }

        // Replaces any existing base with the bundled asset of the same name.
        private fun copyAssetsFile(context: Context?) {
            try {
                val base = (context?.filesDir?.absolutePath + "/" + Constants.BASES_CVD)

                File(base).run {
                    if (exists()) {
                        // Logs whether the old file was deleted.
                        delete().run { Logger.i("Old AV DB removed: $this") }
                    }
                }

                // Both streams come from the same asset name, so the stored base is a byte copy of
                // the bundled one. Both are closed whatever happens; an IOException during the copy
                // is logged and the partial base removed, so the next check copies it again.
                context?.resources?.assets?.open(Constants.BASES_CVD).use { input ->
                    context?.openFileOutput(Constants.BASES_CVD, Context.MODE_PRIVATE).use { output ->
                        IOUtils.copy(input, output)
                    }
                }
            } catch (e: IOException) {
                Logger.e(e.message.toString())
                context?.deleteFile(Constants.BASES_CVD)
            }

        }

    }
}
