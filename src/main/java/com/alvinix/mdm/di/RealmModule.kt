/*
 * Wires Realm storage into Kodein: a provider opens Realm from one configuration, and three tagged
 * singletons each get such a Realm plus one shared IO scope.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.realm.RealmKnoxKioskSettingsRepository
import com.alvinix.mdm.realm.RealmService
import com.alvinix.mdm.ui.messenger.RealmMessageService
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

val realmModule = Kodein.Module(name = "RealmModule") {
    // Shared by all three singletons below, so their background work runs on one Dispatchers.IO
    // scope.
    val ioScope = CoroutineScope(Dispatchers.IO)

    // Provider, so each resolution calls Realm.getInstance anew.
    bind<Realm>(tag = "Realm") with provider {
        // A schema mismatch deletes the stored data instead of migrating it.
        val realmConfig = RealmConfiguration.Builder()
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .deleteRealmIfMigrationNeeded()
            .schemaVersion(8)
            .build()
        Realm.getInstance(realmConfig)
    }

    bind<RealmService>(tag = "RealmService") with singleton {
        RealmService(instance(tag = "Realm"), ioScope)
    }

    bind<RealmMessageService>(tag = "RealmMessageService") with singleton {
        RealmMessageService(instance(tag = "Realm"), ioScope)
    }

    bind<RealmKnoxKioskSettingsRepository>(tag = "RealmKnoxKioskSettingsRepository") with singleton {
        RealmKnoxKioskSettingsRepository(instance(tag = "Realm"), ioScope)
    }
}
