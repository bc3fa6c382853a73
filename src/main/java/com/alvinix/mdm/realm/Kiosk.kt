/*
 * Realm row storing a serialized kiosk config string and a bypass flag.
 */
package com.alvinix.mdm.realm

import io.realm.RealmObject

open class Kiosk : RealmObject() {

    var isBypass: Boolean = false

    var config: String? = null
}
