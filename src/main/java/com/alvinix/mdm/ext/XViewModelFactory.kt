/*
 * Creates view models by looking up a ViewModel bound under the class's simple name, and
 * constructs the class reflectively when no binding exists.
 */
package com.alvinix.mdm.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DKodein
import org.kodein.di.generic.instanceOrNull

class XViewModelFactory(private val injector: DKodein) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Without a binding, the class needs an accessible no-arg constructor or newInstance
        // throws.
        @Suppress("UNCHECKED_CAST")
        return (injector.instanceOrNull<ViewModel>(tag = modelClass.simpleName)
            ?: modelClass.newInstance()) as T
    }
}
