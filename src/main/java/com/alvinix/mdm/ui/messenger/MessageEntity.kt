/*
 * A Realm-stored chat message keyed by a generated ObjectId, with every other field nullable and
 * unset by default.
 */
package com.alvinix.mdm.ui.messenger

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.bson.types.ObjectId

open class MessageEntity : RealmObject() {
    @PrimaryKey
    var _id: ObjectId = ObjectId()
    var messageBody: String? = null
    var timeCreated: Long? = null
    var isIncoming: Boolean? = null
    var isRead: Boolean? = null
}
