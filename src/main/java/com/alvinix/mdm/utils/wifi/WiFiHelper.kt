/*
 * Installs a list of managed Wi-Fi networks on the device. The public entry point,
 * addWiFiNetworks, uses the suggestion API: it withdraws the suggestions recorded by
 * WifiNetworkStore on the previous call, builds one WifiNetworkSuggestion per eligible network,
 * and records the new list only when the platform accepts the batch. A second path builds
 * WifiConfiguration objects, adds them through WifiManager and appends each SSID and network id as
 * a JSON line to a cache file. On the next run it compares the earlier contents of that file with
 * the new lines and removes networks that were dropped. removeConfiguredNetworks tears down both
 * paths.
 */
package com.alvinix.mdm.utils.wifi

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import androidx.annotation.RequiresApi
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile.WiFiNetwork
import com.alvinix.mdm.storage.WifiNetworkStore
import com.alvinix.mdm.utils.FileUtils
import com.alvinix.mdm.utils.Utils
import com.google.gson.Gson
import java.util.LinkedList
import kotlinx.coroutines.runBlocking
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class WiFiHelper : KodeinAware {

    private val context = ContextHolder.context()

    override val kodein by closestKodein(context)
    /**
     * Resolved from the Kodein container bound to context.
     */
    private val wifiManager: WifiManager by on(context).instance()

    /**
     * Each network added by the configuration path is stored here as one JSON line with its SSID
     * and network id, which are later used to remove it.
     */
    private var wifiSettingsFile: String = Utils.getCacheFolder(context) + Constants.WIFI_SETTINGS_FILE
    /**
     * Snapshot of the file taken before addNetworks clears it. checkForRemoving reads it, so it
     * must be set before that call.
     */
    private var oldWifiList: List<String>? = null

    fun addWiFiNetworks(wifiNetworks: List<WiFiNetwork>) {
        // Always goes through the suggestion path, which never touches wifiSettingsFile.
        addNetworks30(wifiNetworks)
    }

    private fun addNetworks(wifiNetworks: List<WiFiNetwork>) {
        // The old lines are read before the file is cleared, because add appends fresh lines and
        // checkForRemoving needs both sets.
        oldWifiList = FileUtils.readLinesFromFile(wifiSettingsFile)
        FileUtils.clearFile(wifiSettingsFile)
        for (network in wifiNetworks) {
            // Since && binds tighter than ||, a network is added if it has a non-empty password or
            // is OPEN. A WEP network with an empty password is therefore skipped.
            if (network.password != null && "" != network.password
                    || network.wifiType === WiFiNetwork.WifiType.OPEN)
                add(network)
        }
        // Runs after every add, so the file holds only this run's networks when it is compared.
        checkForRemoving()
        wifiManager.saveConfiguration()
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun addNetworks30(wifiNetworks: List<WiFiNetwork>) {
        // Suggestions recorded from the previous call are withdrawn first, so networks dropped
        // from the new list do not stay suggested.
        clearNetworkSuggestions30()

        val list = mutableListOf<WifiNetworkSuggestion>()

        for (network in wifiNetworks) {
            // As in addNetworks, a WPA network without a password is skipped: no WPA suggestion
            // can be built from an empty passphrase.
            if (network.wifiType.number != WiFiNetwork.WifiType.WPA_VALUE || !network.password.isNullOrEmpty())
                list.add(createWifiSuggestion(network))
        }

        // The new list is saved only on success. On any other status the store stays empty, since
        // clearNetworkSuggestions30 already cleared it.
        if (wifiManager.addNetworkSuggestions(list) == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS)
            // runBlocking holds the calling thread until the save finishes.
            runBlocking {
                WifiNetworkStore.save(context, wifiNetworks)
            }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun clearNetworkSuggestions30() {
        val storedNetworks = runBlocking { WifiNetworkStore.read(context) }
        val existedSuggestions = wifiManager.networkSuggestions
        val removeList = mutableListOf<WifiNetworkSuggestion>()

        for (network in storedNetworks) {
            // Matched by SSID; if several suggestions share an SSID, only the last is removed.
            // Suggestions with no stored entry are left in place.
            val suggestion = existedSuggestions.lastOrNull { it.ssid == network.ssid }

            if (suggestion != null) removeList.add(suggestion)
        }

        // When nothing matched, this list is empty, and an empty list asks the platform to remove
        // all of this app's suggestions.
        wifiManager.removeNetworkSuggestions(removeList)

        // The store is cleared whatever removeNetworkSuggestions returned.
        runBlocking { WifiNetworkStore.clear(context) }
    }

    private fun add(wifiNetwork: WiFiNetwork) {
        val config = WifiConfiguration()
        createWifiInfo(config, wifiNetwork)

        val netId = wifiManager.addNetwork(config)
        // addNetwork returns -1 on failure. Only successful ids are enabled (false leaves other
        // networks enabled) and written to the file.
        if (netId != -1) {
            wifiManager.enableNetwork(netId, false)
            saveNetwork(wifiNetwork.ssid, netId)
        }
    }

    /**
     * Compares against the SSID with its quotes stripped and then wrapped in quotes, so Office and
     * "Office" both match a stored "Office". If configuredNetworks is null, this returns null.
     */
    private fun isExist(ssid: String): WifiConfiguration? {
        wifiManager.configuredNetworks?.let { wcList ->
            for (existingConfig in wcList) {
                val quotedSsid = "\"" + ssid.replace("\"", "") + "\""
                if (existingConfig.SSID == quotedSsid) {
                    return existingConfig
                }
            }
        }
        return null
    }

    private fun createWifiInfo(config: WifiConfiguration, wifiNetwork: WiFiNetwork) {
        clearData(config)

        // The SSID must be non-null; otherwise this throws.
        val ssid = wifiNetwork.ssid!!
        prepareCommonData(config, ssid)
        //check if current SSID already exists
        isExist(ssid)?.let {
            // The old entry is removed before the new one is added, and the result of that removal
            // is logged.
            val result = wifiManager.removeNetwork(it.networkId)
            Logger.e("SSID $ssid exist! Try to delete. Result: $result")
        }

        // Any other type value leaves only the SSID set, with the four cleared bit sets left
        // empty.
        when (wifiNetwork.wifiType.number) {
            WiFiNetwork.WifiType.OPEN_VALUE -> setupOpenNetwork(config)
            WiFiNetwork.WifiType.WEP_VALUE -> setupWepNetwork(config, wifiNetwork)
            WiFiNetwork.WifiType.WPA_VALUE -> setupWpaWpa2PSK(config, wifiNetwork)
        }
    }

    /**
     * Called by addNetworks30 for each network that passes its filter. Non-WPA networks get a
     * suggestion carrying only their SSID.
     */
    fun createWifiSuggestion(wifiNetwork: WiFiNetwork): WifiNetworkSuggestion {
        val builder = WifiNetworkSuggestion.Builder()
        builder.setSsid(wifiNetwork.ssid)
        // only WPA/WPA2 networks carry a passphrase and the hidden flag
        if (wifiNetwork.wifiType.number == WiFiNetwork.WifiType.WPA_VALUE) {
            builder.setWpa2Passphrase(wifiNetwork.password)
            builder.setIsHiddenSsid(wifiNetwork.isHidden)
        }
        return builder.build()
    }

    private fun setupWpaWpa2PSK(config: WifiConfiguration, wifiNetwork: WiFiNetwork) {
        val password = wifiNetwork.password
        // Quotes inside the password are dropped before it is wrapped, so my"pass becomes
        // "mypass".
        config.preSharedKey = "\"" + password.replace("\"", "") + "\""
        config.hiddenSSID = wifiNetwork.isHidden
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        // Both TKIP and CCMP ciphers and both the RSN and WPA protocols are allowed, so WPA and
        // WPA2 access points can both match.
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
        config.status = WifiConfiguration.Status.ENABLED
    }//end of wpa

    private fun setupWepNetwork(config: WifiConfiguration, wifiNetwork: WiFiNetwork) {
        //WEP
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)

        // The key goes into slot 0, quoted the same way as the WPA key, and wepTxKeyIndex 0
        // selects that slot.
        config.wepKeys[0] = "\"" + wifiNetwork.password.replace("\"", "") + "\""
        config.wepTxKeyIndex = 0
    }//end of WEP

    private fun setupOpenNetwork(config: WifiConfiguration) {
        //OPEN
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
        // An open network uses no authentication algorithm.
        config.allowedAuthAlgorithms.clear()
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
    }//end of OPEN

    /* SSID must be quoted OR string of hexadecimal numbers */
    private fun prepareCommonData(config: WifiConfiguration, ssid: String) {
        // Only strips quotes, so "Office" becomes Office.
        config.SSID = "" + ssid.replace("\"", "")
    }

    private fun clearData(config: WifiConfiguration) {
        // Resets four bit sets so the setup methods start from empty ones; allowedProtocols is not
        // among them.
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
    }

    private fun saveNetwork(ssid: String, netId: Int) {
        val gson = Gson()
        val bean = WiFiBean()
        bean.ssid = ssid
        bean.netId = netId
        val json = gson.toJson(bean)
        // Appends one line per network, so the file grows with each add in a run.
        FileUtils.writeLineToFile(wifiSettingsFile, json)
    }

    private fun checkForRemoving() {
        val gson = Gson()
        // Reads this run's lines back; the file must be readable here.
        val existingWifi = FileUtils.readLinesFromFile(wifiSettingsFile)!!.map { gson.fromJson(it, WiFiBean::class.java) }
        val existingSSIDs = LinkedList<String>().apply {
            existingWifi.forEach {
                add(it.ssid!!)
            }
        }

        // Old entries whose SSID is absent from the new set are removed by their old netId. With
        // old A(5), B(7) and new A(9), only id 7 is removed here; A's old entry was already
        // replaced by createWifiInfo.
        oldWifiList!!.map { gson.fromJson(it, WiFiBean::class.java) }.run {
            filter { !existingSSIDs.contains(it.ssid) }
        }.let (::remove)
    }

    private fun remove(items: List<WiFiBean>) {
        for (bean in items) {
            // Each removal result is logged together with the SSID.
            val response = wifiManager.removeNetwork(bean.netId)
            Logger.i("WiFi network(${bean.ssid}):  $response")
        }
    }

    fun removeConfiguredNetworks() {
        val gson = Gson()
        val list = FileUtils.readLinesFromFile(wifiSettingsFile)
        // The file is deleted before its entries are parsed and removed, so it is gone even if a
        // removal fails.
        FileUtils.removeFile(wifiSettingsFile)
        val items = list!!.map { gson.fromJson(it, WiFiBean::class.java) }
        items.let(::remove)

        // Also withdraws the suggestions held in WifiNetworkStore.
        clearNetworkSuggestions30()
    }
}
