/*
 * Provides one shared EdmWifiPolicy for IEdmWifiPolicy requests that carry the "EdmWifiPolicy"
 * tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmWifiPolicy
import com.alvinix.mdm.edm.IEdmWifiPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmWifiPolicyModule = Kodein.Module("EdmWifiPolicy") {
    // The instance is created lazily, once per container.
    bind<IEdmWifiPolicy>("EdmWifiPolicy") with singleton { EdmWifiPolicy() }
}
