/*
 * Declares a Kodein module that binds CertManagerFactory under a tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.certmanager.CertManagerFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val certManagerFactoryModule = Kodein.Module(name = "CertManagerFactory") {
    // Created lazily on first lookup, then reused.
    bind<CertManagerFactory>(tag = "CertManagerFactory") with singleton {
        CertManagerFactory()
    }
}
