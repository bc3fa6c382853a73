/*
 * Holds a replaceable Kodein StandardScopeRegistry, with a fresh one created for each
 * GlobalKodeinContext instance.
 */
package com.alvinix.mdm.di

import org.kodein.di.bindings.StandardScopeRegistry

class GlobalKodeinContext {
    var standardScopeRegistry = StandardScopeRegistry()
}
