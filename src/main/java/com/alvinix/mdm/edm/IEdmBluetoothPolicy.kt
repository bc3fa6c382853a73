/*
 * Reads and sets Bluetooth discoverability, pairing, outgoing calls, desktop connectivity and data
 * transfer; each read-only property mirrors one setter below.
 */
package com.alvinix.mdm.edm

/** Knox Bluetooth switches; each setter returns whether the state was set. */
interface IEdmBluetoothPolicy {
    val isDiscoverableEnabled: Boolean
    val isPairingEnabled: Boolean
    val isOutgoingCallsAllowed: Boolean
    val isDesktopConnectivityEnabled: Boolean
    /**
     * This property is named like its setter, setAllowBluetoothDataTransfer, not with the is
     * prefix the others use.
     */
    val allowBluetoothDataTransfer: Boolean

    fun setDiscoverableState(enable: Boolean): Boolean
    fun setPairingState(enable: Boolean): Boolean
    fun allowOutgoingCalls(allow: Boolean): Boolean
    fun setDesktopConnectivityState(enable: Boolean): Boolean
    fun setAllowBluetoothDataTransfer(allow: Boolean): Boolean
}
