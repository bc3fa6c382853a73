/*
 * Supplies one shared DeviceInfoSender through Kodein.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.DeviceInfoSender
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Module for Device Info Sender
 */
val deviceInfoSenderModule = Kodein.Module("DeviceInfoSenderModule") {
    // Built on first lookup, then reused; a lookup must give this type plus the tag.
    bind<DeviceInfoSender>("DeviceInfoSender") with singleton { DeviceInfoSender() }
}
