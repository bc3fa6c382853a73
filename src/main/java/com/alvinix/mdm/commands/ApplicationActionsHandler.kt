package com.alvinix.mdm.commands

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.EventWithApplication
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.appBlackListDAOHelperModule
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.repository.AppManagerFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * The server's app actions (command APPLICATIONS): install from the app's URL, uninstall, or block
 * (a server blacklist entry that the app locker enforces).
 */
class ApplicationActionsHandler : KodeinAware {
    private val parentKodein by closestKodein(ContextHolder.context())
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(appBlackListDAOHelperModule)
    }
    private val blackList: IAppBlackListDAO by instance("AppBlackListDAOHelper")

    fun process(events: List<EventWithApplication>) = events.forEach { event ->
        val app = event.application
        val manager = AppManagerFactory.manager
        Logger.i("[application-action] ${event.action} ${app.`package`}")
        when (event.action) {
            EventWithApplication.AppAction.INSTALL -> manager?.processInstall(mapOf(app.`package` to app.apkInstallUrl))
            EventWithApplication.AppAction.UNINSTALL -> manager?.processUninstall(app.`package`)
            EventWithApplication.AppAction.BLOCK -> blackList.addBlackPackage(AppBlackList().apply {
                appPackage = app.`package`
                serverBlackList = true
                blockedForDevice = true
                type = Constants.BLOCKED_APP_FROM_SERVER
            })
        }
        if (manager == null && event.action != EventWithApplication.AppAction.BLOCK) Logger.e("No app manager for ${app.`package`}")
    }
}
