/*
 * Binds BluetoothAccessController, tagged "BluetoothAccessController", to one shared instance
 * built on first retrieval.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.security.BluetoothAccessController
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val bluetoothAccessControllerModule =
    Kodein.Module(name = "BluetoothAccessController") {
        // The concrete class is bound, so callers ask for BluetoothAccessController itself
        // together with this tag.
        bind<BluetoothAccessController>("BluetoothAccessController") with singleton {
            BluetoothAccessController()
        }
    }
