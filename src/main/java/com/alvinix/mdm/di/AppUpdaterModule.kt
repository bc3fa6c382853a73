/*
 * Binds AppUpdater, tagged "AppUpdater", to one shared instance created on first retrieval; the
 * module name differs from the tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.AppUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val appUpdaterModule = Kodein.Module(name = "AppUpdaterModule") {
    bind<AppUpdater>("AppUpdater") with singleton {
        AppUpdater()
    }
}
