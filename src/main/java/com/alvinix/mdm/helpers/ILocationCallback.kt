package com.alvinix.mdm.helpers

import android.location.Location

/** Told of each location fix, or that none came: a null result with an error code (LocationHelper's codes). */
interface ILocationCallback {
    fun completed(result: Location?, errorCode: Int)
}
