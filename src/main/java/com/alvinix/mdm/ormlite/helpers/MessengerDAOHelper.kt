/*
 * Reads the old messages oldest first, by the time column, and empties the messages table with
 * TableUtils.clearTable. dao is looked up from HelperFactory on every call, so it always follows
 * the current helper.
 */
package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.IMessengerDao
import com.alvinix.mdm.ormlite.domains.Message
import com.j256.ormlite.table.TableUtils

class MessengerDAOHelper : IMessengerDao {
    private val dao get() = HelperFactory.getHelper().messageDao

    override fun readAllMessages(): List<Message> = dao.queryBuilder().orderBy("time", true).query()

    override fun clearMessages() {
        TableUtils.clearTable(dao.connectionSource, Message::class.java)
    }
}
