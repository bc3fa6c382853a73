/*
 * startCommand queues an INIT_APP query with nothing beyond what prepareBuilder sets.
 * ProvisioningViewModel queues the same query type after a successful enrolment.
 */
package com.alvinix.mdm.services

import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue

/**
 * The first contact of an enrolled client (Query INIT_APP): the server answers with what the
 * device needs to start (client settings, antivirus reaction, waiting commands), which
 * ResponseParser dispatches item by item.
 */
class GetAppInitialisation {
    fun startCommand() = QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.INIT_APP))
}
