/*
 * Exposes one EdmWifiAdminProfile through IEdmWifiAdminProfile, built only when first injected.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmWifiAdminProfile
import com.alvinix.mdm.edm.IEdmWifiAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmWifiAdminProfileModule = Kodein.Module("EdmWifiAdminProfile") {
    // Untagged requests won't resolve here.
    bind<IEdmWifiAdminProfile>("EdmWifiAdminProfile") with singleton { EdmWifiAdminProfile() }
}
