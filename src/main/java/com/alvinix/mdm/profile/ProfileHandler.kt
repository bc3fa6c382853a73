package com.alvinix.mdm.profile

import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.edm.IEdmDelegate
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/** Applies the server's policy profile; Knox policies only where Knox is there and its licence is active. */
class ProfileHandler : KodeinAware {
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
    }
    private val edmDelegate: IEdmDelegate by instance("EdmDelegate")

    fun checkKnoxEnabled(): Boolean = edmDelegate.checkEdmSupport() && edmDelegate.checkLicenceStatus()
}
