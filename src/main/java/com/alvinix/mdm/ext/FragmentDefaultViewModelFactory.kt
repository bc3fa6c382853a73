/*
 * Returns the owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 */
package com.alvinix.mdm.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentDefaultViewModelFactory(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner is resolved on invocation, so it can become available after this object is
     * created.
     */
    override operator fun invoke(): ViewModelProvider.Factory = when (val owner = ownerDelegate.value) {
        is HasDefaultViewModelProviderFactory -> {
            owner.defaultViewModelProviderFactory
        }else -> {
        fragment.defaultViewModelProviderFactory

    }
    }
}
