/*
 * Binds the concrete EdmWifiHelper class as a tagged singleton, created on first retrieval.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmWifiHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmWifiHelperModule = Kodein.Module("EdmWifiHelper") {
    bind<EdmWifiHelper>("EdmWifiHelper") with singleton { EdmWifiHelper() }
}
