package com.alvinix.mdm.antivirus.updater

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.antivirus.AvUtils
import com.alvinix.mdm.antivirus.VirusScanner
import com.alvinix.mdm.utils.TrafficStatistic
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Keeps the virus base current: installs the bundled base when there is none, then fetches the
 * base at the antivirusUpdateServer URL (conditional on the last ETag) and puts it in place when
 * it is a newer version.
 */
class DatabaseUpdater : KodeinAware {
    private val context = ContextHolder.context()
    override val kodein by closestKodein(context)
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    fun startUpdate() {
        AvUtils.checkBasesFile(context)
        val url = prefs.antivirusUpdateServer
        if (url.isNullOrEmpty()) return
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            prefs.avDbEtag?.takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("If-None-Match", it) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                Logger.i("DatabaseUpdater: ${connection.responseCode} for $url, base kept")
                return
            }
            val base = connection.inputStream.use { it.readBytes() }
            TrafficStatistic.writeIncoming("AV_DATABASE", base.size.toLong())
            val version = VirusScanner.versionOf(base)
            if (version > AvUtils.getBaseVersion(context) && VirusScanner.parse(base).isNotEmpty()) {
                val fresh = File(context.filesDir, Constants.BASES_CVD + ".new")
                fresh.writeBytes(base)
                if (fresh.renameTo(File(context.filesDir, Constants.BASES_CVD))) Logger.i("DatabaseUpdater: base $version installed")
            }
            prefs.avDbEtag = connection.getHeaderField("ETag").orEmpty()
        } catch (e: Exception) {
            Logger.e("DatabaseUpdater: ${e.message}")
        } finally {
            connection?.disconnect()
        }
    }
}
