/*
 * Each start command adds two requests to QueryQueue, first the profile and then the application
 * catalog, and returns the default start result; onBind returns null, so the service cannot be
 * bound.
 */
package com.alvinix.mdm.services.checkers

import android.app.Service
import android.content.Intent
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue

/**
 * Queues the device profile and application catalog requests to the server.
 * */
class ProfileCheckerService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_PROFILE))

        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.GET_APPLICATION_CATALOG))
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): Nothing? {
        return null
    }
}
