/*
 * Checks the front app against three local tables (the black list, the antivirus trusted files and
 * the app repository). It shows the violation screen only when the black list matches and neither
 * of the others does. Each call looks at the current top package once and keeps no state between
 * calls. The DAO helpers come from a child Kodein of the application's and are resolved on first
 * use.
 */
package com.alvinix.mdm.services

import android.content.Context
import android.content.Intent
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.R
import com.alvinix.mdm.di.appBlackListDAOHelperModule
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.avTrustedFileDAOHelperModule
import com.alvinix.mdm.ext.getTopActivityPackages
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.IAvTrustedFileDAO
import com.alvinix.mdm.ui.ViolationMessagesActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * The app locker's second step: when the app of the top task is blocked (by the server or as a
 * virus), and neither trusted nor a repository app, the violation screen is put over it with the reason.
 */
class ProcessLockerService : KodeinAware {
    private val context: Context = ContextHolder.context()
    private val parentKodein by closestKodein(context)
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(appBlackListDAOHelperModule)
        importOnce(avTrustedFileDAOHelperModule)
        importOnce(appRepositoryDAOModule)
    }
    private val blackList: IAppBlackListDAO by instance("AppBlackListDAOHelper")
    private val trustedFiles: IAvTrustedFileDAO by instance("AvTrustedFileDAOHelper")
    private val repository: IAppRepositoryDAO by instance("AppRepositoryDAO")

    fun startChecking() {
        // Only the first package from getTopActivityPackages is checked; with none, nothing
        // happens.
        val top = context.getTopActivityPackages().firstOrNull() ?: return
        // The app itself and the kiosk package are never blocked, so the violation screen cannot
        // cover them.
        if (top == context.packageName || top == Constants.KIOSK_PACKAGE) return
        val row = blackList.getBlackAppRow(top)?.firstOrNull() ?: return
        // A trusted-file or repository entry overrides the black list. A null repository list
        // counts as no match.
        if (trustedFiles.trustedFileList.contains(top) || repository.getAppsPackages()?.contains(top) == true) return
        // Any row type other than BLOCKED_APP_VIRUS gets the denied message.
        val reason = if (row.type == Constants.BLOCKED_APP_VIRUS) R.string.userAlertAppIsVirus else R.string.userAlertAppDenied
        // When the package cannot be resolved, the raw package name is used as the label.
        val label = try {
            context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(top, 0)).toString()
        } catch (e: Exception) {
            top
        }
        // The reason's %s is replaced by plain text replacement. NEW_TASK lets the activity start
        // from a context that is not an Activity.
        context.startActivity(
            Intent(context, ViolationMessagesActivity::class.java)
                .putExtra(ViolationMessagesActivity.MESSAGE, context.getString(reason).replace("%s", label))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
