/*
 * Declares a Kodein module that binds GetClientSettings as a singleton; callers retrieve it by its
 * type together with the tag "GetClientSettings".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.GetClientSettings
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getClientSettingsModule = Kodein.Module("GetClientSettings") {
    bind<GetClientSettings>("GetClientSettings") with singleton { GetClientSettings() }
}
