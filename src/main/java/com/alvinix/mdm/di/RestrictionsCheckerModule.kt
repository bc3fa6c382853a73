/*
 * Binds one RestrictionsChecker built from the "Transport" binding, which
 * importOnce(transportModule) supplies without importing that module again if another module
 * already did.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.checkers.RestrictionsChecker
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

val restrictionsCheckerModule = Kodein.Module(name = "RestrictionsChecker") {
    importOnce(transportModule)

    bind<RestrictionsChecker>(tag = "RestrictionsChecker") with singleton {
        RestrictionsChecker(instance(tag = "Transport"))
    }
}
