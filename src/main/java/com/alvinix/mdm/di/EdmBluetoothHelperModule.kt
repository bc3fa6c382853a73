/*
 * Supplies one shared EdmBluetoothHelper through Kodein.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmBluetoothHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kotlin module for EdmBluetoothHelperModule
 */
val edmBluetoothHelperModule = Kodein.Module("EdmBluetoothHelper") {
    // Bound under the concrete class, so a lookup needs that type and this tag.
    bind<EdmBluetoothHelper>("EdmBluetoothHelper") with singleton { EdmBluetoothHelper() }
}
