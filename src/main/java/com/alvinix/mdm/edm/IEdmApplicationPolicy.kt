/*
 * Declares the application-management operations an implementation must provide: app state and
 * enabling or disabling, package allow and deny lists, install and uninstall, start and stop, home
 * shortcuts, version queries and runtime permissions. Several setters, such as the market, browser
 * and installation toggles, return Unit, so callers get no success result from them.
 */
package com.alvinix.mdm.edm

import com.samsung.android.knox.application.AppControlInfo

interface IEdmApplicationPolicy
{
	// AppState is a nested type of the EdmApplicationPolicy class, so this interface depends on
	// that implementing class.
	fun setApplicationState(packageName: String, appState: EdmApplicationPolicy.AppState): Boolean
	fun addAppPackageNameToWhiteList(packageName: String): Boolean
	fun clearAppPackageNameFromList(): Boolean
	fun removeAppPackageNameFromBlackList(packageName: String): Boolean
	fun setAndroidMarketState(enable: Boolean)
	fun setYouTubeState(enable: Boolean)
	fun setAndroidBrowserState(enable: Boolean)
	fun setVoiceDialerState(enable: Boolean)
	fun setDisableApplication(packageName: String): Boolean
	fun setApplicationInstallationEnabled(packageName: String)
	fun setApplicationInstallationDisabled(packageName: String)
	fun getApplicationInstallationEnabled(packageName: String): Boolean
	fun setApplicationUninstallationEnabled(packageName: String)
	fun setApplicationUninstallationDisabled(packageName: String)
	// Callers that omit keepDataAndCache get false. In Kotlin an override inherits this default
	// and may not declare its own.
	fun uninstallApplication(packageName: String, keepDataAndCache:Boolean = false): Boolean
	fun getApplicationStateEnabled(packageName: String): Boolean
	fun getApplicationVersion(packageName: String): String
	fun isApplicationInstalled(packageName: String): Boolean
    fun installApplication(apkFilePath: String, installOnSDCard: Boolean): Boolean
	fun updateApplication(apkFilePath: String): Boolean
	fun startApp(packageName: String, className: String?): Boolean
	fun stopApp(packageName: String): Boolean
	fun getInstalledApplicationsIDList(): Array<String>
	fun getApplicationStateList(state: Boolean): Array<String>
	fun addHomeShortcut(pkgName: String, homePkgName: String): Boolean
	fun deleteHomeShortcut(pkgName: String, homePkgName: String): Boolean
	// The result is nullable, unlike getApplicationVersion, which returns a non-null String.
	fun getApplicationVersionCode(packageName: String): Int?
	fun setApplicationStateList(pkgList: Array<String>, state: Boolean): Array<String>
	fun getAppPackageNamesAllBlackLists(): List<AppControlInfo>
	fun uninstallApplications(packageList: List<String>): List<String>

	/** @param permissions Permissions associated with the application.
	 * @return Returns 0 if the grant operation is successful.
	 * Values less than 0 indicate failure. */
	fun applyGrantRuntimePermissions(appPackage: String, permissions: List<String>): Int
	/** @return Returns the list of permissions granted to and denied for the specified application. */
	fun getGrantedRuntimePermissions(packageName: String): List<String>
}
