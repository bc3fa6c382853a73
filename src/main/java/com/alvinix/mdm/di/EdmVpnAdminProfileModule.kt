package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmVpnAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Tagged binding: an untagged lookup of EdmVpnAdminProfile will not find it, so callers must pass
 * this exact tag.
 */
val edmVpnAdminProfileModule = Kodein.Module("EdmVpnAdminProfile") {
    bind<EdmVpnAdminProfile>("EdmVpnAdminProfile") with singleton { EdmVpnAdminProfile() }
}
