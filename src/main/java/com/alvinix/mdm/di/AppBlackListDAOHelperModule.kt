package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.helpers.AppBlackListDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Consumers must request IAppBlackListDAO with the tag "AppBlackListDAOHelper"; an untagged lookup
 * finds no binding.
 */
val appBlackListDAOHelperModule = Kodein.Module(name = "AppBlackListDAOHelper") {
    bind<IAppBlackListDAO>("AppBlackListDAOHelper") with singleton { AppBlackListDAOHelper() }
}
