/*
 * Declares a Kodein module that binds CommandsHandler under a tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.commands.CommandsHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val commandsHandlerModule = Kodein.Module(name = "CommandsHandler") {
    // One shared instance, built on first retrieval.
    bind<CommandsHandler>(tag = "CommandsHandler") with singleton {
        CommandsHandler()
    }
}
