/*
 * On every run, reapplies the profile saved in filesDir, or requests one when none is saved, then
 * flushes queued queries through the shared transport. The profile handler, the profile command
 * and the Wi-Fi controller come from a child Kodein of the application's.
 */
package com.alvinix.mdm.services.checkers

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.getProfileCommandModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.di.wiFiAccessControllerModule
import com.alvinix.mdm.profile.GetProfileCommand
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.security.WiFiAccessController
import com.alvinix.mdm.utils.Transport
import com.alvinix.mdm.utils.Utils
import java.io.File
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Enforces the policy profile again: the stored profile (filesDir/profile) is applied anew, so that
 * restrictions changed on the device are set back, and Wi-Fi goes off on a network that is not on the profile's white
 * list; without one the server is asked for it. The queries this queues go out through [transport].
 */
class RestrictionsChecker(private val transport: Transport) : KodeinAware {
    private val context = ContextHolder.context()
    private val parentKodein by closestKodein(context)
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(profileHandlerModule)
        importOnce(getProfileCommandModule)
        importOnce(wiFiAccessControllerModule)
    }
    private val profileHandler: ProfileHandler by instance("ProfileHandler")
    private val getProfileCommand: GetProfileCommand by instance("GetProfileCommand")
    private val wiFiAccessController: WiFiAccessController by instance("WiFiAccessController")

    fun start() {
        val stored = File(context.filesDir, "profile")
        if (stored.exists()) {
            Logger.i("[restrictions-check] applying the stored profile")
            // A corrupt file makes parseFrom throw InvalidProtocolBufferException, which is not
            // caught here and reaches the caller.
            profileHandler.setProfile(Profile.parseFrom(stored.readBytes()))
            profileHandler.process()
            // Wi-Fi is only switched off here, and only when Utils.isWiFiDisabled says so; it is
            // never switched on.
            if (Utils.isWiFiDisabled(context)) wiFiAccessController.disableWiFi()
        } else {
            getProfileCommand.startCommand()
        }
        // Runs in both branches, so a query queued by getProfileCommand goes out in the same pass.
        transport.checkQueryQueue()
    }
}
