/*
 * Supplies one shared EdmActiveSyncHelper through Kodein.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.EdmActiveSyncHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Module providing Edm Active Sync
 */
val edmActiveSyncHelperModule = Kodein.Module("EdmActiveSyncHelper") {
    // A lookup must match both this type and the tag; the instance is created once, on first use.
    bind<EdmActiveSyncHelper>("EdmActiveSyncHelper") with singleton { EdmActiveSyncHelper() }
}
