/*
 * Shows an offered self-update and, on confirmation, downloads the new APK and opens the system
 * installer. onCreate reads a RemoteVersionInfo from the "remoteVersionInfo" extra and updateUi
 * fills the texts and wires the buttons. Continue calls startDownload, which shows a loader dialog
 * and launches downloadFile on the IO dispatcher. When the file is fetched, the callback passes
 * its path to startInstallApkActivity, and the loader is dismissed on the main thread. For
 * critical updates, a checkbox stores a suspend setting in the shared preferences.
 */
package com.alvinix.mdm.updater

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.R
import com.alvinix.mdm.exceptions.RepositoryException
import com.alvinix.mdm.showAlertDialog
import com.alvinix.mdm.utils.FileUtils
import com.alvinix.mdm.utils.TrafficStatistic
import com.alvinix.mdm.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

@AndroidEntryPoint(AppCompatActivity::class)
class SelfUpdateActivity: Hilt_SelfUpdateActivity(), KodeinAware {

    /**
     * The child container extends the closest parent container, so lookups such as prefs resolve
     * from the parent's bindings. It is built lazily, on first lookup.
     */
    private val parentKodein: Kodein by closestKodein(ContextHolder.context())
    override val kodein = Kodein.lazy(false) { extend(parentKodein) }

    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")
    /**
     * The views are found lazily on first access, so they must not be touched before
     * setContentView runs in onCreate.
     */
    private val currentVersion: TextView by lazy { findViewById<TextView>(R.id.current_version)}
    private val newVersion: TextView by lazy { findViewById<TextView>(R.id.new_version)}
    private val notes: TextView by lazy { findViewById<TextView>(R.id.whats_new_text)}
    private val notesHeader: TextView by lazy { findViewById<TextView>(R.id.whats_new_header)}
    private val suspendUpdatesCb: CheckBox by lazy { findViewById<CheckBox>(R.id.suspendCritical)}
    private val suspendUpdatesBlock: LinearLayout by lazy { findViewById<LinearLayout>(R.id.suppressCriticalUpdateBlock)}

    /**
     * Holds the loader dialog so the download coroutine can dismiss it; it is null until Continue
     * is pressed.
     */
    var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_update)

        // Extra top and bottom padding on Android 15 and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById<ConstraintLayout>(R.id.rootLayout)?.apply {
                // setPadding takes pixels, so 164 is not scaled by screen density; the left and
                // right padding keep their current values.
                setPadding(paddingLeft, 164, paddingRight, 164)
            }
        }

        val remoteVersionInfo = intent?.getParcelableExtra<RemoteVersionInfo>("remoteVersionInfo")

        // Without the extra there is nothing to show, so the activity closes at once.
        if(remoteVersionInfo == null){
            finish()
        } else {
            updateUi(remoteVersionInfo)
        }
    }

    private fun updateUi(remoteVersionInfo: RemoteVersionInfo) {
        // The suspend option is offered only for critical updates.
        suspendUpdatesBlock.visibility = if(remoteVersionInfo.critical) View.VISIBLE else View.GONE
        newVersion.text = getString(R.string.new_version, remoteVersionInfo.name)

        val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        currentVersion.text = getString(R.string.current_version, pInfo.versionName)

        // The header and notes are made visible only for a non-empty note; otherwise they keep the
        // visibility set in the layout.
        if(remoteVersionInfo.note.isNotEmpty()) {
            notesHeader.visibility = View.VISIBLE
            notes.visibility = View.VISIBLE
            notes.text = remoteVersionInfo.note
        }

        findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // The callback receives the full path of the downloaded APK.
            startDownload(remoteVersionInfo.apkUrl) {
                startInstallApkActivity(it)
            }
        }

        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            finish()
        }

        suspendUpdatesCb.setOnClickListener {
            // Ticking the box asks for confirmation first. OK stores true, and Cancel unticks the
            // box and stores false.
            if(suspendUpdatesCb.isChecked){
                showAlertDialog {
                    setTitle(R.string.alert_disable_critical_updates)
                    setMessage(R.string.alert_disable_critical_description)
                    setPositiveButton("OK") { _, _ ->
                        prefs.setSuspendCriticalUpdates(true)
                    }
                    setNegativeButton("Cancel") { _, _ ->
                        suspendUpdatesCb.isChecked = false
                        prefs.setSuspendCriticalUpdates(false)
                    }
                }
            } else {
                prefs.setSuspendCriticalUpdates(false)
            }
        }

        // Setting isChecked from code does not fire the click listener, so restoring the stored
        // value shows no dialog.
        suspendUpdatesCb.isChecked = prefs.isSuspendCriticalUpdates
    }

    private fun startDownload(apkUrl: String, callback: (apkPath: String) -> Unit) {
        alertDialog = showAlertDialog{
            // The loader cannot be dismissed by the user; only downloadFile closes it.
            setCancelable(false)
            setView(R.layout.loader)
            downloadFile(apkUrl, callback)
        }
    }

    private fun downloadFile(url: String, callback: (apkPath: String) -> Unit): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            // Downloads go to the REPO_FOLDER_ON_SD subfolder of the app's cache folder.
            val directory = File(Utils.getCacheFolder(applicationContext) + Constants.REPO_FOLDER_ON_SD + File.separator)

            // Remove the previous download location before fetching the APK
            if (directory.exists()) {
                directory.delete()
            }

            // The value returned by downloadFromUrl is recorded under the SELF_UPDATE_APK key.
            FileUtils.downloadFromUrl(url, directory.absolutePath, Constants.APK_FILE).apply {
                TrafficStatistic.writeIncoming("SELF_UPDATE_APK", this)
            }
            // The path is built from the same directory and APK_FILE name that the download used.
            // The callback runs on the IO coroutine, before the loader is dismissed.
            callback(directory.absolutePath + File.separator + Constants.APK_FILE)
            // Dialogs must be touched on the main thread, so the dismissal runs in a child
            // coroutine on Dispatchers.Main.
            launch(Dispatchers.Main) {
                alertDialog?.dismiss()
            }
        }
    }

    private fun startInstallApkActivity(apkPath: String) {
        val intentInstall = Intent(Intent.ACTION_VIEW)
        // The extra asks the installer not to treat the APK as coming from an unknown source. The
        // read-URI grant lets the installer open the content URI.
        intentInstall.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val fileToInstall = File(apkPath)
        // The authority "<packageName>.provider" must match a FileProvider declared for this app,
        // and the file must lie under one of its configured paths.
        val apkUri = FileProvider.getUriForFile(applicationContext, "${packageName}.provider", fileToInstall)
        intentInstall.setDataAndType(apkUri, "application/vnd.android.package-archive")
        try {
            // When no installer activity resolves, a RepositoryException is thrown so that it
            // reaches the same logging path as a failed startActivity.
            if (intentInstall.resolveActivity(packageManager) != null) {
                startActivity(intentInstall)
            } else {
                throw RepositoryException("Application ${apkUri.lastPathSegment} failed for install! Install activity is not resolved")
            }
        } catch(e: Exception){
            // Runs on the download's coroutine: logged, as a rethrow would end the app with the loader open
            Logger.e("Application ${apkUri.lastPathSegment} failed for install! Error: ${e.message}")
        }
    }
}
