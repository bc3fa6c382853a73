/*
 * Declares a Kodein module that binds GetAntivirusReaction as a singleton; lookups must use the
 * tag "GetAntivirusReaction" to find it.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.GetAntivirusReaction
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val getAntivirusReactionModule = Kodein.Module("GetAntivirusReaction") {
    bind<GetAntivirusReaction>("GetAntivirusReaction") with singleton { GetAntivirusReaction() }
}
