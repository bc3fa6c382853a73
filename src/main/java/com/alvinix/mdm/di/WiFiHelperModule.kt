/*
 * Provides one shared WiFiHelper through a tagged Kodein binding.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.wifi.WiFiHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Wifi Helper
 */
val wiFiHelperModule = Kodein.Module("WiFiHelper") {
    // Lookups must give the tag "WiFiHelper"; the first request creates the instance and all later
    // requests reuse it.
    bind<WiFiHelper>(tag = "WiFiHelper") with singleton { WiFiHelper() }
}
