/*
 * Builds a Kodein module around the given Context and binds one CDNAppUpdater, tagged
 * "AppSelfUpdater", that is created on first retrieval.
 */
package com.alvinix.mdm.di

import android.content.Context
import com.alvinix.mdm.updater.CDNAppUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

fun appSelfUpdaterModule(context: Context) = Kodein.Module(name = "AppSelfUpdater") {
    bind<CDNAppUpdater>("AppSelfUpdater") with singleton {
        // The singleton keeps the Context that was passed when the module was built.
        CDNAppUpdater(context)
    }
}
