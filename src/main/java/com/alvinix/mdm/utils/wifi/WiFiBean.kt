/*
 * Plain mutable holder: ssid starts null and netId 0 until set.
 */
package com.alvinix.mdm.utils.wifi

/** A Wi-Fi network WiFiHelper configured: its SSID and network id (one JSON line each in the settings file). */
class WiFiBean {
    var ssid: String? = null
    var netId: Int = 0
}
