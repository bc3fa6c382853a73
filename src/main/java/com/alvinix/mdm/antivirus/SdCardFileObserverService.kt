/*
 * A sticky service that, on each start, replaces its FileObserver with one covering every readable
 * folder under each external SD card. Each file that finishes writing or moves in goes to the
 * antivirus. The service stops itself when the device is not enrolled.
 */
package com.alvinix.mdm.antivirus

import android.app.Service
import android.content.Intent
import android.os.FileObserver
import android.os.IBinder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.avUtilsModule
import com.alvinix.mdm.utils.Utils
import java.io.File
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Watches the folders of the external SD cards and scans every file written or moved into them
 * (AvUtils.runVirusScanner: blocking, the configured action and an EXTERNAL_INFECTION report).
 */
class SdCardFileObserverService : Service(), KodeinAware {
    private val parentKodein by closestKodein()
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(avUtilsModule)
    }
    private val avUtils: AvUtils by instance("AvUtils")
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private var observer: FileObserver? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!prefs.authorized) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Restarted by the main loop on its schedule: the folders are listed anew each time.
        observer?.stopWatching()
        // walkTopDown includes each card root. Folders created after this start are covered only
        // at the next restart.
        val folders = Utils.getExternalSdCards(applicationContext)
            .flatMap { card -> card.walkTopDown().filter { it.isDirectory && it.canRead() }.toList() }
        // With no readable folder there is nothing to watch, so observer stays null, yet the
        // service still counts as started.
        observer = if (folders.isEmpty()) null else object : FileObserver(folders, CLOSE_WRITE or MOVED_TO) {
            override fun onEvent(event: Int, path: String?) {
                if (path == null) return
                // A multi-folder observer reports only the name relative to the folder, not which
                // folder, so every folder is tried. A name present in two folders is scanned
                // twice.
                folders.map { File(it, path) }.filter { it.isFile }.forEach {
                    Logger.i("SdCardFileObserverService: scanning ${it.absolutePath}")
                    avUtils.runVirusScanner(it.absolutePath)
                }
            }
        }.apply { startWatching() }
        // Cleared in onDestroy; a start that bailed out for a non-enrolled device leaves the flag
        // unchanged.
        started = true
        return START_STICKY
    }

    override fun onDestroy() {
        observer?.stopWatching()
        started = false
        super.onDestroy()
    }

    companion object {
        @Volatile
        private var started = false

        fun isStarted(): Boolean = started
    }
}
