/*
 * Wraps the Knox ApplicationPolicy from an injected delegate and forwards app-management calls to
 * it: install, uninstall, enable or disable, shortcuts, whitelist and blacklist, and runtime
 * permissions. A null policy or a SecurityException becomes a neutral default instead: false, an
 * empty list or array, an empty string, null or -2. Dependencies come lazily from a Kodein
 * container that imports the delegate and Realm modules. Only setApplicationStateList adds logic:
 * it reads the kiosk settings from Realm and removes the allowed apps from the list before
 * forwarding it. Some catch blocks log the exception message; the rest drop it silently.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.realmModule
import com.alvinix.mdm.profile.realm.RealmKnoxKioskSettingsRepository
import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.application.AppControlInfo
import com.samsung.android.knox.application.ApplicationPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class EdmApplicationPolicy : KodeinAware, IEdmApplicationPolicy {

    /**
     * Picks which Knox call setApplicationState makes. ENABLED maps to setEnableApplication and
     * DISABLED to setDisableApplication.
     */
    enum class AppState {
        ENABLED,
        DISABLED
    }

    /**
     * Kodein.lazy builds the container on first access. importOnce keeps a module from being
     * imported into it more than once.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(edmDelegateModule)
        importOnce(realmModule)
    }

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Resolved by tag on first read, so the tag string must match a tagged binding in one of the
     * imported modules.
     */
    private val edmDelegateIfc: IEdmDelegate by instance("EdmDelegate")
    private val realmKnoxKioskSettingsRepository: RealmKnoxKioskSettingsRepository by instance("RealmKnoxKioskSettingsRepository")
    /**
     * Read during construction, which forces the delegate and the lazy container to resolve then.
     * The policy is captured once, and every method below treats null as "return the default
     * without calling Knox".
     */
    private val appPolicy: ApplicationPolicy? = edmDelegateIfc.edmApplicationPolicy

    @Throws(SecurityException::class)
    override fun uninstallApplications(packageList: List<String>): List<String> = try {
        // A null policy and a caught SecurityException both give an empty list, so callers cannot
        // tell either case from an empty result.
        appPolicy?.uninstallApplications(packageList) ?: emptyList()
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        emptyList()
    }

    override fun installApplication(apkFilePath: String, installOnSDCard: Boolean): Boolean = try {
        appPolicy?.installApplication(apkFilePath, installOnSDCard) ?: false
    } catch (e: SecurityException) {
       Logger.e(e.message.toString())
        false
    }

    @Throws(SecurityException::class)
    override fun updateApplication(apkFilePath: String): Boolean = try {
        appPolicy?.updateApplication(apkFilePath) ?: false
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        false
    }

    @Throws(SecurityException::class)
    override fun isApplicationInstalled(packageName: String): Boolean = try {
        appPolicy?.isApplicationInstalled(packageName) ?: false
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        false
    }

    @Throws(SecurityException::class)
    override fun setDisableApplication(packageName: String): Boolean = try {
        appPolicy?.setDisableApplication(packageName) ?: false
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        false
    }

    @Throws(SecurityException::class)
    override fun uninstallApplication(packageName: String, keepDataAndCache: Boolean): Boolean = try {
        appPolicy?.uninstallApplication(packageName, keepDataAndCache) ?: false
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        false
    }

    @Throws(SecurityException::class)
    override fun setApplicationStateList(pkgList: Array<String>, state: Boolean): Array<String> {

        // A null settings object leaves allowedApps empty, so the full requested list is forwarded
        // unchanged.
        val knoxSettings = realmKnoxKioskSettingsRepository.readSettings()
        val allowedApps =  knoxSettings?.allowedApps ?: emptyList<String>()
        // Allowed apps are removed whatever the state is, so they are never passed to Knox to be
        // enabled or disabled. Example: pkgList ["a","b","c"] with allowedApps ["b"] gives
        // ["a","c"]. A package that is not allowed stays in the list each time it appears.
        var listToDisable = pkgList.toList() - allowedApps.toSet()


        return try {
            // Returns the array Knox reports back for the filtered list, not for the original
            // pkgList.
            appPolicy?.setApplicationStateList(listToDisable.toTypedArray(), state) ?: emptyArray()
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
            arrayOf()
        }
    }

    @Throws(SecurityException::class)
    override fun getApplicationStateList(state: Boolean): Array<String> = try {
        appPolicy?.getApplicationStateList(state) ?: emptyArray()
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        emptyArray()
    }

    override fun getApplicationStateEnabled(packageName: String): Boolean = try {
        appPolicy?.getApplicationStateEnabled(packageName) ?: false
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        false
    }

    /**
     * Kotlin property syntax for the Java getter getInstalledApplicationsIDList.
     */
    override fun getInstalledApplicationsIDList(): Array<String> = try {
        appPolicy?.installedApplicationsIDList ?: emptyArray()
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        emptyArray()
    }

    @Throws(SecurityException::class)
    override fun setApplicationInstallationDisabled(packageName: String) {
        try {
            // Returns Unit, so a caller gets no signal when the policy is null or the call is
            // refused; the failure only shows in the log.
            appPolicy?.setApplicationInstallationDisabled(packageName)
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    @Throws(SecurityException::class)
    override fun getApplicationInstallationEnabled(packageName: String): Boolean = try {
        appPolicy?.getApplicationInstallationEnabled(packageName) ?: false
    } catch (e: SecurityException) {
        Logger.e(e.message.toString())
        false
    }

    override fun setApplicationUninstallationDisabled(packageName: String) {
        try {
            appPolicy?.setApplicationUninstallationDisabled(packageName)
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    override fun setApplicationUninstallationEnabled(packageName: String) {
        try {
            appPolicy?.setApplicationUninstallationEnabled(packageName)
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    @Throws(SecurityException::class)
    override fun setApplicationInstallationEnabled(packageName: String) {
        try {
            appPolicy?.setApplicationInstallationEnabled(packageName)
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    @Throws(SecurityException::class)
    override fun setAndroidMarketState(enable: Boolean) {
        try {
            // Both branches use safe calls, so a null policy makes the whole statement a no-op.
            if (enable) appPolicy?.enableAndroidMarket() else appPolicy?.disableAndroidMarket()
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    @Throws(SecurityException::class)
    override fun setVoiceDialerState(enable: Boolean) {
        try {
            if (enable) appPolicy?.enableVoiceDialer() else appPolicy?.disableVoiceDialer()
            // Logged at error level and only after the call returns, so a SecurityException skips
            // this line and logs only its message.
            Logger.e("setVoiceDialerState input: $enable")
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    @Throws(SecurityException::class)
    override fun setYouTubeState(enable: Boolean) {
        try {
            if (enable) appPolicy?.enableYouTube() else appPolicy?.disableYouTube()
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    @Throws(SecurityException::class)
    override fun setAndroidBrowserState(enable: Boolean) {
        try {
            // The browser is always enabled first and then disabled when enable is false, so a
            // false request passes through the enabled state.
            appPolicy?.enableAndroidBrowser()
            if (!enable) appPolicy?.disableAndroidBrowser()
        } catch (e: SecurityException) {
            Logger.e(e.message.toString())
        }
    }

    @Throws(SecurityException::class)
    override fun setApplicationState(packageName: String, appState: AppState): Boolean {
        try {
            when (appState) {
                AppState.ENABLED -> return appPolicy?.setEnableApplication(packageName) ?: false
                AppState.DISABLED -> return appPolicy?.setDisableApplication(packageName) ?: false
            }
        } catch (e: SecurityException) {
         }
        return false
    }

    @Throws(SecurityException::class)
    override fun addHomeShortcut(pkgName: String, homePkgName: String): Boolean {
        try {
            // Here, and in the shortcut, whitelist, start, stop and blacklist methods below, a
            // SecurityException is dropped without logging and false is returned.
            return appPolicy?.addHomeShortcut(pkgName, homePkgName) ?: false
        } catch (e: SecurityException) {
        }
        return false
    }

    @Throws(SecurityException::class)
    override fun deleteHomeShortcut(pkgName: String, homePkgName: String): Boolean {
        try {
            return appPolicy?.deleteHomeShortcut(pkgName, homePkgName) ?: false
        } catch (e: SecurityException) {
        }
        return false
    }

    @Throws(SecurityException::class)
    override fun addAppPackageNameToWhiteList(packageName: String): Boolean {
        try {
            return appPolicy?.addAppPackageNameToWhiteList(packageName) ?: false
        } catch (e: SecurityException) {
        }
        return false
    }

    @Throws(SecurityException::class)
    override fun startApp(packageName: String, className: String?): Boolean {
        try {
            return appPolicy?.startApp(packageName, className) ?: false
        } catch (e: SecurityException) {
        }
        return false
    }

    @Throws(SecurityException::class)
    override fun stopApp(packageName: String): Boolean {
        try {
            return appPolicy?.stopApp(packageName) ?: false
        } catch (e: SecurityException) {
        }
        return false
    }

    @Throws(SecurityException::class)
    override fun getApplicationVersion(packageName: String): String {
        try {
            // An empty string stands for a null policy, a null version from Knox or a
            // SecurityException alike.
            return appPolicy?.getApplicationVersion(packageName) ?: ""
        } catch (e: SecurityException) {
        }
        return ""
    }

    override fun getApplicationVersionCode(packageName: String): Int? {
        try {
            // Unlike the other getters, the result is nullable; null covers both a missing policy
            // and a caught SecurityException.
            return appPolicy?.getApplicationVersionCode(packageName)
        } catch (e: SecurityException) {
        }
        return null
    }

    @Throws(SecurityException::class)
    override fun getAppPackageNamesAllBlackLists(): List<AppControlInfo> =
        try {
            // Each AppControlInfo entry comes straight from Knox; no filtering is done here.
            appPolicy?.appPackageNamesAllBlackLists ?: emptyList()
        } catch (e: SecurityException) {
            emptyList()
        }

    @Throws(SecurityException::class)
    override fun clearAppPackageNameFromList(): Boolean {
        try {
            // Knox decides which package-name lists this clears; the wrapper passes no arguments
            // and only maps failure to false.
            return appPolicy?.clearAppPackageNameFromList() ?: false
        } catch (e: SecurityException) {
        }
        return false
    }

    @Throws(SecurityException::class)
    override fun removeAppPackageNameFromBlackList(packageName: String): Boolean {
        try {
            return appPolicy?.removeAppPackageNameFromBlackList(packageName) ?: false
        } catch (e: SecurityException) {
        }
        return false
    }

    @Throws(SecurityException::class)
    override fun applyGrantRuntimePermissions(appPackage: String, permissions: List<String>): Int {
        // The identity is built from the package name alone, with null as the second argument.
        val appIdentity = AppIdentity(appPackage, null)
        try {
            // 1 = grant state
            return appPolicy?.applyRuntimePermissions(appIdentity, permissions, 1)
                ?: -2
        } catch (e: SecurityException) {
        }
        // -2 is the shared failure code for both a null policy and a caught SecurityException,
        // matching the elvis default above.
        return -2
    }

    override fun getGrantedRuntimePermissions(packageName: String): List<String> =
        try {
            // Passes 1, the same state value applyGrantRuntimePermissions uses for grant, so this
            // lists the permissions held in that state.
            appPolicy?.getRuntimePermissions(packageName, 1) ?: emptyList()
        } catch (e: SecurityException) {
            emptyList()
        }
}
