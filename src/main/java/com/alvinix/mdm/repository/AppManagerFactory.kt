/*
 * Chooses which IAppManager implementation the app uses, based on the runtime and the device
 * state. Each read of the companion's manager builds a fresh AppManagerFactory, whose construction
 * creates its manager instances, and Kodein resolves ProfileHandler when it is first read. The
 * getter then returns one of those managers or null. TestAppManager does nothing and is returned
 * only off Dalvik when isTest is set.
 */
package com.alvinix.mdm.repository

import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.ext.isDeviceOwner
import com.alvinix.mdm.profile.ProfileHandler
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AppManagerFactory : KodeinAware {

    override val kodein = Kodein.lazy {
        importOnce(profileHandlerModule)
    }

    private val context = ContextHolder.context()
    private val safeAppManager = SafeAppManager()
    val profileHandler: ProfileHandler by instance("ProfileHandler")
    private val rootAppManager: RootAppManager = RootAppManager()
    private val emmAppManager: EmmAppManager = EmmAppManager()
    /**
     * The getter creates a new TestAppManager on every read.
     */
    private val testAppManager: TestAppManager
        get() = TestAppManager()

    private inner class TestAppManager: IAppManager {
        override fun getKeepUninstalledPackages(componentName: ComponentName): List<String> = emptyList()

        override fun getAllApplications(): List<ApplicationInfo> = emptyList()

        override fun getHiddenApplications(): List<PackageInfo> = emptyList()

        override fun hideApps(packageNames: List<String>) {}

        override fun installApplication(path: String, appPackage: String) {}

        override fun isAppHidden(packageName: String): Boolean? = null

        // Reports every package as installed, while the other queries return null or an empty
        // list.
        override fun isApplicationInstalled(appPackage: String): Boolean = true

        override fun isUninstallBlocked(componentName: ComponentName, packageName: String): Boolean? = null

        override fun processInstall(apps: Map<String, String>) {}

        override fun processUninstall(packName: String) {}

        override fun processUninstall(packNames: List<String>) {}

        override fun processUpdate(apps: Map<String, String>) {}

        override fun setUninstallBlocked(packageName: String, isUninstallBlocked: Boolean) {}

        override fun unblockApp(packageName: String): Boolean? = null
    }

    companion object {
        /**
         * Read only when not running on Dalvik, so setting it on a device changes nothing.
         */
        var isTest = false

        val manager: IAppManager?
            get() {
                // A new factory is built on each read, so every access constructs all of its
                // managers again.
                val factory = AppManagerFactory()
                val profileHandler = factory.profileHandler
                // On Dalvik, a device owner gets emmAppManager. Otherwise safeAppManager is
                // returned only when checkKnoxEnabled() is true and SDK_INT is at most
                // UPSIDE_DOWN_CAKE; for example, a higher SDK gives null. Off Dalvik, only isTest
                // yields a manager.
                return if (System.getProperty("java.vm.name") == "Dalvik") {
                    if (factory.context.isDeviceOwner()) {
                        factory.emmAppManager
                    } else {
                        if (profileHandler.checkKnoxEnabled() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                            factory.safeAppManager
                        else
                            null
                    }
                } else if (isTest) {
                    factory.testAppManager
                } else {
                    null
                }
            }
    }
}
