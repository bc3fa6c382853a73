/*
 * Collects a PIN code, runs the EULA step through startEulaActivity, then builds an ADD_DEVICE
 * registration request and passes it to performRegistration. When the arguments carry a PIN,
 * onCreateView either prefills the field and enters the click path or registers at once as
 * auto-enroll. onClick checks the input and starts the EULA step. onActivityResult then finishes
 * the host activity on cancel, or registers with the typed PIN. Registration runs on an IO
 * coroutine scope.
 */
package com.alvinix.mdm.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.alvinix.mdm.AddDevice
import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.ext.getAaid
import com.alvinix.mdm.utils.Utils
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PinCodeLoginFragment : ALoginFragment(), View.OnClickListener {

    private lateinit var pincodeField: EditText
    private lateinit var pincodeFieldLayout: TextInputLayout

    /**
     * This scope is never cancelled here, so a launched registration can outlive the view.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.pin_login_layout, container, false)
        root.findViewById<Button>(R.id.sendPincode).setOnClickListener(this)
        pincodeField = root.findViewById(R.id.pinField)
        pincodeFieldLayout = root.findViewById(R.id.pinFieldLayout)
        // Missing arguments or a missing key give an empty PIN, which skips both automatic paths.
        val pincode = arguments?.getString(Constants.BUNDLE_PIN_CODE) ?: ""
        // The fallback to true applies only when arguments is null, because Bundle.getBoolean
        // returns false for an absent key.
        val shouldDisplayEula = arguments?.getBoolean(Constants.BUNDLE_SHOULD_DISPLAY_EULA) ?: true
        if (pincode.isNotEmpty()) {
            if (shouldDisplayEula) {
                pincodeField.setText(pincode)
                // The view argument is unused, so passing null reuses the empty check and starts
                // the EULA step as a tap would.
                onClick(null)
            } else 
                processAuthorization(pincode, true)
        }
        return root
    }

    override fun onClick(v: View?) {
        // show an error briefly when no PIN code was entered
        if (pincodeField.text.toString().isEmpty()) {
            pincodeFieldLayout.error = "Error! Empty PIN code"
            // Setting error enables the error display, and this disables it again after 2000 ms on
            // the main thread.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                pincodeFieldLayout.isErrorEnabled = false
            }, 2000)
        } else {
            // The request code must match the branch in onActivityResult.
            startEulaActivity(LoginActivity.REQUEST_CODE_PINCODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            LoginActivity.REQUEST_CODE_PINCODE -> {
                // Any result other than RESULT_CANCELED, including RESULT_OK or a custom code,
                // goes on to registration.
                if (resultCode == Activity.RESULT_CANCELED)
                    requireActivity().finish()
                else
                    processAuthorization(pincodeField.text.toString())
            }
        }
    }

    /**
     * The returned Job is not awaited by either caller, and requireContext throws if the fragment
     * is detached when the coroutine runs.
     */
    private fun processAuthorization(pinCode: String, isAutoEnroll: Boolean = false): Job = ioScope.launch {
        val uuid: String = requireContext().getAaid()
        val token = prefs.getRandomHash()

        val registerPayload = AddDevice.newBuilder()
            .setPassCode(pinCode)
            .setBundleId(activity?.packageName)
            .setUuid(uuid)
        val query: Query = QueryFactory.prepareBuilder(Query.Type.ADD_DEVICE).setToken(token).setAddDevice(registerPayload).build()
        val message = CmdmMessage.Message.newBuilder().setData(query.toByteString()).setVersion(
            Constants.API_VERSION).build()
        // The encoded message goes through Utils.appendLengthToMessage before it is sent, rather
        // than as raw protobuf bytes.
        val finalPayload = Utils.appendLengthToMessage(message.toByteArray())
        performRegistration(finalPayload, isAutoEnroll)
    }
}
