/*
 * Declares a Kodein module that exposes one EdmKioskMode through the IEdmKioskMode interface.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmKioskMode
import com.alvinix.mdm.edm.IEdmKioskMode
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmKioskModeModule = Kodein.Module("EdmKioskMode") {
    // Separate Kodein containers that import this module each get their own instance.
    bind<IEdmKioskMode>(tag = "EdmKioskMode") with singleton {
        EdmKioskMode()
    }
}
