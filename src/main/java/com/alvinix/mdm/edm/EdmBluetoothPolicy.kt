package com.alvinix.mdm.edm

/** IEdmBluetoothPolicy over Knox's BluetoothPolicy. */
class EdmBluetoothPolicy : EdmPolicyBase(), IEdmBluetoothPolicy {
    private val policy get() = knox(edm.edmBluetoothPolicy, "Bluetooth")

    override val isDiscoverableEnabled get() = policy.isDiscoverableEnabled
    override val isPairingEnabled get() = policy.isPairingEnabled
    override val isOutgoingCallsAllowed get() = policy.isOutgoingCallsAllowed
    override val isDesktopConnectivityEnabled get() = policy.isDesktopConnectivityEnabled
    override val allowBluetoothDataTransfer get() = policy.allowBluetoothDataTransfer

    override fun setDiscoverableState(enable: Boolean) = policy.setDiscoverableState(enable)
    override fun setPairingState(enable: Boolean) = policy.setPairingState(enable)
    override fun allowOutgoingCalls(allow: Boolean) = policy.allowOutgoingCalls(allow)
    override fun setDesktopConnectivityState(enable: Boolean) = policy.setDesktopConnectivityState(enable)
    override fun setAllowBluetoothDataTransfer(allow: Boolean) = policy.setAllowBluetoothDataTransfer(allow)
}
