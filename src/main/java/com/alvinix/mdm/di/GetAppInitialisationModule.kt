/*
 * Declares a Kodein module that binds one shared GetAppInitialisation, created on first retrieval
 * under the tag "GetAppInitialisation".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.GetAppInitialisation
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getAppInitialisationModule = Kodein.Module("GetAppInitialisation") {
    bind<GetAppInitialisation>("GetAppInitialisation") with singleton { GetAppInitialisation() }
}
