/*
 * Declares a Kodein module that exposes EdmDelegate through the IEdmDelegate interface.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmDelegate
import com.alvinix.mdm.edm.IEdmDelegate
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmDelegateModule = Kodein.Module("EdmDelegateModule") {
    // The singleton builds EdmDelegate on first lookup and then reuses it within the container.
    bind<IEdmDelegate>(tag = "EdmDelegate") with singleton {
        EdmDelegate()
    }
}
