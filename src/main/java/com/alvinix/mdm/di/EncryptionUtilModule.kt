/*
 * Declares a Kodein module that binds EncryptionUtil as a singleton under the tag
 * "EncryptionUtil".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.EncryptionUtil
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val encryptionUtilModule = Kodein.Module("EncryptionUtil") {
    bind<EncryptionUtil>("EncryptionUtil") with singleton { EncryptionUtil() }
}
