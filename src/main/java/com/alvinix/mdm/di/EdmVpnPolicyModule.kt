/*
 * Provides one lazily built EdmVpnPolicy per Kodein container for IEdmVpnPolicy lookups.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmVpnPolicy
import com.alvinix.mdm.edm.IEdmVpnPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmVpnPolicyModule = Kodein.Module("EdmVpnPolicy") {
    // Injection sites must use this tag.
    bind<IEdmVpnPolicy>("EdmVpnPolicy") with singleton { EdmVpnPolicy() }
}
