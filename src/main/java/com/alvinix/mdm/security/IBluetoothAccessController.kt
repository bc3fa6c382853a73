/*
 * A contract for a Bluetooth controller. The adapter is passed in through setBluetoothAdapter
 * rather than a constructor.
 */
package com.alvinix.mdm.security

import android.bluetooth.BluetoothAdapter

/** Switches the Bluetooth radio and records in the settings whether it may be on. */
interface IBluetoothAccessController {
    fun setBluetoothEnabled()
    fun disableBluetooth()
    fun getBluetoothName(): String
    fun getBluetoothState(): Boolean
    fun enableBluetooth(): Boolean
    fun setBluetoothAdapter(bluetoothAdapter: BluetoothAdapter)
}
