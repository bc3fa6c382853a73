/*
 * Registers a single SamsungProfileHandler under its tag, created with no dependencies on first
 * retrieval and reused afterwards.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.profile.SamsungProfileHandler
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val samsungProfileHandlerModule = Kodein.Module(name = "SamsungProfileHandler") {
    bind<SamsungProfileHandler>(tag = "SamsungProfileHandler") with singleton {
        SamsungProfileHandler()
    }
}
