/*
 * Realm row holding one blocked package name, empty until assigned.
 */
package com.alvinix.mdm.realm

import io.realm.RealmObject

open class EmmAppBlockList : RealmObject() {

    var appPackage: String

    init {
        appPackage = ""
    }
}
