package com.alvinix.mdm.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger

/**
 * Location fixes from the platform's GPS and network providers, handed to one callback until
 * [unregisterForLocationUpdates]. No fix within [FIX_TIMEOUT] ms, or every provider switched off,
 * ends the request with a null result.
 */
class LocationHelper {
    private val context: Context = ContextHolder.context()
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val handler = Handler(Looper.getMainLooper())
    private var callback: ILocationCallback? = null

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            callback?.completed(location, 0)
        }

        override fun onProviderDisabled(provider: String) {
            if (enabledProviders().isEmpty()) fail(SETTINGS_CHANGE_UNAVAILABLE)
        }
    }
    private val timeout = Runnable { fail(0) }

    fun setLocationCallback(callback: ILocationCallback) {
        this.callback = callback
    }

    /** Starts the updates; false when the location permission is missing or no provider is on. */
    fun registerForLocationUpdates(): Boolean {
        val fine = granted(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) return false
        val providers = enabledProviders().filter { fine || it != LocationManager.GPS_PROVIDER }
        if (providers.isEmpty()) return false
        try {
            providers.forEach { manager.requestLocationUpdates(it, 1000L, 0f, listener, Looper.getMainLooper()) }
        } catch (e: SecurityException) {
            Logger.e("LocationHelper: ${e.message}")
            return false
        }
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, FIX_TIMEOUT)
        return true
    }

    fun unregisterForLocationUpdates() {
        handler.removeCallbacks(timeout)
        manager.removeUpdates(listener)
    }

    private fun fail(code: Int) {
        unregisterForLocationUpdates()
        callback?.completed(null, code)
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun enabledProviders() =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }

    companion object {
        /** Location is off and cannot be switched on from here (the code ImOkSender reports for it). */
        const val SETTINGS_CHANGE_UNAVAILABLE = 8502
        const val FIX_TIMEOUT = 60_000L
    }
}
