/*
 * Runs small java.io tasks on path strings: reading lines, emptying, appending, deleting, and
 * downloading a URL into a file. Reading and downloading catch their errors, log them through
 * Logger and return null or 0 instead. The other helpers let exceptions reach the caller.
 */
package com.alvinix.mdm.utils

import com.alvinix.mdm.Logger
import java.io.File
import java.io.IOException
import java.net.URL

/** File helpers of the app (not commons-io's FileUtils). */
object FileUtils {

    /** The file's lines; empty for a missing file, null when it cannot be read. */
    fun readLinesFromFile(path: String): List<String>? = try {
        File(path).let { if (it.exists()) it.readLines() else emptyList() }
    } catch (e: IOException) {
        Logger.e("FileUtils: can't read $path: ${e.message}")
        null
    }

    fun clearFile(path: String) {
        // A missing file stays missing; only an existing one is truncated.
        File(path).takeIf { it.exists() }?.writeText("")
    }

    /** Appends the line (and a line break), creating the file and its folders. */
    fun writeLineToFile(path: String, line: String) {
        File(path).apply { parentFile?.mkdirs() }.appendText(line + "\n")
    }

    fun removeFile(path: String): Boolean = File(path).delete()

    /**
     * Downloads the URL into folder/fileName (the folder is made if missing; null means the working
     * folder) and returns the number of bytes written, 0 when the download failed.
     */
    fun downloadFromUrl(url: String?, folder: String?, fileName: String): Long {
        // A null or empty URL returns 0 before any folder is made.
        if (url.isNullOrEmpty()) return 0
        val target = File(folder ?: "", fileName)
        return try {
            target.parentFile?.mkdirs()
            URL(url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            Logger.e("FileUtils#downloadFromUrl($url): ${e.message}")
            // Removes a partly written file, so a failed download leaves no stub behind.
            target.delete()
            0
        }
    }
}
