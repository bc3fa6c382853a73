/*
 * Provides one shared Transport through a tagged Kodein binding.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.Transport
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val transportModule =  Kodein.Module(name = "Transport") {
    // Lookups must use the tag "Transport"; an untagged request for Transport does not find this
    // binding.
    bind<Transport>(tag = "Transport") with singleton { Transport() }
}
