/*
 * Declares a Kodein module holding one shared EdmKioskModeHelper, bound by its concrete class.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmKioskModeHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmKioskModeHelperModule = Kodein.Module("EdmKioskModeHelper") {
    // Both the class type and this tag must match when retrieving it.
    bind<EdmKioskModeHelper>(tag = "EdmKioskModeHelper") with singleton {
        EdmKioskModeHelper()
    }
}
