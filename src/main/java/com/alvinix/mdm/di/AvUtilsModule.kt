/*
 * Binds AvUtils, tagged "AvUtils", to a single instance that is created on first retrieval and
 * reused after that.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.antivirus.AvUtils
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val avUtilsModule =
    Kodein.Module(name = "AvUtils") {
        bind<AvUtils>("AvUtils") with singleton {
            AvUtils()
        }
    }
