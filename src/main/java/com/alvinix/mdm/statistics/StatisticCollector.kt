/*
 * Turns a byte count into a short binary-unit label. It divides by 1024 until the value drops
 * below 1024 or the largest unit is reached, then prints one decimal place.
 */
package com.alvinix.mdm.statistics

import android.content.Context
import java.util.Locale

/** Formats the traffic counters that TrafficStatistic keeps. */
class StatisticCollector(private val context: Context) {

    /** 1536 -> "1.5 KiB"; below 1024 bytes the plain count, "512 B". */
    fun humanReadableByteCount(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        // The loop stops at E, so a value near Long.MAX_VALUE ends as about 8.0 EiB.
        while (value >= 1024 && unit < UNITS.length) {
            value /= 1024
            unit++
        }
        // The loop has run at least once here, so unit - 1 is never negative. For example, 1048576
        // divides twice, giving unit 2, which prints "1.0 MiB".
        return String.format(Locale.US, "%.1f %siB", value, UNITS[unit - 1])
    }

    private companion object {
        const val UNITS = "KMGTPE"
    }
}
