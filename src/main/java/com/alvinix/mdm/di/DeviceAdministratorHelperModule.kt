/*
 * Declares a Kodein module binding IDeviceAdministratorHelper to DeviceAdministratorHelper under a
 * tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.helpers.DeviceAdministratorHelper
import com.alvinix.mdm.helpers.IDeviceAdministratorHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val deviceAdministratorHelperModule = Kodein.Module("DeviceAdministratorHelper") {
    // Callers request the interface type, not the concrete class.
    bind<IDeviceAdministratorHelper>(tag = "DeviceAdministratorHelper") with singleton {
        DeviceAdministratorHelper()
    }
}
