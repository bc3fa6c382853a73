/*
 * Reports whether Knox kiosk mode is on, and answers false rather than throwing when Knox has
 * none.
 */
package com.alvinix.mdm.edm

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.di.edmDelegateModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/** Forwards to the Knox kiosk mode held by the delegate; without Knox, kiosk mode is off. */
class EdmKioskMode : IEdmKioskMode, KodeinAware {
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }

    private val edmDelegateIfc: IEdmDelegate by instance("EdmDelegate")

    /**
     * Each read asks the delegate again with the application context, and a null instance counts
     * as off.
     */
    override val isKioskModeEnabled: Boolean
        get() = edmDelegateIfc.getKioskModeInstance(ContextHolder.context())?.isKioskModeEnabled ?: false
}
