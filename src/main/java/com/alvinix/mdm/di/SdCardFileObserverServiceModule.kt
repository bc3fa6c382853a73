/*
 * Registers one SdCardFileObserverService, built without arguments on first retrieval and returned
 * again for every later lookup by its tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.antivirus.SdCardFileObserverService
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val sdCardFileObserverServiceModule = Kodein.Module(name = "SdCardFileObserverService") {
    bind<SdCardFileObserverService>(tag = "SdCardFileObserverService") with singleton { SdCardFileObserverService() }
}
