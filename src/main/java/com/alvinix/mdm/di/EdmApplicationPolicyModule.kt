/*
 * Supplies a shared EdmApplicationPolicy through Kodein, exposed only as IEdmApplicationPolicy.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmApplicationPolicy
import com.alvinix.mdm.edm.IEdmApplicationPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Kotlin Module providing EdmApplicationPolicy
 */
val edmApplicationPolicyModule = Kodein.Module("EdmApplicationPolicy") {
    // Request IEdmApplicationPolicy with this tag; the concrete class type is not bound here.
    bind<IEdmApplicationPolicy>("EdmApplicationPolicy") with singleton { EdmApplicationPolicy() }
}
