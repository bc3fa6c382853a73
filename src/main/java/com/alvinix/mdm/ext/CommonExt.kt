/*
 * Registers a receiver from a Service through ContextCompat, converting the boolean into the
 * matching export flag.
 */
package com.alvinix.mdm.ext

import android.app.Service
import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * It registers on applicationContext, so unregistering must use that same context.
 */
fun Service.registerReceiverSafe(receiver: BroadcastReceiver, filter: IntentFilter, isExported: Boolean = false) {
    ContextCompat.registerReceiver(
        applicationContext,
        receiver,
        filter,
        if (isExported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED
    )
}
