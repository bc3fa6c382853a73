/*
 * Declares a Kodein module that binds one lazily created LocationHelper, fetched by its type and
 * the tag "LocationHelper".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.helpers.LocationHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val locationHelperModule = Kodein.Module("LocationHelper") {
    bind<LocationHelper>("LocationHelper") with singleton { LocationHelper() }
}
