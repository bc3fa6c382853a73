/*
 * Declares a Kodein module that provides EdmEmailAccountPolicy as the tagged
 * IEdmEmailAccountPolicy binding.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmEmailAccountPolicy
import com.alvinix.mdm.edm.IEdmEmailAccountPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmEmailAccountPolicyModule = Kodein.Module("EdmEmailAccountPolicy") {
    // Retrieval needs both the interface type and this tag; a lookup by the concrete class would
    // not match this binding.
    bind<IEdmEmailAccountPolicy>(tag = "EdmEmailAccountPolicy") with singleton {
        EdmEmailAccountPolicy()
    }
}
