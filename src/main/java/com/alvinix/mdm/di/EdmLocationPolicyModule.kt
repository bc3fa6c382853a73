/*
 * Registers a shared EdmLocationPolicy with the dependency container under a string tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmLocationPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmLocationPolicyModule = Kodein.Module("EdmLocationPolicy") {
    // The instance is built on the first lookup and then reused, and the lookup must pass this
    // same tag.
    bind<EdmLocationPolicy>("EdmLocationPolicy") with singleton { EdmLocationPolicy() }
}
