/*
 * Dispatches server commands to CommandsHandler through an enum whose constants each override
 * select with one handler call. A caller holding a constant and a Command calls select with a
 * handler, and the constant decides which handler method runs. Some constants pass the Command on.
 * Others drop it and call a handler method that takes no arguments, so their behaviour depends
 * only on which constant was chosen.
 */
package com.alvinix.mdm.commands

import com.alvinix.mdm.Command

/**
 * A list of possible actions from the server
 */
enum class SelectEvent {
    ANTIVIRUS {
        // An expression body compiles here only because antivirusEvent yields Unit, matching the
        // abstract select signature; a handler method that returns a value would break it.
        override fun select(commandsHandler: CommandsHandler, item: Command) =
                commandsHandler.antivirusEvent(item)
    },
    UPDATE_PROFILE {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            // The Command is not used here, so the profile fetch starts from handler state alone.
            commandsHandler.startGettingProfile()
        }
    },
    SIREN {
        override fun select(commandsHandler: CommandsHandler, item: Command) =
                commandsHandler.startSiren(item)
    },
    WIPE {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.startWiping(item)
        }
    },
    DEVICE_INFO {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.sendDeviceInfo()
        }
    },
    VIRUS_ACTION {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.handleAntivirusAction(item)
        }
    },
    REMOVE_DEVICE {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            // Device removal ignores the Command's contents, so any payload sent with it has no
            // effect here.
            commandsHandler.processRemoveDevice()
        }
    },
    APPLICATIONS {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.processApplicationActions(item)
        }
    },
    LOCK {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.lockDevice(item)
        }
    },
    UPDATE_LOCATION {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            // A location update is answered by sendImOk, and nothing from the Command is carried
            // into that call.
            commandsHandler.sendImOk()
        }
    },
    RESET_PASSWORD {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.resetPassword(item)
        }
    },
    APPLICATION_CATALOG {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.getApplicationCatalog()
        }
    },
    MESSAGE_ADD_CERTIFICATE {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.setRequiredCertificate()
        }
    },
    USER_MESSAGE {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.saveUserMessage(item)
        }
    },
    STOLEN_ALERT {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.stolenAlert()
        }
    },
    UPDATE_ANTIVIRUS_REACTION {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.handleAntivirusReaction()
        }
    },
    UPDATE_BLOCKED_APPLICATIONS {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.updateBlockedApplications()
        }
    },
    CLIENT_SETTINGS {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.requestClientSettings()
        }
    },
    GET_SNEAK_PEAK {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            //Not implemented
        }
    },
    UPDATE_CERTIFICATES {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.getCertificates()
        }
    },
    /**
     * The command item is ignored; the token is refreshed by updateGcmToken alone.
     */
    GET_GCM_TOKEN {
        override fun select(commandsHandler: CommandsHandler, item: Command) {
            commandsHandler.updateGcmToken()
        }
    };

    /**
     * Abstract, so every constant must supply its own body and adding a constant without one fails
     * to compile, which keeps the dispatch exhaustive. The item argument is always passed, even to
     * constants that ignore it.
     */
    abstract fun select(commandsHandler: CommandsHandler, item: Command)
}
