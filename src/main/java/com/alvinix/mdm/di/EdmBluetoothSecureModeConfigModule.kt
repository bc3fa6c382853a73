/*
 * Supplies a shared EdmBluetoothSecureModeConfig through Kodein as IEdmBluetoothSecureModeConfig.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmBluetoothSecureModeConfig
import com.alvinix.mdm.edm.IEdmBluetoothSecureModeConfig
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kotlin module for EdmBluetoothSecureModeConfig
 */
val edmBluetoothSecureModeConfigModule = Kodein.Module("EdmBluetoothSecureModeConfig") {
    // Only the interface is bound; callers also pass this tag and share one lazily created object.
    bind<IEdmBluetoothSecureModeConfig>("EdmBluetoothSecureModeConfig") with singleton { EdmBluetoothSecureModeConfig() }
}
