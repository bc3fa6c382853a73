/*
 * Exposes EdmPhoneRestrictionPolicy to the container only through its interface, as one tagged
 * singleton.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmPhoneRestrictionPolicy
import com.alvinix.mdm.edm.IEdmPhoneRestrictionPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmPhoneRestrictionPolicyModule = Kodein.Module("EdmPhoneRestrictionPolicy") {
    // Lookups must ask for IEdmPhoneRestrictionPolicy with this tag, because the concrete type is
    // not bound here.
    bind<IEdmPhoneRestrictionPolicy>("EdmPhoneRestrictionPolicy") with singleton { EdmPhoneRestrictionPolicy() }
}
