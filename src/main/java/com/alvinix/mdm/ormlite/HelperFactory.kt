/*
 * Keeps one DatabaseHelper for the whole process. setHelper closes any earlier helper before
 * opening a new one on the application context. getHelper throws until setHelper has run.
 */
package com.alvinix.mdm.ormlite

import android.content.Context

/** Holds the one DatabaseHelper of the process, opened by MainApplication when the app starts. */
object HelperFactory {
    @Volatile
    private var helper: DatabaseHelper? = null

    @Synchronized
    fun setHelper(context: Context) {
        helper?.close()
        helper = DatabaseHelper(context.applicationContext)
    }

    fun getHelper(): DatabaseHelper = helper ?: throw IllegalStateException("HelperFactory.setHelper was not called")
}
