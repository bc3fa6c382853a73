/*
 * Binds EdmPasswordPolicy as a tagged singleton, so every injection point shares one instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmPasswordPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmPasswordPolicyModule = Kodein.Module("EdmPasswordPolicy") {
    bind<EdmPasswordPolicy>("EdmPasswordPolicy") with singleton { EdmPasswordPolicy() }
}
