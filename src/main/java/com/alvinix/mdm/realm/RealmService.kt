/*
 * Reads and writes the blocked-package list and the kiosk settings held in Realm. Kiosk config is
 * kept as a Gson-serialized KioskConfig in the first Kiosk row. Update, clean and the insert
 * fallback run inside ioScope coroutines and return their Job. Reads and bypass changes run on the
 * caller's thread against the same realm instance.
 */
package com.alvinix.mdm.realm

import com.alvinix.mdm.ui.kiosk.KioskConfig
import com.google.gson.Gson
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RealmService(
    private val realm: Realm,
    private val ioScope: CoroutineScope
) {

    private val gson: Gson by lazy { Gson() }

    fun getBlockedApps(): List<String> {
        return realm.where(EmmAppBlockList::class.java).findAll().map { it.appPackage }
    }

    fun rewriteBlockedPackages(packageNames: List<String>) {
        realm.executeTransaction {
            // Deleting every row first makes the stored list exactly packageNames, so an empty
            // list clears the block list and duplicates become separate rows.
            it.delete(EmmAppBlockList::class.java)
            packageNames.forEach { item ->
                val entity = EmmAppBlockList().also {
                    it.appPackage = item
                }
                it.insert(entity)
            }
        }
    }

    fun getKiosk(): KioskConfig? {
        val kiosk = realm.where(Kiosk::class.java).findFirst()
        return if (kiosk != null && kiosk.isManaged) {
            gson.fromJson(
                realm.copyFromRealm(kiosk).config,
                KioskConfig::class.java
            )
        } else null
    }

    fun updateKioskSettings(kioskConfig: KioskConfig): Job = ioScope.launch {
        val kiosk = realm.where(Kiosk::class.java).findFirst()
        if (kiosk != null && kiosk.isManaged) {
            realm.executeTransaction {
                kiosk.config = gson.toJson(kioskConfig)
            }
        } else {
            insertKioskSettings(kioskConfig)
        }
    }

    private fun insertKioskSettings(conf: KioskConfig) {
        realm.executeTransaction {
            val kiosk = Kiosk()
            kiosk.config = gson.toJson(conf)
            it.insert(kiosk)
        }
    }

    fun cleanKioskSettings(): Job = ioScope.launch {
        realm.executeTransaction {
            it.where(Kiosk::class.java).findAll().deleteAllFromRealm()
        }
    }

    fun updateBypassState(isBypass: Boolean): Boolean? {
        var result: Boolean? = null
        val kiosk = realm.where(Kiosk::class.java).findFirst()
        if (kiosk != null && kiosk.isManaged) {
            realm.executeTransaction {
                kiosk.isBypass = isBypass
            }
            // Re-reads the row after the transaction so the returned value reflects what was
            // committed, and the result stays null when no kiosk row exists.
            result = realm.where(Kiosk::class.java).findFirst()?.isBypass
        }
        return result
    }

    fun getBypassEnabled(): Boolean {
        val kiosk = realm.where(Kiosk::class.java).findFirst()
        return if (kiosk != null && kiosk.isManaged) {
            kiosk.isBypass
        } else false
    }
}
