package com.alvinix.mdm.di.hilt

import android.content.Context
import com.alvinix.mdm.di.deviceInfoSenderModule
import com.alvinix.mdm.services.DeviceInfoSender
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Hands Hilt consumers the DeviceInfoSender of the Application's Kodein container (tag "DeviceInfoSender"). */
@Module
@InstallIn(SingletonComponent::class)
object DeviceInfoSenderModule {
    @Provides
    @Singleton
    fun provideDeviceInfoSender(@ApplicationContext context: Context): DeviceInfoSender =
        fromAppKodein(context, "DeviceInfoSender", deviceInfoSenderModule)
}
