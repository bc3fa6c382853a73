/*
 * Supplies one EdmVpnAdminProfile, created on first request, as the IEdmVpnAdminProfile binding.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmVpnAdminProfile
import com.alvinix.mdm.edm.IEdmVpnAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmVpnAdminProfileModule = Kodein.Module("EdmVpnAdminProfile") {
    // Lookups must use this tag.
    bind<IEdmVpnAdminProfile>("EdmVpnAdminProfile") with singleton { EdmVpnAdminProfile() }
}
