/*
 * A single shared queue of length-framed protobuf messages waiting to be sent. init must run
 * before add, which wraps each query, drops byte-identical duplicates and then pokes the send
 * callback. The consumer drains the queue with getSize and getNext.
 */
package com.alvinix.mdm.utils

import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query

object QueryQueue {

    private var sendQueryCallback: ISendQueryCallback? = null

    @Volatile
    private lateinit var prefs: IPreferenceLookuper

    @Volatile
    var queries: ArrayList<ByteArray> = arrayListOf()

    fun init(prefs: IPreferenceLookuper) {
        this.prefs = prefs
    }

    fun setSendQueryCallback(sendQueryCallback: ISendQueryCallback) {
        this.sendQueryCallback = sendQueryCallback
    }

    @Synchronized
    fun add(query: Query.Builder?) {
        try {
            if (query == null)
                return
            // The token is part of the frame, so a later query counts as a duplicate only if
            // getRandomHash yields the same value.
            query.token = prefs.getRandomHash()
            val msg = CmdmMessage.Message.newBuilder()
                .setVersion(Constants.API_VERSION)
                .setData(query.build().toByteString())
                .build()
                .toByteArray()
            val frame = Utils.appendLengthToMessage(msg)
            if (!checkDuplicateQuery(frame) && frame.isNotEmpty()) {
                queries.add(frame)
            }
            // The callback fires even when the frame was dropped as a duplicate. Errors, such as
            // prefs not yet being set, are only logged.
            sendQueryCallback?.send()
        } catch (e: Exception) {
            Logger.e("QueryQueue -> Error: " + e.message)
        }
    }

    @Synchronized
    fun getNext(): ByteArray {
        return queries.removeAt(0)
    }

    fun getSize(): Int = queries.size

    /**
     * This compares contents, because ByteArray equals compares references.
     */
    private fun checkDuplicateQuery(query: ByteArray): Boolean {
        if (queries.isEmpty())
            return false
        queries.forEach {
            if (it.contentEquals(query))
                return true
        }
        return false
    }

}
