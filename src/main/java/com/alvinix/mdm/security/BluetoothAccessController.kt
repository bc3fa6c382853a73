/*
 * Turns the platform Bluetooth adapter on or off, reads its name and on/off state, and records the
 * intended enabled flag through the injected preference lookuper. Every operation reads the
 * mutable adapter field, which starts as the default adapter and can be swapped through
 * setBluetoothAdapter. A null adapter makes enable and disable skip the switch and the getters
 * return fallbacks. Switching is attempted below API 33 (TIRAMISU), and disabling also on newer
 * versions when the app is device owner. A SecurityException from a switch is caught and logged,
 * so callers get false or nothing rather than an exception.
 */
package com.alvinix.mdm.security

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.ext.isDeviceOwner
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

internal class BluetoothAccessController : KodeinAware, IBluetoothAccessController {

	private val context = ContextHolder.context()
	override val kodein: Kodein by closestKodein(context)
	private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")
	private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

	override fun setBluetoothEnabled() {
		prefs.setBluetoothEnabled(true)
	}
	@SuppressLint("MissingPermission")
	override fun disableBluetooth() {
		Logger.i("BluetoothAccessController#enableBluetooth  --> trying disable")
		var result = false
		// Disable is allowed on API 33+ for a device owner, unlike enable; the log line on the
		// else path reports only the SDK check, not device-owner status.
		val canSwitch = bluetoothAdapter != null &&
				(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.isDeviceOwner())
		if (canSwitch) {
			try {
				result = bluetoothAdapter?.disable() ?: false
				// Stores false whenever disable() returns without throwing, even if it returned
				// false, unlike enable, which stores its actual result.
				prefs.setBluetoothEnabled(false)
			} catch (e: SecurityException) {
				Logger.e("BluetoothAccessController#disableBluetooth --> " + e.message)
			}
		} else {
			Logger.e("Unable disable bluetooth. bluetoothAdapter: ${bluetoothAdapter}, isSdkSupported: ${Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU}")
		}
		Logger.i("BluetoothAccessController#disableBluetooth  --> result $result")
	}

	override fun getBluetoothName(): String {
		// "N/A" is returned when the adapter is null or reading its name throws SecurityException.
		var name = "N/A"
		bluetoothAdapter?.let {
			try {
				name = it.name
			} catch (ignored: SecurityException) {
			}
		}

		return name
	}

	override fun getBluetoothState(): Boolean {
		// A null adapter is reported as disabled.
		bluetoothAdapter?.let { return it.isEnabled }
		return false
	}

	override fun enableBluetooth(): Boolean {
		Logger.i("BluetoothAccessController#enableBluetooth  --> trying enable")
		var result = false
		val canSwitch = bluetoothAdapter != null &&
				(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
		if (canSwitch) {
			try {
				result = bluetoothAdapter?.enable() ?: false
				prefs.setBluetoothEnabled(result)
			} catch (e: SecurityException) {
				Logger.e("BluetoothAccessController#enableBluetooth exception --> " + e.message)
			}
		} else {
			val errorMessage = "Unable enable bluetooth. bluetoothAdapter: ${bluetoothAdapter}, " +
					"isSdkSupported: ${Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU}"
			Logger.e(errorMessage)
		}
		Logger.i("BluetoothAccessController#enableBluetooth  --> result $result")
		return result
	}

	/**
	 * All later calls use this adapter instead of the default one.
	 */
	override fun setBluetoothAdapter(bluetoothAdapter: BluetoothAdapter) {
		this.bluetoothAdapter = bluetoothAdapter
	}
}
