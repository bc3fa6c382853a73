/*
 * Sends messages to logcat under one fixed tag, and a null message is logged as the text "null".
 */
package com.alvinix.mdm

import android.util.Log

/** The app's log, under one tag. */
object Logger {
    private const val TAG = "Security"

    fun e(message: String?) { Log.e(TAG, message.toString()) }
    fun w(message: String?) { Log.w(TAG, message.toString()) }
    fun i(message: String?) { Log.i(TAG, message.toString()) }
    fun d(message: String?) { Log.d(TAG, message.toString()) }
}
