/*
 * Started service that, on each start command, queues a GET_BLOCKED_APPLICATIONS query builder and
 * then stops itself; it does not support binding.
 */
package com.alvinix.mdm.security

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein

internal class GetBlockedApplications : Service(), KodeinAware {


    override val kodein: Kodein by closestKodein()


    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val builder = QueryFactory.prepareBuilder(Query.Type.GET_BLOCKED_APPLICATIONS)
        // The builder is queued before stopSelf, so the request is placed before the service
        // stops.
        QueryQueue.add(builder)

        stopSelf()
        return Service.START_STICKY
    }

}
