/*
 * Installs, updates and removes apps by handing off to system activities. A package without a
 * download URL opens its store details page, while a URL is downloaded into a per-package cache
 * folder and then opened with the package installer through a FileProvider URI. appFolder is set
 * by processInstall or processInstall2 and read by the download and install steps, so one of those
 * must run first. The download is started only through activity?., so it needs setActivity; it
 * runs on an IO coroutine behind a loader, and its result is handled on the main thread.
 */
package com.alvinix.mdm.repository

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.R
import com.alvinix.mdm.exceptions.RepositoryException
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.showAlertDialog
import com.alvinix.mdm.utils.FileUtils
import com.alvinix.mdm.utils.TrafficStatistic
import com.alvinix.mdm.utils.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SimpleAppManager {

	/**
	 * Reading this before either install method runs throws UninitializedPropertyAccessException.
	 */
	lateinit var appFolder: String
	private var activity: Activity? = null

	private val context: Context = ContextHolder.context()

	var alertDialog: AlertDialog? = null

	// false = install, true = update
	var isUpdate: Boolean = false

	@Deprecated("Use processInstall2")
	fun processInstall(app: AppRepository) {

		// appFolder ends with a slash, so later paths built as appFolder + "/" + name contain a
		// double slash, which java.io.File collapses.
		appFolder = "${Utils.getCacheFolder(context)}${Constants.REPO_FOLDER_ON_SD}${app.appPackage}/"
		val apkUrl = app.installationUrl

		//for default analog of google play
		if(!app.isEnterprise) {
			val openIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${app.appPackage}"))
			openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			try {
				if (openIntent.resolveActivity(context.packageManager) != null) {
					context.startActivity(openIntent)
				} else throw RepositoryException("Error install of ${app.appPackage}. Google store is not installed")
			} catch (e: Exception) {
				Toast.makeText(context, "Application ${app.appPackage} failed for install! Error: ${e.message}", Toast.LENGTH_SHORT).show()
			}
			return
		}

		// Non-enterprise apps returned above, so only enterprise apps reach here, and their
		// installationUrl must be non-null or !! throws.
		startDownloadApk(apkUrl!!)
	}

	fun processInstall2(appPackage: String? = null, installationUrl: String? = null) {

		appFolder = "${Utils.getCacheFolder(context)}${Constants.REPO_FOLDER_ON_SD}${appPackage}/"

		// A URL wins over the package name; when both are null or empty nothing happens.
		if (!installationUrl.isNullOrEmpty()) {
			startDownloadApk(installationUrl)
			return
		} else if (!appPackage.isNullOrEmpty()) {
			val openIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${appPackage}"))
			openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			try {
				if (openIntent.resolveActivity(context.packageManager) != null) {
					context.startActivity(openIntent)
				} else throw RepositoryException("Error install of $appPackage. Google store is not installed")
			} catch (e: Exception) {
				Toast.makeText(context, "Application $appPackage failed for install! Error: ${e.message}", Toast.LENGTH_SHORT).show()
			}
		}
	}

	private fun startDownloadApk(apkUrl: String) {
		// For "x/y/app.apk/" the split gives [x, y, app.apk, ""], the trailing empty is dropped
		// and the filename is app.apk. An empty URL splits to [""], which drops to nothing and
		// hits the error below.
		val segments: Array<String> = apkUrl.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
		if (segments.isEmpty()) {
			val message = "Can't download file! URL is corrupted! Updating cancelled"
			Logger.e("$message. $apkUrl")
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
			return
		}

		val filename =segments[segments.size - 1]
		val file = File(appFolder + "/" + filename)

		// Without isUpdate, an already cached apk is reused and installed directly.
		if (file.exists() && isUpdate) {
			if (!file.delete()) { // removing old file
				Logger.e("Can't remove old file! Updating cancelled")
				return
			}
		}

		if (!file.exists()) {
			performAsyncDownloadingApk(apkUrl, filename)
		} else {
			startInstallApkActivity(appFolder + File.separator + filename)
		}
	}

	private fun startInstallApkActivity(uriString: String) {
		val install = Intent(Intent.ACTION_VIEW)
		install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

		val file = File(uriString)
		// This call sits outside the try, so a file outside the paths the provider exposes makes
		// it throw to the caller.
		val apkURI = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
		install.setDataAndType(apkURI, "application/vnd.android.package-archive")
		try {
			if (install.resolveActivity(context.packageManager) != null) {
				context.startActivity(install)
			}
			else throw RepositoryException("Application ${apkURI.lastPathSegment} failed for install! Install activity is not resolved")
		} catch (e: Exception) {
			// Told to the user here: the callers are a button's click and the download's coroutine,
			// where a thrown exception would end the app.
			Toast.makeText(context, "Application ${apkURI.lastPathSegment} failed for install! Error: ${e.message}", Toast.LENGTH_SHORT).show()
		}
	}

	private fun performAsyncDownloadingApk(apkUrl: String, filename: String) {
		// shows a loader while the apk is downloaded in the background
		alertDialog = activity?.showAlertDialog {
			setCancelable(false)
			setView(R.layout.loader)
			// The coroutine reads alertDialog, which is assigned only after showAlertDialog
			// returns, so dismiss acts on the dialog built here.
			GlobalScope.launch(Dispatchers.IO) {
				val bytes = FileUtils.downloadFromUrl(apkUrl, appFolder, filename)
				// The returned byte count is recorded as incoming traffic.
				TrafficStatistic.writeIncoming("REPOSITORY_APK", bytes)
				launch(Dispatchers.Main) {
					alertDialog?.dismiss()
					handleDownloadResults(filename)
				}
			}
		}
	}

	internal fun handleDownloadResults(filename: String) {
		// When the download failed and left no file, the user gets no message.
		val fullpath = "$appFolder/$filename"
		val fileApk = File(fullpath)
		if (fileApk.exists()) {
			startInstallApkActivity(fullpath)
		}
	}

	fun removeApplication(appManagePackage: String) {
		val removeIntent = Intent(Intent.ACTION_DELETE)
		removeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		removeIntent.data = Uri.parse("package:$appManagePackage")
		context.startActivity(removeIntent)
	}

	fun processUpdate(app: AppRepository) {
		// The flag is never reset, so every later install through this instance also deletes a
		// cached apk first.
		isUpdate = true
		processInstall(app)
	}


	fun setActivity(activity: Activity) {
		this.activity = activity
	}
}
