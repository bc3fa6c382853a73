/*
 * Registers one shared KtorHttpClient in Kodein, built from the captured Context and the
 * IPreferenceLookuper bound under tag "PreferenceLookuper".
 */
package com.alvinix.mdm.di

import android.content.Context
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.utils.KtorHttpClient
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

fun ktorModule(context: Context)
    = Kodein.Module(name = "KtorHttpClient") {
        // The singleton is built on first retrieval, so the same container must also import
        // preferenceLookuperModule, or the lookup fails then.
        bind<KtorHttpClient>("KtorHttpClient") with singleton { KtorHttpClient(context, instance<IPreferenceLookuper>("PreferenceLookuper")) }
}
