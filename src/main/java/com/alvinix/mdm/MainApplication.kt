/*
 * Initializes the process-wide singletons in a fixed order, then starts background work. The ORM
 * helper must come before QueryQueue.init, since the settings it receives read through that
 * helper.
 */
package com.alvinix.mdm

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.alvinix.mdm.di.ktorModule
import com.alvinix.mdm.di.preferenceLookuperModule
import com.alvinix.mdm.di.transportModule
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.services.checkers.AppListUpdater
import com.alvinix.mdm.services.starters.registerStateReceivers
import com.alvinix.mdm.services.starters.scheduleCheckerPasses
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.TrafficStatistic
import com.alvinix.mdm.utils.Transport
import dagger.hilt.android.HiltAndroidApp
import io.realm.Realm
import javax.inject.Inject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The program's root: opens the database and Realm, and holds the app-wide Kodein container that
 * every part extends through closestKodein (Android services, settings, the HTTP client). It starts
 * the sender of the query queue, the state receivers and the periodic checker passes, and gives
 * WorkManager Hilt's worker factory.
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication(), KodeinAware, Configuration.Provider {

    companion object {
        /** Set by an enrolment that the device-owner provisioning started: the login then just finishes. */
        @JvmStatic
        var autoEnroll = false
    }

    /**
     * Hilt injects this during super.onCreate, so workManagerConfiguration must not be read before
     * then.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * The container is built on first use, which in onCreate is the QueryQueue line, after the
     * database helper is set.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@MainApplication))
        import(preferenceLookuperModule)
        import(ktorModule(this@MainApplication))
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        ContextHolder.init(this)
        HelperFactory.setHelper(this)
        Realm.init(this)
        QueryQueue.init(kodein.direct.instance("PreferenceLookuper"))
        // The queue's sender; transportModule stays out of this container, as the parts that need
        // their own Transport import it on top of it.
        Kodein { extend(kodein); import(transportModule) }.direct.instance<Transport>("Transport")
        TrafficStatistic.init(this, filesDir.absolutePath)
        AppListUpdater.register(this)
        registerStateReceivers(this)
        scheduleCheckerPasses(this)
    }
}
