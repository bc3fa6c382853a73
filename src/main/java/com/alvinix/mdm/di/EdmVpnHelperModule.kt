/*
 * Binds EdmVpnHelper by its concrete class, not an interface, as a tagged singleton.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmVpnHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmVpnHelperModule = Kodein.Module("EdmVpnHelper") {
    bind<EdmVpnHelper>("EdmVpnHelper") with singleton { EdmVpnHelper() }
}
