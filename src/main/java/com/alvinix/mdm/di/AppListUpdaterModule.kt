package com.alvinix.mdm.di

import com.alvinix.mdm.services.checkers.AppListUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val appListUpdaterModule = Kodein.Module(name = "AppListUpdater") {
    bind<AppListUpdater>("AppListUpdater") with singleton { AppListUpdater() }
}
