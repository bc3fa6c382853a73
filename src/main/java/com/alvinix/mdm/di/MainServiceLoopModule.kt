/*
 * Declares a Kodein module whose MainServiceLoop singleton is created on first request and then
 * shared; callers must ask for it with tag "MainServiceLoop".
 */
package com.alvinix.mdm.di

import android.content.Context
import com.alvinix.mdm.services.MainServiceLoop
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

fun mainServiceLoopModule(context: Context)
        = Kodein.Module(name = "MainServiceLoopModule") {
    bind<MainServiceLoop>("MainServiceLoop") with singleton { MainServiceLoop() }
}
