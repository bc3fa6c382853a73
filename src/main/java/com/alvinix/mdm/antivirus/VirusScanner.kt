/*
 * Hashes a file with SHA-256 in 64 KiB chunks and looks the hex digest up in a map parsed from the
 * signature base. The map is cached process-wide until the base's modification time or size
 * changes. Another thread can call setIsRun to abandon a hash in progress.
 */
package com.alvinix.mdm.antivirus

import android.content.Context
import android.os.Bundle
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Logger
import java.io.File
import java.security.MessageDigest

/**
 * The antivirus engine: matches files against the signature base filesDir/bases.cvd, which
 * AvUtils.checkBasesFile copies from the app's assets and DatabaseUpdater replaces.
 *
 * Base format: UTF-8 text, one signature a line, "SHA256:ID:NAME" (SHA-256 of a whole infected
 * file in lower-case hex, the signature id, the signature name; empty lines and lines starting
 * with '#' are skipped), followed by a 4-byte trailer holding the base version, lowest byte first
 * (as AvUtils.getBaseVersion reads it).
 * A file is infected when its SHA-256 is one of the base's.
 */
class VirusScanner(private val context: Context, private val name: String) {

    @Volatile
    private var isRun = true

    /** false stops the file being hashed; its scan then reports nothing. */
    fun setIsRun(run: Boolean) {
        isRun = run
    }

    /** Bundle{isFound, filename, sign_id, sign_name}; null when the file can't be read or the scan was stopped. */
    fun scanFile(path: String): Bundle? {
        val file = File(path)
        if (!file.isFile || !file.canRead()) return null
        // A read error is logged with the scanner's name and treated like an unreadable file.
        val hash = try { sha256(file) } catch (e: Exception) { Logger.e("$name: $path: ${e.message}"); null } ?: return null
        val signature = signatures()[hash]
        return Bundle().apply {
            putBoolean("isFound", signature != null)
            putString("filename", path)
            signature?.let { putString("sign_id", it.first); putString("sign_name", it.second) }
        }
    }

    private fun sha256(file: File): String? {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(64 * 1024)
        file.inputStream().use { input ->
            while (true) {
                // The flag is checked before each chunk, so a stop takes effect within one 64 KiB
                // read.
                if (!isRun) return null
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lower-case hex digits, matching the base's keys; "%02x" formats a
        // negative byte unsigned, so -1 gives ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** The base's signatures (hash to id and name), read again whenever the file changes. */
    private fun signatures(): Map<String, Pair<String, String>> {
        AvUtils.checkBasesFile(context)
        val base = File(context.filesDir, Constants.BASES_CVD)
        // Only a change in modification time or size makes the base parse again.
        val key = base.lastModified() to base.length()
        cache?.let { if (it.first == key) return it.second }
        // A missing base gives an empty map, so every scan reports not found.
        val parsed = if (base.exists()) parse(base.readBytes()) else emptyMap()
        cache = key to parsed
        return parsed
    }

    companion object {
        @Volatile
        private var cache: Pair<Pair<Long, Long>, Map<String, Pair<String, String>>>? = null

        fun parse(base: ByteArray): Map<String, Pair<String, String>> {
            if (base.size < 4) return emptyMap()
            // The four trailer bytes are cut off before decoding. The split's limit of 3 keeps any
            // further colons inside the name.
            return String(base, 0, base.size - 4, Charsets.UTF_8).lineSequence()
                .map { it.trim() }
                .filter { it.isNotEmpty() && !it.startsWith("#") }
                .mapNotNull { line -> line.split(":", limit = 3).takeIf { it.size == 3 } }
                .associate { (hash, id, name) -> hash.lowercase() to (id to name) }
        }

        /** The version in the base's trailer; -1 for a base too short to have one. */
        fun versionOf(base: ByteArray): Long {
            if (base.size < 4) return -1
            // foldRight starts at the last byte, which ends up highest; trailer 01 02 00 00 gives
            // 0x0201, which is 513.
            return base.takeLast(4).foldRight(0L) { b, v -> (v shl 8) or (b.toLong() and 0xFF) }
        }
    }
}
