/*
 * Queues a single GET_PROFILE query and returns whatever QueryQueue.add returns. The reply is not
 * handled in this call.
 */
package com.alvinix.mdm.profile

import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue

/** Asks the server for the device's profile; ResponseParser hands the PROFILE item of the reply to ProfileHandler. */
class GetProfileCommand {
    fun startCommand() = QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_PROFILE))
}
