/*
 * Provides one shared Gson instance for the container.
 */
package com.alvinix.mdm.di

import com.google.gson.Gson
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Utilities
 */
val utilsModule = Kodein.Module("Utils") {
    // "Gson" is passed as the binding tag here, so lookups must use that tag.
    bind<Gson>("Gson") with singleton { Gson() }
}
