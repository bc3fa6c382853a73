package com.alvinix.mdm.di

import com.alvinix.mdm.services.AppLocker
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val appLockerModule = Kodein.Module(name = "AppLocker") {
    bind<AppLocker>("AppLocker") with singleton { AppLocker() }
}
