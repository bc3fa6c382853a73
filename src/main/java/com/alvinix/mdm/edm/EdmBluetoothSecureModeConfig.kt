package com.alvinix.mdm.edm

import com.samsung.android.knox.bluetooth.BluetoothSecureModeConfig

/**
 * IEdmBluetoothSecureModeConfig over Knox's BluetoothSecureModePolicy: each change re-enables
 * secure mode with the current configuration (a default one while it is off) changed in one field.
 */
class EdmBluetoothSecureModeConfig : EdmPolicyBase(), IEdmBluetoothSecureModeConfig {
    private val policy get() = knox(edm.edmBluetoothSecureModePolicy, "Bluetooth secure mode")
    private val config get() = policy.secureModeConfiguration ?: BluetoothSecureModeConfig()

    private fun change(block: (BluetoothSecureModeConfig) -> Unit) = policy.enableSecureMode(config.also(block), null)

    override fun whitelistEnable(enable: Boolean) = change { it.whitelistEnable = enable }
    override var a2dpEnable: Boolean
        get() = config.a2dpEnable
        set(value) { change { it.a2dpEnable = value } }
    override var hfpEnable: Boolean
        get() = config.hfpEnable
        set(value) { change { it.hfpEnable = value } }
}
