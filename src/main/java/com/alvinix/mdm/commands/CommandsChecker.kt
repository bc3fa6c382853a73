package com.alvinix.mdm.commands

import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue

/**
 * Asks the server for the commands waiting for this device (Query REQUEST); each comes back as a
 * COMMAND item, which ResponseParser hands to CommandsHandler.
 */
class CommandsChecker {
    fun checkCommands() = QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.REQUEST))
}
