/*
 * Supplies a shared EdmBluetoothPolicy through Kodein as IEdmBluetoothPolicy.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmBluetoothPolicy
import com.alvinix.mdm.edm.IEdmBluetoothPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kotlin module for EdmBluetoothPolicy
 */
val edmBluetoothPolicyModule = Kodein.Module("EdmBluetoothPolicy") {
    // The factory runs once, on the first request for this interface and tag.
    bind<IEdmBluetoothPolicy>("EdmBluetoothPolicy") with singleton { EdmBluetoothPolicy() }
}
