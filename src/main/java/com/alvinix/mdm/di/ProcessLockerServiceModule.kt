/*
 * Declares a Kodein module holding one ProcessLockerService, created on first request and then
 * reused, looked up with tag "ProcessLockerService".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.services.ProcessLockerService
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val processLockerServiceModule = Kodein.Module("ProcessLockerService") {
    bind<ProcessLockerService>("ProcessLockerService") with singleton { ProcessLockerService() }
}
