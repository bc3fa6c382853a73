/*
 * Provides one shared UpdateBlockedApplications, created lazily on first request.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.security.UpdateBlockedApplications
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Update blocked applications
 */
val updateBlockedApplicationsModule = Kodein.Module(name = "UpdateBlockedApplications") {
    // The tag must match at every lookup, and the instance built on the first request is handed to
    // every later caller.
    bind<UpdateBlockedApplications>(tag = "UpdateBlockedApplications") with
            singleton { UpdateBlockedApplications() }
}
