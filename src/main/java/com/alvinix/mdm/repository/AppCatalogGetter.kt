/*
 * Service that, when started, broadcasts Constants.START_REPO_UPDATE to the success-activity
 * receiver, queues a GET_APPLICATION_CATALOG query on QueryQueue, then stops itself. It does no
 * catalog work of its own and cannot be bound.
 */
package com.alvinix.mdm.repository

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein

class AppCatalogGetter : Service(), KodeinAware {

    override val kodein by closestKodein()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The broadcast goes out before the query is queued, so receivers learn that an update has
        // started before any result can arrive.
        val broadcast = Intent(Constants.BROADCAST_SUCCESS_ACTIVITY_RECEIVER)
        broadcast.putExtra("result", Constants.START_REPO_UPDATE)
        sendBroadcast(broadcast)
        val builder = QueryFactory.prepareBuilder(Query.Type.GET_APPLICATION_CATALOG)
        QueryQueue.add(builder)
        stopSelf()
        return Service.START_STICKY
    }

}
