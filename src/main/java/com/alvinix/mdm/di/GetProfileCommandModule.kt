/*
 * Declares a Kodein module that binds GetProfileCommand as a singleton; lookups use the tag
 * "GetProfileCommand", not the module name.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.GetProfileCommand
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getProfileCommandModule = Kodein.Module("GetProfileCommandModule") {
    bind<GetProfileCommand>("GetProfileCommand") with singleton { GetProfileCommand() }
}
