/*
 * Forwards Firebase callbacks to the client's senders through a Kodein container built on the
 * application's. Nothing is sent while the device is not enrolled.
 */
package com.alvinix.mdm

import com.alvinix.mdm.commands.CommandsChecker
import com.alvinix.mdm.di.commandsCheckerModule
import com.alvinix.mdm.di.deviceInfoSenderModule
import com.alvinix.mdm.services.DeviceInfoSender
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Firebase push: a new token is stored and, on an enrolled device, reported with the device
 * info; a push message makes the client fetch its waiting commands at once.
 */
class FcmService : FirebaseMessagingService(), KodeinAware {
    private val parentKodein by closestKodein()
    /**
     * The container is lazy, so the modules are imported on first injection, when closestKodein
     * can already reach the application.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(deviceInfoSenderModule)
        importOnce(commandsCheckerModule)
    }
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private val deviceInfoSender: DeviceInfoSender by instance("DeviceInfoSender")
    private val commandsChecker: CommandsChecker by instance("CommandsChecker")

    override fun onNewToken(token: String) {
        // The token is saved even before enrolment; only the report waits for it.
        prefs.setGcmId(token)
        if (prefs.authorized) deviceInfoSender.sendDeviceInfo()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The message content is ignored, and any push only triggers a fetch.
        if (prefs.authorized) commandsChecker.checkCommands()
    }
}
