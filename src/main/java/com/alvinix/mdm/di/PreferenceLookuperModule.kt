/*
 * Binds IPreferenceLookuper to one shared PreferenceLookuper under tag "PreferenceLookuper";
 * ktorModule resolves exactly this binding, so the two modules belong in the same container.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.PreferenceLookuper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val preferenceLookuperModule = Kodein.Module("PreferenceLookuper") {
    bind<IPreferenceLookuper>("PreferenceLookuper") with singleton { PreferenceLookuper() }
}
