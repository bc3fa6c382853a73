/*
 * Declares a Kodein module binding IEdmEmailPolicy, tagged, to one lazily built EdmEmailPolicy.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmEmailPolicy
import com.alvinix.mdm.edm.IEdmEmailPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmEmailPolicyModule = Kodein.Module("EdmEmailPolicy") {
    // Injection sites must match both the interface type and this tag.
    bind<IEdmEmailPolicy>(tag = "EdmEmailPolicy") with singleton {
        EdmEmailPolicy()
    }
}
