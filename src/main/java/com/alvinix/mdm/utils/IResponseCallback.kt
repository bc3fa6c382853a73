/*
 * Registered per query type through ResponseParser.subscribe, and called even for a reply with no
 * items.
 */
package com.alvinix.mdm.utils

import com.alvinix.mdm.Query

/** Told by ResponseParser once the server's answer to a query of the subscribed type is handled. */
interface IResponseCallback {
    fun postResponseProcessing(queryType: Query.Type)
}
