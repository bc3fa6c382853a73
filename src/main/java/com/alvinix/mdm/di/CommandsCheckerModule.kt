/*
 * Declares a Kodein module binding CommandsChecker under a tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.commands.CommandsChecker
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val commandsCheckerModule = Kodein.Module(name = "CommandsChecker") {
    // Requests without this exact tag won't match.
    bind<CommandsChecker>(tag = "CommandsChecker") with singleton {
        CommandsChecker()
    }
}
