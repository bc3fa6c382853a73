/*
 * Supplies a shared EdmBrowserPolicy through Kodein.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmBrowserPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kotlin Module providing EdmBrowserPolicy
 */
val edmBrowserPolicyModule = Kodein.Module("EdmBrowserPolicy") {
    // Bound by concrete class, not an interface, so a lookup requests EdmBrowserPolicy with this
    // tag.
    bind<EdmBrowserPolicy>("EdmBrowserPolicy") with singleton { EdmBrowserPolicy() }
}
