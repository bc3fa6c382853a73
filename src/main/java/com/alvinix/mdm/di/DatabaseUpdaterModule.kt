/*
 * Declares a Kodein module binding DatabaseUpdater under a tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.antivirus.updater.DatabaseUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val databaseUpdaterModule = Kodein.Module("DatabaseUpdaterModule") {
    // Lookups use the tag, not the module name.
    bind<DatabaseUpdater>(tag = "DatabaseUpdater") with singleton { DatabaseUpdater() }
}
