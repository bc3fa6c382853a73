/*
 * Merges the server's list into the black-list table, then hides what is blocked. update first
 * drops the server rows of apps no longer listed and writes their other rows back. It then adds a
 * server row for each listed app, unhides the released apps and rechecks. recheckBlocking can also
 * run on its own; it only hides apps, and unhiding happens only for released apps in update.
 */
package com.alvinix.mdm.security

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Response
import com.alvinix.mdm.di.appBlackListDAOHelperModule
import com.alvinix.mdm.di.avTrustedFileDAOHelperModule
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.IAvTrustedFileDAO
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.repository.AppManagerFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Keeps the server's blocked apps (Response item BLOCKED_APPLICATIONS) in the black list, and the
 * installed blocked apps hidden where the app may do it (device owner, Knox). Elsewhere AppLocker
 * and ProcessLockerService stop them when they come to the front.
 */
class UpdateBlockedApplications : KodeinAware {
    private val context = ContextHolder.context()
    private val parentKodein by closestKodein(context)
    /**
     * Extends the app-wide graph with the two DAO helpers used here.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(appBlackListDAOHelperModule)
        importOnce(avTrustedFileDAOHelperModule)
    }
    private val blackList: IAppBlackListDAO by instance("AppBlackListDAOHelper")
    private val trustedFiles: IAvTrustedFileDAO by instance("AvTrustedFileDAOHelper")

    /**
     * Replaces the server's entries of the black list by the list of the reply. An app no longer
     * listed loses its server entry (its other entries, e.g. a virus block, stay) and is unhidden.
     */
    fun update(apps: List<Response.Item.BlockedApplication>) {
        // Read once before any change, so the rows written back below are the rows as they were.
        val rows = blackList.getBlackPackagesList()
        val listed = apps.map { it.packName }.toSet()
        // Only apps with a server row that are missing from the reply are released. E.g. rows (a,
        // server), (a, virus), (b, server) with reply [b] release only a.
        val released = rows.filter { it.type == Constants.BLOCKED_APP_FROM_SERVER && it.appPackage !in listed }.map { it.appPackage }.distinct()
        released.forEach { pack ->
            blackList.removeBlackPackage(pack)
            // After removal, a released app's non-server rows are written back, so (a, virus) from
            // the example above remains.
            rows.filter { it.appPackage == pack && it.type != Constants.BLOCKED_APP_FROM_SERVER }.forEach { kept ->
                blackList.addBlackPackage(AppBlackList().apply {
                    appPackage = kept.appPackage
                    serverBlackList = kept.serverBlackList
                    blockedForDevice = kept.blockedForDevice
                    type = kept.type
                })
            }
        }
        apps.forEach {
            blackList.addBlackPackage(AppBlackList().apply {
                appPackage = it.packName
                serverBlackList = true
                // Only the BLOCKED_FOR_DEVICE type sets blockedForDevice.
                blockedForDevice = it.blockType == Response.Item.BlockedApplication.BlockType.BLOCKED_FOR_DEVICE
                type = Constants.BLOCKED_APP_FROM_SERVER
            })
        }
        // Without a manager, nothing is unhidden, though the rows are still updated.
        AppManagerFactory.manager?.let { manager -> released.forEach { manager.unblockApp(it) } }
        recheckBlocking()
    }

    /** Hides every installed, untrusted app of the black list that is not hidden yet. */
    fun recheckBlocking() {
        // Without a manager, nothing is hidden.
        val manager = AppManagerFactory.manager ?: return
        val trusted = trustedFiles.trustedFileList
        val toHide = blackList.getBlackPackagesList().map { it.appPackage }.distinct().filter {
            // This app is never hidden, even when listed, and trusted files win over the black
            // list. An unreadable hidden state (null) counts as not hidden, so hiding is tried.
            it != context.packageName && it !in trusted && manager.isApplicationInstalled(it) && manager.isAppHidden(it) != true
        }
        // One hideApps call covers all of them, and it is skipped when there is nothing to hide.
        if (toHide.isNotEmpty()) manager.hideApps(toHide)
    }
}
