package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.helpers.AlertsDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val alertsDaoHelperModule = Kodein.Module(name = "AlertsDAOHelper") {
    bind<IAlertsDAO>("AlertsDAOHelper") with singleton { AlertsDAOHelper() }
}
