/*
 * Turns a framed server reply into side effects. processInputStream drops the reply while the wipe
 * flag is set. Otherwise it strips and checks the length frame, unwraps CmdmMessage and then
 * Response, stores the server version if present, dispatches each item by type, and finally
 * notifies the subscribers of the reply's query type. Handlers are resolved lazily from Kodein.
 * The subscriber map and the wipe flag live in the companion, so every parser instance shares
 * them.
 */
package com.alvinix.mdm.utils

import android.content.Context
import android.content.Intent
import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.Response
import com.alvinix.mdm.antivirus.AvUtils
import com.alvinix.mdm.certmanager.CertManagerFactory
import com.alvinix.mdm.commands.CommandsHandler
import com.alvinix.mdm.di.certManagerFactoryModule
import com.alvinix.mdm.di.commandsHandlerModule
import com.alvinix.mdm.di.getClientSettingsModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.repository.AppCatalogUpdater
import com.alvinix.mdm.security.UpdateBlockedApplications
import com.alvinix.mdm.services.GetClientSettings
import com.google.protobuf.InvalidProtocolBufferException
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Reads a framed server reply ([length][CmdmMessage.Message{data = Response}]) and hands each item
 * to the part that owns it. Enrolment results go to the login screens as REGISTRATION_RECEIVER
 * broadcasts: HANDLER_ADD_DEVICE_SUCCESS for a token, the error's type number for an ERROR.
 */
class ResponseParser : KodeinAware {

    private val context: Context = ContextHolder.context()
    override val kodein by closestKodein(context)
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    /**
     * Resolved from its own lazy container built only from profileHandlerModule, unlike the three
     * handlers below, which share one container that extends the app's.
     */
    private val profileHandler: ProfileHandler by Kodein.lazy { import(profileHandlerModule) }.instance("ProfileHandler")
    /**
     * Created on first use of any of the three handlers; importOnce skips a module already
     * imported.
     */
    private val handlers = Kodein.lazy {
        extend(this@ResponseParser.kodein)
        importOnce(commandsHandlerModule)
        importOnce(getClientSettingsModule)
        importOnce(certManagerFactoryModule)
    }
    private val commandsHandler: CommandsHandler by handlers.instance("CommandsHandler")
    private val getClientSettings: GetClientSettings by handlers.instance("GetClientSettings")
    private val certManagerFactory: CertManagerFactory by handlers.instance("CertManagerFactory")

    @Throws(InvalidProtocolBufferException::class)
    fun processInputStream(input: ByteArray) {
        // Checked before parsing, so a reply during a wipe changes nothing, not even the stored
        // server version.
        if (isWiping) {
            Logger.i("ResponseParser: wiping, reply dropped")
            return
        }
        // A bad frame from checkInput and a bad message from either parseFrom both surface to the
        // caller as InvalidProtocolBufferException, before any item runs.
        val response = Response.parseFrom(CmdmMessage.Message.parseFrom(checkInput(input)).data)
        if (response.hasServerVersion()) prefs.setServerVersion(response.serverVersion)
        response.itemList.forEach { handleItem(it, response.queryType) }
        // Subscribers run even when the reply has no items. toList iterates over a copy, so a
        // callback that subscribes meanwhile doesn't disturb the loop.
        subscribers[response.queryType]?.toList()?.forEach { it.postResponseProcessing(response.queryType) }
    }

    private fun handleItem(item: Response.Item, queryType: Query.Type) {
        when (item.type) {
            Response.Item.Type.OK -> Logger.i("ResponseParser: $queryType OK")
            Response.Item.Type.MDM_TOKEN -> {
                // The token is saved before the broadcast, so a receiver that reads preferences on
                // success already finds it.
                prefs.setRandomHash(item.mdmToken)
                broadcastRegistration(Constants.HANDLER_ADD_DEVICE_SUCCESS, null)
            }
            Response.Item.Type.ERROR -> {
                Logger.e("ResponseParser: $queryType error ${item.error.type}: ${item.error.errorMsg}")
                broadcastRegistration(item.error.type.number, item.error.errorMsg)
            }
            Response.Item.Type.APPLICATION_CATALOG -> AppCatalogUpdater().processUpdate(item.applicationCatalog)
            Response.Item.Type.BLOCKED_APPLICATIONS -> UpdateBlockedApplications().update(item.blockedApplicationList)
            Response.Item.Type.ANTIVIRUS_REACTION -> AvUtils.applyReaction(prefs, item.antivirusReaction)
            Response.Item.Type.PROFILE -> profileHandler.run { setProfile(item.profile); process() }
            Response.Item.Type.COMMAND -> commandsHandler.process(item)
            Response.Item.Type.CLIENT_SETTINGS -> getClientSettings.apply(item.clientSettings)
            Response.Item.Type.CERTIFICATE -> certManagerFactory.manager.process(item.certificateList)
            else -> Logger.i("ResponseParser: ${item.type} item of $queryType has no handler yet")
        }
    }

    private fun broadcastRegistration(result: Int, message: String?) {
        // setPackage limits delivery to receivers inside this app.
        val intent = Intent(Constants.REGISTRATION_RECEIVER).setPackage(context.packageName)
        intent.putExtra("result", result)
        // The exception extra is absent for a null or empty message.
        if (!message.isNullOrEmpty()) intent.putExtra("exception", message)
        context.sendBroadcast(intent)
    }

    companion object {
        /**
         * A callback subscribed twice for one type is kept once, since each type holds a set.
         */
        private val subscribers = mutableMapOf<Query.Type, MutableSet<IResponseCallback>>()

        /**
         * Volatile, so a flag set from another thread is seen by the next reply without locking.
         */
        @Volatile
        private var isWiping = false

        /** Strips the 4-byte length prefix; a frame whose length disagrees with its body is refused. */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun checkInput(input: ByteArray): ByteArray {
            if (input.size < 4) throw InvalidProtocolBufferException("Frame shorter than its length prefix")
            // Read big-endian: a 10-byte body arrives as [0,0,0,10] followed by the body, 14 bytes
            // in all.
            val length = ByteUtils.byteArrayToInt(input.copyOfRange(0, 4), true)
            // Lengths must match exactly, so a prefix of 10 with 12 body bytes throws, as does one
            // with an 8-byte body.
            if (length != input.size - 4) throw InvalidProtocolBufferException("Frame length $length, body ${input.size - 4}")
            return input.copyOfRange(4, input.size)
        }

        @JvmStatic
        @Synchronized
        fun subscribe(queryType: Query.Type, callback: IResponseCallback) {
            // getOrPut creates a type's set on its first subscriber.
            subscribers.getOrPut(queryType) { mutableSetOf() }.add(callback)
        }

        @JvmStatic
        fun setWiping(wiping: Boolean) {
            isWiping = wiping
        }
    }
}
