/*
 * Binds IEdmRestrictionPolicy to a single EdmRestrictionPolicy, so callers depend only on the
 * interface.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmRestrictionPolicy
import com.alvinix.mdm.edm.IEdmRestrictionPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmRestrictionPolicyModule = Kodein.Module("EdmRestrictionPolicy") {
    // A lookup needs both the interface type and this tag.
    bind<IEdmRestrictionPolicy>("EdmRestrictionPolicy") with singleton { EdmRestrictionPolicy() }
}
