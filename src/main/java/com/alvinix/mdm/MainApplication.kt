package com.alvinix.mdm

import android.app.Application
import com.alvinix.mdm.di.ktorModule
import com.alvinix.mdm.di.preferenceLookuperModule
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.utils.QueryQueue
import dagger.hilt.android.HiltAndroidApp
import io.realm.Realm
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The program's root: opens the database and Realm, and holds the app-wide Kodein container that
 * every part extends through closestKodein (Android services, settings, the HTTP client).
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication(), KodeinAware {

    companion object {
        /** Set by an enrolment that the device-owner provisioning started: the login then just finishes. */
        @JvmStatic
        var autoEnroll = false
    }

    override val kodein = Kodein.lazy {
        import(androidXModule(this@MainApplication))
        import(preferenceLookuperModule)
        import(ktorModule(this@MainApplication))
    }

    override fun onCreate() {
        super.onCreate()
        ContextHolder.init(this)
        HelperFactory.setHelper(this)
        Realm.init(this)
        QueryQueue.init(kodein.direct.instance("PreferenceLookuper"))
    }
}
