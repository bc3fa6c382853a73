/*
 * Stores one application context for code that has none; context() throws until init has run.
 */
package com.alvinix.mdm

import android.content.Context
import com.alvinix.mdm.exceptions.ContextNotInitializedException

/** The application context, set once by MainApplication for the parts that have no context of their own. */
object ContextHolder {
    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        // Keeping applicationContext rather than the argument avoids holding an activity for the
        // life of the process.
        this.context = context.applicationContext
    }

    fun context(): Context = context ?: throw ContextNotInitializedException("ContextHolder.init was not called")
}
