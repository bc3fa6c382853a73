package com.alvinix.mdm.di.hilt

import android.content.Context
import com.alvinix.mdm.di.transportModule
import com.alvinix.mdm.utils.Transport
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Hands Hilt consumers the Transport of the Application's Kodein container (tag "Transport"). */
@Module
@InstallIn(SingletonComponent::class)
object TransportModule {
    @Provides
    @Singleton
    fun provideTransport(@ApplicationContext context: Context): Transport = fromAppKodein(context, "Transport", transportModule)
}
