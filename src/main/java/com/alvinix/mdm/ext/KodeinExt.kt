package com.alvinix.mdm.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

/**
 * Scopes the view model to the activity's store, but the factory still comes from the Kodein
 * container, so a binding must exist for ViewModelProvider.Factory.
 */
inline fun <reified VM:ViewModel, reified T> T.activityViewModel() : Lazy<VM> where T: FragmentActivity, T:KodeinAware =
    ViewModelLazy(VM::class, { viewModelStore }, factoryProducer = { direct.instance<ViewModelProvider.Factory>() }, extrasProducer = {defaultViewModelCreationExtras})


// The view model is stored in the parent fragment, so sibling fragments share it.
inline fun <reified VM : ViewModel, reified T> T.activityScopedFragmentViewModel()
        : Lazy<VM> where T : Fragment, T : KodeinAware =
    lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }.let { owner ->
        createViewModelLazy(
            VM::class,
            { owner.value.viewModelStore },
            extrasProducer = {
                (owner.value as? HasDefaultViewModelProviderFactory)?.run{
                    // Owners without a default factory get empty extras instead of failing.
                    defaultViewModelCreationExtras
                } ?: CreationExtras.Empty
            },
            factoryProducer = { getFactoryInstance() }
        )
    }

/**
 * Scopes the view model to this fragment's own store, so it is cleared with the fragment and not
 * shared with siblings.
 */
inline fun <reified VM : ViewModel, reified T> T.fragmentViewModel()
        : Lazy<VM> where T : Fragment, T : KodeinAware =
    createViewModelLazy(
        VM::class,
        { viewModelStore },
        extrasProducer = {
            (this as? HasDefaultViewModelProviderFactory)?.run{
                defaultViewModelCreationExtras
            } ?: CreationExtras.Empty
        },
        factoryProducer = { getFactoryInstance() }
    )

// Tagged with the class's simple name, which XViewModelFactory uses for the lookup.
inline fun <reified VM : ViewModel> Kodein.Builder.bindViewModel(overrides: Boolean? = null): Kodein.Builder.TypeBinder<VM> =
    VM::class.java.let {
        // The tag must match modelClass.simpleName in XViewModelFactory; two view models with the
        // same simple name in different packages would collide.
        bind<VM>(it.simpleName, overrides)
    }

// Resolves the factory in the context of the fragment's hosting activity.
fun <T> T.getFactoryInstance(): ViewModelProvider.Factory where T : Fragment, T : KodeinAware {
    // Retargets the container onto the hosting activity so activity-scoped bindings resolve;
    // activity is null when the fragment is detached.
    // Resolved lazily by delegate, but read immediately on return, so resolution happens at this
    // call.
    val viewModelFactory: XViewModelFactory by
        kodein.on(activity).instance<XViewModelFactory>()
    return viewModelFactory
}
