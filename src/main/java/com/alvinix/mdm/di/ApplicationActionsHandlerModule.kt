/*
 * Binds ApplicationActionsHandler under the tag "ApplicationActionsHandler" to one instance,
 * created lazily and shared by every lookup that uses that tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.commands.ApplicationActionsHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val applicationActionsHandlerModule =
    Kodein.Module(name = "ApplicationActionsHandler") {
        // Lookups without this tag do not resolve to this binding.
        bind<ApplicationActionsHandler>("ApplicationActionsHandler") with singleton {
            ApplicationActionsHandler()
        }
    }
