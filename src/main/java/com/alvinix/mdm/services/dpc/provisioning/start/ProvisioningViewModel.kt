/*
 * Runs one enrolment attempt on the IO dispatcher per processAuthorization call and posts the
 * outcome, wrapped in a one-shot Event, to the LiveData that enrollReady() exposes. The attempt
 * stores the server address and sends an ADD_DEVICE query straight through the transport rather
 * than the queue. It then lets ResponseParser process the whole reply, and counts the device as
 * enrolled only if the reply holds an MDM_TOKEN item. Every failure, from a missing argument to a
 * non-200 status, becomes (false, message) instead of an exception.
 */
package com.alvinix.mdm.services.dpc.provisioning.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvinix.mdm.AddDevice
import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.MainApplication
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.Response
import com.alvinix.mdm.di.responseParserModule
import com.alvinix.mdm.di.transportModule
import com.alvinix.mdm.ext.getAaid
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.ResponseParser
import com.alvinix.mdm.utils.Transport
import com.alvinix.mdm.utils.Utils
import com.illumy.x3.extension.livedata.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Enrols the device during device-owner provisioning with the token of the enrolment link, as the
 * PIN login does (ADD_DEVICE with the token as PIN code), and then starts the app's INIT_APP.
 * enrollReady() tells (enrolled, error text) once per attempt.
 */
@HiltViewModel
class ProvisioningViewModel @Inject constructor() : ViewModel(), KodeinAware {
    private val context = ContextHolder.context()
    private val parentKodein by closestKodein(context)
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(transportModule)
        importOnce(responseParserModule)
    }
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private val transport: Transport by instance("Transport")
    private val responseParser: ResponseParser by instance("ResponseParser")
    private val enrollReady = MutableLiveData<Event<Pair<Boolean, String?>>>()

    fun enrollReady(): LiveData<Event<Pair<Boolean, String?>>> = enrollReady

    fun processAuthorization(token: String?, host: String?) = viewModelScope.launch(Dispatchers.IO) {
        enrollReady.postValue(Event(enroll(token, host)))
    }

    private suspend fun enroll(token: String?, host: String?): Pair<Boolean, String?> = try {
        // Both the token and the host must be non-empty; if either is missing, this message
        // becomes the error text.
        if (token.isNullOrEmpty() || host.isNullOrEmpty()) throw IllegalArgumentException("The enrolment link has no server or token")
        prefs.setHttpPath(host)
        // Port 443 is filled in only when none is stored, so a port set earlier is kept.
        if (prefs.httpPort.isNullOrEmpty()) prefs.setHttpPort("443")
        val add = AddDevice.newBuilder().setPassCode(token).setBundleId(context.packageName).setUuid(context.getAaid())
        val query = QueryFactory.prepareBuilder(Query.Type.ADD_DEVICE).setToken(prefs.randomHash).setAddDevice(add).build()
        val message = CmdmMessage.Message.newBuilder().setData(query.toByteString()).setVersion(Constants.API_VERSION).build()
        // The serialized message is framed by appendLengthToMessage before the PUT. A null
        // response means the server was not reached.
        val response = transport.put(Utils.appendLengthToMessage(message.toByteArray()))
            ?: throw IllegalStateException("The server cannot be reached")
        val body = response.getResponseBody()
        if (response.statusCode != 200) throw IllegalStateException("HTTP error: ${response.statusCode}")
        // The reply is parsed twice: here to inspect its items, and again by processInputStream,
        // which acts on them.
        val items = Response.parseFrom(CmdmMessage.Message.parseFrom(ResponseParser.checkInput(body)).data).itemList
        responseParser.processInputStream(body)
        if (items.none { it.type == Response.Item.Type.MDM_TOKEN }) {
            // Without a token, the error text comes from the first item that carries an error, or
            // is null if none does.
            false to items.firstOrNull { it.hasError() }?.error?.errorMsg
        } else {
            // On success, the preferences are marked authorised, the auto-enrol flag is set and
            // INIT_APP waits in the queue for the next send.
            prefs.authorized = true
            MainApplication.autoEnroll = true
            QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.INIT_APP))
            true to null
        }
    } catch (e: Exception) {
        false to e.message
    }
}
