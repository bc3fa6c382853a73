/*
 * Declares a Kodein module binding DatabaseBackuper under a tag.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.DatabaseBackuper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val databaseBackuperModule = Kodein.Module(name = "DatabaseBackuper") {
    // Lookups must pass this tag to match.
    bind<DatabaseBackuper>(tag = "DatabaseBackuper") with singleton {
        DatabaseBackuper()
    }
}
