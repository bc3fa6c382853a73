/*
 * Wraps stopService so that an exception while stopping is logged with the service's simple name
 * instead of reaching the caller.
 */
package com.alvinix.mdm

import android.content.Context
import android.content.Intent

/** Stops one of the app's services; a failure (e.g. a class that is no service of this app) is only logged. */
fun stopSafeService(context: Context, service: Class<*>) {
    try {
        context.stopService(Intent(context, service))
    } catch (e: Exception) {
        Logger.e("stopSafeService ${service.simpleName}: ${e.message}")
    }
}
