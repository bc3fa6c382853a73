/*
 * Reads and switches the Wi-Fi radio through one WifiManager taken from the application context.
 * The getter and both setters answer false when that manager is absent.
 */
package com.alvinix.mdm.security

import android.net.wifi.WifiManager
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger

/**
 * Switches the Wi-Fi radio, as BluetoothAccessController does Bluetooth. Since API 29 only a device
 * owner (or a system app) may do so; otherwise the call is refused and false is returned.
 */
class WiFiAccessController {
    private val wifiManager = ContextHolder.context().applicationContext.getSystemService(WifiManager::class.java)

    fun getWiFiState(): Boolean = wifiManager?.isWifiEnabled ?: false

    fun enableWiFi(): Boolean = setWiFi(true)

    fun disableWiFi(): Boolean = setWiFi(false)

    /**
     * A refused change reaches the caller as false, whether it comes from a null manager, a false
     * result or a SecurityException. Only the exception is logged.
     */
    private fun setWiFi(on: Boolean): Boolean = try {
        @Suppress("DEPRECATION")
        wifiManager?.setWifiEnabled(on) ?: false
    } catch (e: SecurityException) {
        Logger.e("WiFiAccessController: ${e.message}")
        false
    }
}
