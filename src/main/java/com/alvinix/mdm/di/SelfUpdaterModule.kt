/*
 * Provides one GooglePlaySelfUpdater to the Kodein container, built from the Context passed in
 * when this module is created.
 */
package com.alvinix.mdm.di

import android.content.Context
import com.alvinix.mdm.utils.GooglePlaySelfUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Self updater
 */
fun selfUpdaterModule(context: Context) = Kodein.Module(name = "SelfUpdaterModule") {
    // Kodein makes the singleton on first request and then reuses it, so it keeps this Context for
    // as long as the container lives.
    bind<GooglePlaySelfUpdater>() with singleton { GooglePlaySelfUpdater(context) }
}
