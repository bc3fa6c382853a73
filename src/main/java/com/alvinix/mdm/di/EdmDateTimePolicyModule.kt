/*
 * Declares a Kodein module that supplies one shared EdmDateTimePolicy instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmDateTimePolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmDateTimePolicyModule = Kodein.Module("EdmDateTimePolicy") {
    // Bound to the concrete class, so lookups must name EdmDateTimePolicy and this exact tag.
    bind<EdmDateTimePolicy>(tag = "EdmDateTimePolicy") with singleton {
        EdmDateTimePolicy()
    }
}
