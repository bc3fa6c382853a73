/*
 * Binds the IMessengerDao interface to one shared MessengerDAOHelper; consumers must request
 * IMessengerDao with tag "MessengerDAOHelper", because a lookup by the concrete type finds no
 * binding.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IMessengerDao
import com.alvinix.mdm.ormlite.helpers.MessengerDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val messengerDaoHelperModule = Kodein.Module("MessengerDaoHelper") {
    bind<IMessengerDao>("MessengerDAOHelper") with singleton { MessengerDAOHelper() }
}
