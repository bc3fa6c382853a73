/*
 * Binds one lazily built ProfileHandler in Kodein, retrieved by its type and the tag
 * "ProfileHandler".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.ProfileHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val profileHandlerModule = Kodein.Module("ProfileHandler") {
    bind<ProfileHandler>("ProfileHandler") with singleton { ProfileHandler() }
}
