/*
 * Gives each Knox wrapper a lazily built Kodein container, the delegate resolved from it, and the
 * check that turns a missing policy into an exception.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.di.edmDelegateModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Base of the Knox policy wrappers: the delegate, and [knox] that hands out a Knox policy or, where
 * Knox is missing, throws the SecurityException the IEdm* interfaces declare.
 */
abstract class EdmPolicyBase : KodeinAware {
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }
    protected val edm: IEdmDelegate by instance("EdmDelegate")

    /**
     * The name only fills the message: "restriction" gives "Knox restriction policy is not
     * available".
     */
    protected fun <T> knox(policy: T?, name: String): T = policy ?: throw SecurityException("Knox $name policy is not available")
}
