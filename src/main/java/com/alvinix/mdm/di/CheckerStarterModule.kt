package com.alvinix.mdm.di

import com.alvinix.mdm.services.checkers.CheckerStarter
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

val checkerStarterModule = Kodein.Module(name = "CheckerStarterModule") {
    // The instance comes from CheckerStarter.instance, so the container shares whatever object
    // that accessor returns.
    bind<CheckerStarter>(tag = "CheckerStarter") with scoped(SingletonScope).singleton {
        CheckerStarter.instance
    }
}
