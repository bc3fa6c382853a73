/*
 * Provides the roaming policy as a tagged singleton bound to IEdmRoamingPolicy, not to its
 * concrete class.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmRoamingPolicy
import com.alvinix.mdm.edm.IEdmRoamingPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmRoamingPolicyModule = Kodein.Module("EdmRoamingPolicy") {
    bind<IEdmRoamingPolicy>("EdmRoamingPolicy") with singleton { EdmRoamingPolicy() }
}
