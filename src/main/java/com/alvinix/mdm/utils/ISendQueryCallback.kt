/*
 * One no-argument hook; AppsTest installs an empty one to stop sending.
 */
package com.alvinix.mdm.utils

/** Told by QueryQueue that a query waits to be sent. */
interface ISendQueryCallback {
    fun send()
}
