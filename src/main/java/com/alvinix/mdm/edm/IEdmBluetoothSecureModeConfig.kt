/*
 * The device white list is switched by a call that returns success; A2DP and hands-free are
 * read-write flags.
 */
package com.alvinix.mdm.edm

/** Knox Bluetooth secure mode: the device white list switch and the A2DP and hands-free profiles. */
interface IEdmBluetoothSecureModeConfig {
    fun whitelistEnable(enable: Boolean): Boolean
    var a2dpEnable: Boolean
    var hfpEnable: Boolean
}
