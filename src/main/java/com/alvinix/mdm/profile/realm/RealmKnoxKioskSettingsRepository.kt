/*
 * Reads the Knox kiosk settings from Realm on the realm it was given.
 */
package com.alvinix.mdm.profile.realm

import io.realm.Realm
import kotlinx.coroutines.CoroutineScope

/** The stored Knox kiosk settings (one row), or null when the profile has no Knox kiosk. */
class RealmKnoxKioskSettingsRepository(private val realm: Realm, private val ioScope: CoroutineScope) {

    /**
     * Returns an unmanaged copy of the first row, which the caller can use after the realm changes
     * or closes. An empty table gives null.
     */
    fun readSettings(): KnoxKioskSettings? =
        realm.where(KnoxKioskSettings::class.java).findFirst()?.let { realm.copyFromRealm(it) }
}
