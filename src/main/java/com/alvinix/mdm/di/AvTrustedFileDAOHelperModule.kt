/*
 * Binds IAvTrustedFileDAO to one lazily created AvTrustedFileDAOHelper, shared by all lookups.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.ormlite.IAvTrustedFileDAO
import com.alvinix.mdm.ormlite.helpers.AvTrustedFileDAOHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val avTrustedFileDAOHelperModule =
    Kodein.Module(name = "AvTrustedFileDAOHelper") {
        // The tag is the implementation's name, not the interface's, so lookups must use
        // "AvTrustedFileDAOHelper".
        bind<IAvTrustedFileDAO>("AvTrustedFileDAOHelper") with singleton {
            AvTrustedFileDAOHelper()
        }
    }
