/*
 * Declares a Kodein module that binds InstalledAppsCollector as a singleton under the tag
 * "InstalledAppsCollector", built with no arguments.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.beans.InstalledAppsCollector
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val installedAppsCollectorModule = Kodein.Module("InstalledAppsCollector") {
    bind<InstalledAppsCollector>("InstalledAppsCollector") with singleton { InstalledAppsCollector() }
}
