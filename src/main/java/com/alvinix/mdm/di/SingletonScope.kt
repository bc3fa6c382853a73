/*
 * Provides a Kodein scope that keeps its scope registry on the GlobalKodeinContext it is given.
 */
package com.alvinix.mdm.di

import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.ScopeRegistry
import org.kodein.di.bindings.StandardScopeRegistry

object SingletonScope : Scope<GlobalKodeinContext> {

    override fun getRegistry(context: GlobalKodeinContext): ScopeRegistry {
        // Makes the registry on the first call and stores it on the context, so later calls for
        // that context get the same registry.
        return context.standardScopeRegistry ?: StandardScopeRegistry().also {
            context.standardScopeRegistry = it
        }
    }
}
