/*
 * Provides one shared WiFiAccessController through a tagged Kodein binding.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.security.WiFiAccessController
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * WiFi access controller
 */
val wiFiAccessControllerModule = Kodein.Module("WiFiAccessController") {
    // The tag "WiFiAccessController" must be given at lookup, and the instance built on first use
    // is reused after that.
    bind<WiFiAccessController>(tag = "WiFiAccessController") with singleton { WiFiAccessController() }
}
