/*
 * Collects a directory username and password, asks the server in the background whether that user
 * exists, and on success opens the EULA screen under REQUEST_CODE_LDAP. When that screen returns
 * without being cancelled, onActivityResult calls processAuthorization, which builds an ADD_DEVICE
 * registration and passes it to performRegistration. processAuthorization reads the credentials
 * back from prefs rather than from the fields, so it depends on onClick having stored them first.
 * Network work runs on the IO dispatcher, and every Snackbar or activity start is moved back to
 * the Main dispatcher.
 */
package com.alvinix.mdm.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alvinix.mdm.AddDevice
import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.ext.getAaid
import com.alvinix.mdm.utils.Utils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LDAPLoginFragment : ALoginFragment(), View.OnClickListener {

    /**
     * Scope on the IO dispatcher that processAuthorization launches into, keeping message building
     * off the main thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private lateinit var usernameField: EditText
    private lateinit var passwordField: EditText
    private lateinit var usernameFieldLayout: TextInputLayout
    private lateinit var passwordFieldLayout: TextInputLayout
    /**
     * Anchor view for every Snackbar that onClick shows; internal, so it is visible across the
     * module.
     */
    internal lateinit var snakeView: CoordinatorLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.ldap_login_layout, container, false)
        root.findViewById<Button>(R.id.sendData).setOnClickListener(this)
        usernameField = root.findViewById(R.id.usernameField)
        usernameFieldLayout = root.findViewById(R.id.usernameFieldLayout)
        passwordField = root.findViewById(R.id.passwordField)
        passwordFieldLayout = root.findViewById(R.id.passwordFieldLayout)
        snakeView = root.findViewById(R.id.snakeView)
        if (prefs.hasUsername())
            usernameField.setText(prefs.username)
        if (prefs.hasPassword())
            passwordField.setText(prefs.password)

        usernameField.setText("")
        passwordField.setText("")

        return root
    }

    override fun onClick(v: View) {
        val username = usernameField.text.toString()
        val password = passwordField.text.toString()
        var hasError = false
        // Only a completely empty string is rejected. Both checks always run, so both fields can
        // show an error at the same time.
        if (username == "") {
            usernameFieldLayout.error = "Error! Empty username"
            hasError = true
        }
        if (password == "") {
            passwordFieldLayout.error = "Error! Empty password"
            hasError = true
        }
        if (hasError) {
            // After 2000 ms both error states are turned off, whichever field actually failed.
            Handler().postDelayed({
                usernameFieldLayout.isErrorEnabled = false
                passwordFieldLayout.isErrorEnabled = false
            }, 2000)
        } else {
            // The credentials are stored before the network check, because processAuthorization
            // later reads them from prefs.
            prefs.username = username
            prefs.password = password
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The server address is httpPath, a colon and httpPort; for example, stored
                    // values "h" and "8080" give "h:8080".
                    val isUserAlreadyExist = Utils.checkSubdomainExists(prefs.httpPath + ":" + prefs.httpPort, username)
                    // The Snackbar and the activity start must run on the main thread, so a child
                    // coroutine is launched on Main.
                    launch(Dispatchers.Main) {
                        when (isUserAlreadyExist) {
                            true -> startEulaActivity(LoginActivity.REQUEST_CODE_LDAP)
                            false -> Snackbar.make(snakeView, "User does not exist", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: UnknownHostException) {
                    launch(Dispatchers.Main) {
                        Snackbar.make(snakeView, "Error caused! Probably network issue", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the LDAP request code is handled here. A cancelled EULA closes the hosting
        // activity, and any other result continues to registration.
        if (requestCode == LoginActivity.REQUEST_CODE_LDAP) {
            if (resultCode == Activity.RESULT_CANCELED)
                activity?.finish()
            else
                processAuthorization()
        }
    }

    /**
     * Builds an AddDevice from the stored login and password, the package name as the bundle id
     * and the getAaid value as the uuid. It wraps this in an ADD_DEVICE query carrying
     * prefs.randomHash as the token, then serializes the query into a Message stamped with
     * API_VERSION.
     */
    private fun processAuthorization() = ioScope.launch {
        val aaid = requireContext().getAaid()
        val hash = prefs.randomHash
        val addDevice = AddDevice.newBuilder()
            .setLogin(prefs.username)
            .setPassword(prefs.password)
            .setBundleId(requireContext().packageName)
            .setUuid(aaid)
        val query = QueryFactory
            .prepareBuilder(Query.Type.ADD_DEVICE)
            .setToken(hash)
            .setAddDevice(addDevice)
            .build()
        val message = CmdmMessage.Message
            .newBuilder()
            .setData(query.toByteString())
            .setVersion(Constants.API_VERSION)
            .build()
        // The serialized Message goes through appendLengthToMessage, and that result is what
        // performRegistration receives.
        val data = Utils.appendLengthToMessage(message.toByteArray())
        performRegistration(data)
    }
}
