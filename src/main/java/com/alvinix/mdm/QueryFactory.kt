/*
 * Creates query builders with their type already set; callers add the rest.
 */
package com.alvinix.mdm

/** Starts every query to the server; QueryQueue stamps the token when the query is queued. */
object QueryFactory {
    fun prepareBuilder(type: Query.Type): Query.Builder = Query.newBuilder().setType(type)
}
