package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmWifiAdminProfile
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Consumers must use the "EdmWifiAdminProfile" tag; the singleton is created only when first
 * requested.
 */
val edmWifiAdminProfileModule = Kodein.Module("EdmWifiAdminProfile") {
    bind<EdmWifiAdminProfile>("EdmWifiAdminProfile") with singleton { EdmWifiAdminProfile() }
}
