/*
 * Declares reading every old message, and then emptying the old store once they have moved.
 */
package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.Message

/** The old ORMLite message store, read once to move its messages into Realm. */
interface IMessengerDao {
    fun readAllMessages(): List<Message>
    fun clearMessages()
}
