/*
 * Declares a Kodein module that supplies IEdmExchangeAccountPolicy through a single
 * EdmExchangeAccountPolicy instance.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmExchangeAccountPolicy
import com.alvinix.mdm.edm.IEdmExchangeAccountPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmExchangeAccountPolicyModule = Kodein.Module("EdmExchangeAccountPolicy") {
    // Created on first retrieval and then shared by every injection site in the same container.
    bind<IEdmExchangeAccountPolicy>(tag = "EdmExchangeAccountPolicy") with singleton {
        EdmExchangeAccountPolicy()
    }
}
