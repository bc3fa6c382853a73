// Stand-in for Google Play services' advertising id (a Google service that can't be had here): as on a device without
// Play services, asking for the id fails, and the caller falls back to ANDROID_ID.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.io.IOException

object AdvertisingIdClient {
    class Info(val id: String?)

    /**
     * Missing Play services gives GooglePlayServicesNotAvailableException there, not IOException.
     */
    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = throw IOException("Google Play services is not available")
}
