/*
 * Provides one shared SimpleAppManager, created with no arguments.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.repository.SimpleAppManager
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Simple app manager
 */
val simpleAppManagerModule = Kodein.Module("SimpleAppManager") {
    // Because the binding is tagged, anyone asking for it must give the tag "SimpleAppManager", or
    // the lookup fails.
    bind<SimpleAppManager>(tag = "SimpleAppManager") with singleton { SimpleAppManager() }
}
