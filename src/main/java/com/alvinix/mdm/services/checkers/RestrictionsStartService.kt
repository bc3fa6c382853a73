/*
 * The service builds its own Kodein container that binds its applicationContext under the tag
 * "Context" and imports restrictionsCheckerModule. It resolves RestrictionsChecker from that
 * container lazily and calls start on every start command.
 */
package com.alvinix.mdm.services.checkers

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.alvinix.mdm.di.restrictionsCheckerModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class RestrictionsStartService : Service(), KodeinAware {

    override val kodein = Kodein.lazy {
        bind<Context>("Context") with singleton { applicationContext }
        import(restrictionsCheckerModule)
    }

    private val restrictionsChecker: RestrictionsChecker by instance("RestrictionsChecker")

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        restrictionsChecker.start()
        // NOT_STICKY keeps the system from recreating the service after it is killed unless new
        // start intents are pending.
        return START_NOT_STICKY
    }


}
