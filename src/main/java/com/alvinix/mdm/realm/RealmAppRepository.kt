/*
 * Stores one app's catalogue entry and install state as a Realm object keyed by _id. Non-nullable
 * text fields start empty and flags start false, so a freshly built object can be inserted without
 * setting anything.
 */
package com.alvinix.mdm.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.bson.types.ObjectId

open class RealmAppRepository : RealmObject() {

    @PrimaryKey
    var _id: ObjectId

    // detects actions
    var action: Int

    var isInstalled: Boolean = false

    var appPackage: String

    var appName: String

    var serverId: String

    @Deprecated("Needs to be removed in future")
    var isWrapped: Boolean = false

    var isEnterprise: Boolean = false

    var isSilentInstallUninstall: Boolean = false

    var appDescription: String

    var appVersion: String

    var appCategory: String

    var requiredApiVersion: String

    var isRequired: Boolean = false

    var installationUrl: Boolean = false

    var screenshots: String

    var iconUrl: Boolean = false

    init {
        // Each new instance generates its own ObjectId, so default objects never share a primary
        // key.
        _id = ObjectId()
        action = 1008
        appPackage = ""
        appName = ""
        serverId = ""
        appDescription = ""
        appVersion = ""
        appCategory = ""
        requiredApiVersion = ""
        screenshots = ""
    }
}
