/*
 * Supplies a default ViewModelProvider.Factory when invoked, preferring the lazily resolved
 * owner's own default factory and falling back to the fragment's when the owner offers none.
 */
package com.alvinix.mdm.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ActivityScopedDefaultViewModelFactory(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    /**
     * Reading the owner here forces the lazy delegate the first time this runs, not at
     * construction.
     */
    override operator fun invoke(): ViewModelProvider.Factory = when (val owner = ownerDelegate.value) {
        is HasDefaultViewModelProviderFactory -> {
            owner.defaultViewModelProviderFactory
        }else -> {
        fragment.defaultViewModelProviderFactory

    }
    }
}
