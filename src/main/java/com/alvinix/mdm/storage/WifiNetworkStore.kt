/*
 * Keeps a list of Wi-Fi network messages in one app-private file as length-prefixed protobuf
 * records, and every call runs on the IO dispatcher. save overwrites the whole file, read returns
 * the records in written order, and clear deletes the file.
 */
package com.alvinix.mdm.storage

import android.content.Context
import com.alvinix.mdm.Profile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The Wi-Fi networks WiFiHelper last suggested to the system (filesDir/wifi_networks), so it can withdraw them. */
object WifiNetworkStore {
    private fun file(context: Context) = File(context.filesDir, "wifi_networks")

    suspend fun save(context: Context, networks: List<Profile.WiFiNetwork>) = withContext(Dispatchers.IO) {
        file(context).outputStream().use { out -> networks.forEach { it.writeDelimitedTo(out) } }
    }

    suspend fun read(context: Context): List<Profile.WiFiNetwork> = withContext(Dispatchers.IO) {
        val file = file(context)
        // A missing file means nothing is stored. Otherwise parseDelimitedFrom returns null at end
        // of stream, which ends the sequence.
        if (!file.exists()) emptyList()
        else file.inputStream().use { input -> generateSequence { Profile.WiFiNetwork.parseDelimitedFrom(input) }.toList() }
    }

    suspend fun clear(context: Context) = withContext(Dispatchers.IO) {
        file(context).delete()
        // Returns Unit instead of the Boolean from delete.
        Unit
    }
}
