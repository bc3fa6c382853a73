/*
 * Every emission of the shared counter triggers a full fresh read from Realm. Each flow therefore
 * starts with the current data and then follows every write made through this class.
 */
package com.alvinix.mdm.ui.messenger

import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.bson.types.ObjectId

/**
 * The messenger's messages in Realm. Every change through any instance bumps one process-wide
 * counter, so the flows of all instances emit the stored state again.
 */
class RealmMessageService(private val realm: Realm, private val ioScope: CoroutineScope) {

    /** Unread incoming messages. */
    val unreadQuantityFlow: Flow<Int> = changes.map { readAll().count { it.isRead != true } }

    fun readAllMessagesFlow(): Flow<List<MessageEntity>> = changes.map { readAll() }

    fun addMessage(message: MessageEntity) = write { it.insert(message) }

    /**
     * An unknown id matches nothing and the transaction commits with no change, though the counter
     * still moves.
     */
    fun setRead(msgId: ObjectId) = write { r ->
        r.where(MessageEntity::class.java).equalTo("_id", msgId).findFirst()?.isRead = true
    }

    fun markAllRead() = write { r -> r.where(MessageEntity::class.java).findAll().forEach { it.isRead = true } }

    /**
     * Loads every message and filters by id in memory.
     */
    fun deleteMessages(msgIds: List<ObjectId>) = write { r ->
        r.where(MessageEntity::class.java).findAll().filter { it._id in msgIds }.forEach { it.deleteFromRealm() }
    }

    /** Newest first, as copies that outlive the transaction. */
    private fun readAll(): List<MessageEntity> =
        realm.copyFromRealm(realm.where(MessageEntity::class.java).findAll()).sortedByDescending { it.timeCreated ?: 0L }

    private fun write(block: (Realm) -> Unit) {
        // The counter moves only after the transaction commits, so collectors re-read committed
        // data. A block that throws leaves the counter unchanged.
        realm.executeTransaction { block(it) }
        changes.value++
    }

    private companion object {
        /**
         * Starts at 0. StateFlow hands its current value to each new collector, so every flow
         * emits once right away.
         */
        val changes = MutableStateFlow(0)
    }
}
