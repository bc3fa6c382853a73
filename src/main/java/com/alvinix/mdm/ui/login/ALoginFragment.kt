/*
 * Base login fragment that sends a registration payload to the server and turns the outcome into
 * navigation or an error toast. performRegistration shows a progress dialog, sends the payload
 * over the injected transport on the IO dispatcher, and passes the reply to
 * handleRegistrationResponse in the view's scope. A non-200 status goes straight to handleResults,
 * while a 200 body goes to the response parser. Result codes also arrive through a broadcast
 * receiver that lives from onAttach to onDetach and likewise ends in handleResults on the main
 * thread. The progress dialog created in onAttach is shared by all these paths, and most of them
 * dismiss it.
 */
package com.alvinix.mdm.ui.login

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.MainApplication
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.Response
import com.alvinix.mdm.di.responseParserModule
import com.alvinix.mdm.di.transportModule
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.ui.EulaActivity
import com.alvinix.mdm.ui.SplashScreen
import com.alvinix.mdm.utils.IResponseCallback
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.ResponseParser
import com.alvinix.mdm.utils.Transport
import com.alvinix.mdm.utils.Utils
import com.google.protobuf.InvalidProtocolBufferException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

abstract class ALoginFragment : Fragment(), IResponseCallback, KodeinAware {

    internal var dialog: ProgressDialog? = null
    private val ioScope = CoroutineScope(Dispatchers.IO)

    private val parentKodein by closestKodein(ContextHolder.context())
    /**
     * Built lazily on first use: it extends the nearest parent container and imports the transport
     * and parser modules once, so the three injected properties below resolve from it.
     */
    override val kodein = Kodein.lazy(init = {
        extend(parentKodein)
        importOnce(transportModule)
        importOnce(responseParserModule)
    })

    private val transport by instance<Transport>("Transport")
    protected val prefs by instance<IPreferenceLookuper>("PreferenceLookuper")
    internal val responseParser by instance<ResponseParser>("ResponseParser")

    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without extras are ignored.
            intent.extras?.let {
                // Bundle.getInt gives 0 when "result" is absent, and a missing "exception" becomes
                // "", which makes handleResults use its localized default message.
                val resultCode = it.getInt("result")
                val errorMessage = it.getString("exception") ?: ""
                // handleResults shows toasts and starts activities, so it is moved onto the main
                // thread.
                ioScope.launch(Dispatchers.Main) {
                    handleResults(resultCode, errorMessage)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().window.setFormat(PixelFormat.RGBA_8888)

        // The dialog exists only after attach; before that, the null-safe calls on it do nothing.
        dialog = ProgressDialog(activity)

        val filter = IntentFilter()
        filter.addAction(Constants.REGISTRATION_RECEIVER)
        // Registered here and unregistered in onDetach, so broadcasts reach the fragment only
        // while it is attached.
        context.registerReceiverSafe(receiver, filter)
    }

    override fun onDetach() {
        super.onDetach()
        requireActivity().unregisterReceiver(receiver)
    }

    protected fun startEulaActivity(requestCode: Int) {
        val eulaIntent = Intent(activity, EulaActivity::class.java)
        startActivityForResult(eulaIntent, requestCode)
    }

    fun performRegistration(payload: ByteArray, isAutoEnroll: Boolean = false) {
        // This is a global flag that startSplashScreen reads later to decide whether to just
        // finish the host activity.
        MainApplication.autoEnroll = isAutoEnroll

        ioScope.launch(Dispatchers.Main) {
            showDialog()
        }

        ioScope.launch(Dispatchers.IO) {
            val response = makeHttpRequest(payload)
            // In the view's scope: a reply that comes after the login's view is gone is dropped.
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
                handleRegistrationResponse(response)
            }
        }
    }

    private fun showDialog() {
        dialog?.setMessage(getString(R.string.processing))
        dialog?.isIndeterminate = true
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * Any exception from put is logged and becomes null, which handleRegistrationResponse treats
     * as an unknown server error.
     */
    private suspend fun makeHttpRequest(payload: ByteArray) = try {
        transport.put(payload)
    } catch (e: Exception) {
        Logger.e("RestClientException: " + e.localizedMessage)
        null
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    internal fun handleRegistrationResponse(response: Transport.Response?) {
        // No reply: the dialog is dismissed, and an IllegalArgumentException from dismiss is
        // swallowed. UNKNOWN_VALUE with an empty message then shows the unknown_server_error
        // string.
        if (response == null) {
            try {
                dialog?.dismiss()
            } catch (ex: IllegalArgumentException) { }
            handleResults(Response.Item.Error.Type.UNKNOWN_VALUE)
            return
        }

        // The body is read on IO inside the view's scope, and each UI step is launched back onto
        // Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val body = response.getResponseBody()
            val responseCode = response.statusCode

            if (responseCode != HttpURLConnection.HTTP_OK) {
                Logger.e("Non 200 message: ${String(body)}")
                launch(Dispatchers.Main) {
                    // For example, a 500 status passes "HTTP error: 500", and that text replaces
                    // the generic unknown_error string.
                    handleResults(Constants.HANDLER_UNKNOWN_ERROR, "HTTP error: $responseCode")
                }
                return@launch
            }

            try {
                responseParser.processInputStream(body)
            } catch (e: Exception) {
                // Only a malformed protobuf body gets a toast; other parser exceptions are only
                // logged. In both cases the dialog is dismissed below.
                if (e is InvalidProtocolBufferException) {
                    launch(Dispatchers.Main) {
                        showError("Invalid server message")
                    }
                }
                Logger.e(
                    ("LoginActivity#handleRegistrationResponse("
                            + e.javaClass.name + "): " + e.message)
                )
            }
            launch(Dispatchers.Main) {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Codes that match no branch do nothing. For the auth, unknown, already-exists and
     * generic-error codes, an empty errorMessage falls back to a localized resource string.
     */
    internal fun handleResults(resultCode: Int, errorMessage: String = "") {
        when {
            resultCode == Constants.HANDLER_ADD_DEVICE_SUCCESS -> {
                // Marks the device authorized, then subscribes this fragment to INIT_APP and
                // queues that query before leaving for the splash screen.
                prefs.authorized = true
                ResponseParser.subscribe(Query.Type.INIT_APP, this)
                val builder = QueryFactory.prepareBuilder(Query.Type.INIT_APP)
                QueryQueue.add(builder)

                startSplashScreen()
            }
            resultCode == Constants.HANDLER_REMOVE_DEVICE_SUCCESS -> startSplashScreen()
            resultCode == Response.Item.Error.Type.AUTH_ERROR_VALUE -> {
                val msg = getString(R.string.registration_failed)
                showError(if ("" == errorMessage) msg else errorMessage)
            }
            resultCode == Response.Item.Error.Type.UNKNOWN_DEVICE_VALUE -> showError("Unknown device")
            resultCode == Response.Item.Error.Type.UNKNOWN_VALUE -> {
                val msg = getString(R.string.unknown_server_error)
                showError(if ("" == errorMessage) msg else errorMessage)
            }
            resultCode == Constants.HANDLER_UNKNOWN_HOST_ERROR -> {
                showError(getString(R.string.error_unknown_host))
            }
            resultCode == Constants.HANDLER_CLIENT_PROTOCOL_ERROR -> {
                showError(getString(R.string.error_client_protocol))
            }
            resultCode == Response.Item.Error.Type.DEVICE_ALREADY_EXISTS_VALUE -> {
                val msg = getString(R.string.device_already_exist)
                showError(if ("" == errorMessage) msg else errorMessage)
            }
            resultCode == Constants.HANDLER_UNKNOWN_ERROR -> {
                val msg = getString(R.string.unknown_error)
                showError(if ("" == errorMessage) msg else errorMessage)
            }
        }
    }

    internal fun showError(message: String) {
        // Shows the toast on the host activity, then dismisses the progress dialog.
        Utils.showToast(message, activity as LoginActivity, Constants.TOAST_ERROR)
        dialog?.dismiss()
    }

    override fun postResponseProcessing(queryType: Query.Type) {
        // Only the INIT_APP reply leads to the splash screen; other query types are ignored here.
        if (queryType == Query.Type.INIT_APP) {
            startSplashScreen()
        }
    }

    private fun startSplashScreen() {
        // Does nothing once the fragment is detached.
        if (activity != null) {
            if (MainApplication.autoEnroll) {
                // In auto-enroll mode the host activity is only finished, and no splash screen is
                // started.
                requireActivity().finish()
            } else {
                val splashIntent = Intent(activity, SplashScreen::class.java)
                // The host is finished first; startActivity still launches the splash screen
                // because the fragment is still attached at this point.
                activity?.finish()
                startActivity(splashIntent)
                dialog?.dismiss()
            }
        }
    }
}
