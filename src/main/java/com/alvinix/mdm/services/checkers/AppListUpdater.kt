/*
 * Keeps a snapshot of installed package names, one per line, in a file under filesDir. Each check
 * turns the set differences into synthetic ADDED and REMOVED intents for InstallReceiver. The
 * whole check holds a class-wide lock, so passes from the main loop and from broadcasts cannot
 * interleave their reads and writes of the file.
 */
package com.alvinix.mdm.services.checkers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.beans.InstalledAppsCollector
import com.alvinix.mdm.di.installedAppsCollectorModule
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.security.InstallReceiver
import java.io.File
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * The install watcher: compares the installed apps with those seen on the last check and hands each
 * difference to InstallReceiver, as a package broadcast would. It runs on every pass of the main
 * loop and, once register() is called, on each package broadcast while the app runs (Android 8 and
 * later deliver those only to receivers registered at run time).
 */
class AppListUpdater : KodeinAware {
    private val context = ContextHolder.context()
    private val parentKodein by closestKodein(context)
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(installedAppsCollectorModule)
    }
    private val collector: InstalledAppsCollector by instance("InstalledAppsCollector")

    fun checkUpdates() = synchronized(AppListUpdater::class.java) {
        val seen = File(context.filesDir, SEEN_FILE)
        val now = collector.collect().map { it.`package` }.toSet()
        // On the first run there is no snapshot, so nothing is delivered and the current set only
        // becomes the baseline.
        if (seen.exists()) {
            // Blank lines are dropped, so an existing but empty file reads as an empty set, and
            // every installed app is then reported as added.
            val before = seen.readLines().filter { it.isNotEmpty() }.toSet()
            (now - before).forEach { deliver(Intent.ACTION_PACKAGE_ADDED, it) }
            (before - now).forEach { deliver(Intent.ACTION_PACKAGE_REMOVED, it) }
        }
        // The snapshot is written after delivery. If InstallReceiver throws, the file keeps its
        // old contents and the same differences come back on the next check.
        seen.writeText(now.joinToString("\n"))
    }

    private fun deliver(action: String, appPackage: String) =
        InstallReceiver().onReceive(context, Intent(action, Uri.parse("package:$appPackage")))

    companion object {
        const val SEEN_FILE = "installed_apps"

        fun register(context: Context) = context.registerReceiverSafe(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // goAsync keeps the broadcast alive while the check runs on a new thread. finish
                // in the finally block releases it even if the check throws.
                val result = goAsync()
                Thread { try { AppListUpdater().checkUpdates() } finally { result.finish() } }.start()
            }
        }, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })
    }
}
