package com.alvinix.mdm.di.hilt

import android.content.Context
import com.alvinix.mdm.IPreferenceLookuper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.instanceOrNull

/** Hands Hilt consumers the Application's own "PreferenceLookuper" (Kodein), so both share one. */
@Module
@InstallIn(SingletonComponent::class)
object PreferenceLookuperModule {
    @Provides
    @Singleton
    fun providePreferenceLookuper(@ApplicationContext context: Context): IPreferenceLookuper =
        appKodein(context).direct.instance("PreferenceLookuper")
}

/** The Application's Kodein container (MainApplication). */
internal fun appKodein(context: Context): Kodein = (context.applicationContext as KodeinAware).kodein

/** The Application's binding of [tag], or else the one [module] makes on top of the Application's container. */
internal inline fun <reified T : Any> fromAppKodein(context: Context, tag: String, module: Kodein.Module): T {
    val app = appKodein(context)
    return app.direct.instanceOrNull<T>(tag) ?: Kodein { extend(app); import(module) }.direct.instance(tag)
}
