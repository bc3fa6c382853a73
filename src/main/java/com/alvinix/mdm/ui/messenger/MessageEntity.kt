package com.alvinix.mdm.ui.messenger

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.bson.types.ObjectId

/**
 * Realm needs an open class with a no-argument constructor. Every field except the id is nullable,
 * so unset values stay null.
 */
open class MessageEntity : RealmObject() {
    @PrimaryKey
    private var _id: ObjectId = ObjectId()
    private var messageBody: String? = null
    private var timeCreated: Long? = null
    private var isIncoming: Boolean? = null
    private var isRead: Boolean? = null

    fun get_id(): ObjectId {
        return _id
    }

    fun set_id(objectId: ObjectId) {
        _id = objectId
    }

    fun getMessageBody(): String? {
        return messageBody
    }

    fun setMessageBody(message_body: String?) {
        messageBody = message_body
    }

    fun getTimeCreated(): Long? {
        return timeCreated
    }

    fun setTimeCreated(time_created: Long?) {
        timeCreated = time_created
    }

    fun isIncoming(): Boolean? {
        return isIncoming
    }

    fun setIncoming(incoming: Boolean?) {
        isIncoming = incoming
    }

    fun isRead(): Boolean? {
        return isRead
    }

    fun setRead(read: Boolean?) {
        isRead = read
    }

}
