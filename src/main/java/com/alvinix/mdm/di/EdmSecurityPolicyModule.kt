/*
 * Supplies one shared EdmSecurityPolicy to anything that asks Kodein for IEdmSecurityPolicy.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmSecurityPolicy
import com.alvinix.mdm.edm.IEdmSecurityPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmSecurityPolicyModule = Kodein.Module("EdmSecurityPolicy") {
    // Retrieval needs both this interface type and this tag.
    bind<IEdmSecurityPolicy>("EdmSecurityPolicy") with singleton { EdmSecurityPolicy() }
}
