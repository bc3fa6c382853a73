/*
 * A Realm model holding one list of package names. It is open because Realm subclasses its models.
 */
package com.alvinix.mdm.profile.realm

import io.realm.RealmObject

/** The Knox kiosk of the profile: the apps it allows (they keep their state when others are disabled). */
open class KnoxKioskSettings : RealmObject() {
    var allowedApps: MutableList<String> = mutableListOf()
}
