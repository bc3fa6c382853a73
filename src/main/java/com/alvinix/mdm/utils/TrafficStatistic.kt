/*
 * Keeps per-type byte totals in two plain-text logs under the directory given to init, one for
 * outgoing and one for incoming traffic. Each write reads the chosen log back into a map keyed by
 * type and adds the new size to that type's total. It then rewrites the whole file with one row
 * per type, a dashed line and a Sum row. Writes are serialized, so concurrent callers cannot
 * interleave these read-modify-write cycles.
 */
package com.alvinix.mdm.utils

import android.content.Context
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.statistics.StatisticCollector
import java.io.File
import java.nio.charset.Charset
import kotlin.properties.Delegates
import org.apache.commons.io.FileUtils

object TrafficStatistic {

    private lateinit var statisticCollector: StatisticCollector
    private var fileDir: File by Delegates.notNull()

    fun init(context: Context, fileDir: String) {
        this.fileDir = File(fileDir)
        statisticCollector = StatisticCollector(context)
    }

    /** Adds the bytes sent for a query type to fileDir/traffic_outgoing.log. */
    fun writeOutgoing(type: String, size: Long, ) = write(type, size, false)

    /** Adds the bytes downloaded under a type (e.g. REPOSITORY_APK) to fileDir/traffic_incoming.log. */
    fun writeIncoming(type: String, size: Long) = write(type, size, true)

    @Synchronized
    private fun write(type: String, size: Long, isIncoming: Boolean) {
        // Nothing is counted before init (the app starts it in MainApplication.onCreate).
        if (!::statisticCollector.isInitialized) return
        writeToFile(type, size, File(fileDir, if (isIncoming) "traffic_incoming.log" else "traffic_outgoing.log"), isIncoming)
    }

    private fun writeToFile(type: String, size: Long, logFile: File, isIncoming: Boolean) {
        // Map <TypeOfData, RawSize, HumanReadableSize>
        val stat = mutableMapOf<String, String>()
        try {
            if (logFile.exists()) {
                val logContent = FileUtils.readLines(logFile, Charset.defaultCharset())
                // Read file content to map
                logContent.dropLast(2).forEach {
                    // A row like APP-100 - 100 B splits into APP, "100 " and " 100 B", so the
                    // value stored for APP is 100 - 100 B. Rows with any other number of parts are
                    // dropped.
                    val dataStat = it.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (dataStat.size == 3) { // if row contains all data
                        stat[dataStat[0]] = dataStat[1] + "-" + dataStat[2]
                    }
                }
            }
            // Recalculate stat
            val sum: Long = if (stat[type] != null) {
                stat[type]!!.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim()
                    .toLong()
            } else {
                0
            }
            // With APP stored at 100 and a size of 50, sum is 100 and the new value becomes 150,
            // followed by the human-readable form of 150.
            val addition: Long = sum + size
            stat[type] = addition.toString() + " - " + statisticCollector.humanReadableByteCount(
                addition
            )

            // Flush file
            logFile.delete()
            // Rewriting file
            var totalSize: Long = 0
            val histories: MutableList<String> = ArrayList<String>()
            // mutableMapOf keeps insertion order, so rows already in the file come first and a new
            // type is appended last. The raw number before the first dash feeds the total.
            for (entry in stat.entries) {
                println()
                val numbers = entry.value.split("-").dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                totalSize += numbers[0].trim().toLong()
                histories.add(entry.key + "-" + entry.value)
            }
            if (isIncoming) {
                // check web cache size
                val webCache = File(ContextHolder.context().cacheDir, "web_cache")
                var fileSize: Long = 0
                if (webCache.exists()) {
                    // The web_cache file holds a byte count as decimal text. That count is added
                    // to the incoming total and listed as an IMAGES row.
                    fileSize = FileUtils.readFileToString(webCache, Charset.defaultCharset()).toLong()
                    totalSize += fileSize
                    histories.add(
                        "IMAGES-" + fileSize + " - " + statisticCollector
                            .humanReadableByteCount(fileSize)
                    )
                }
            }
            // Push calculated sum
            histories.add("---------------------")
            histories.add("Sum: " + statisticCollector.humanReadableByteCount(totalSize))
            FileUtils.writeLines(logFile, histories)
        } catch (e: Exception) {
            Logger.e("TrafficStatistic: " + e.message)
        }
    }
}
