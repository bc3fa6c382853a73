/*
 * startCommand builds the query with no payload of its own and returns whatever QueryQueue.add
 * returns.
 */
package com.alvinix.mdm.services

import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue

/**
 * Asks the server how the antivirus reacts to a find (Query GET_ANTIVIRUS_REACTION); ResponseParser
 * hands the ANTIVIRUS_REACTION item to AvUtils.applyReaction.
 */
class GetAntivirusReaction {
    fun startCommand() = QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_ANTIVIRUS_REACTION))
}
