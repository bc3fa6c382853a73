/*
 * Builds a Kodein module that provides EmmKioskModeHelper.
 */
package com.alvinix.mdm.di

import android.content.Context
import com.alvinix.mdm.profile.EmmKioskModeHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

fun emmKioskModeHelperModule(context: Context) = Kodein.Module("EmmKioskModeHelper") {
    // Created once, on first retrieval by this tag, from the Context passed to the enclosing
    // function, and then reused.
    bind<EmmKioskModeHelper>("EmmKioskModeHelper") with singleton { EmmKioskModeHelper(context) }
}
