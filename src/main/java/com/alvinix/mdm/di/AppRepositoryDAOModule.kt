/*
 * Binds IAppRepositoryDAO, tagged "AppRepositoryDAO", to one AppRepositoryDAOHelper that is built
 * on first retrieval and shared after that.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.helpers.AppRepositoryDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val appRepositoryDAOModule = Kodein.Module(name = "AppRepositoryDAO") {
    // Callers must ask for this tag, because an untagged lookup does not match this binding.
    bind<IAppRepositoryDAO>("AppRepositoryDAO") with singleton {
        AppRepositoryDAOHelper()
    }
}
