/*
 * Prefills host and port from the stored preferences and validates both fields on Save. Only when
 * both are non-empty does it write them back and replace itself with the login screen.
 */
package com.alvinix.mdm.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/** Asks for the management server's host and port, stores them and goes on to the enrolment. */
class ServerSettingsActivity : AppCompatActivity(), KodeinAware {

    override val kodein by closestKodein()
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.server_settings)
        val serverUrl = findViewById<TextInputEditText>(R.id.serverUrl)
        val serverPort = findViewById<TextInputEditText>(R.id.serverPort)
        val serverUrlLayout = findViewById<TextInputLayout>(R.id.serverUrlLayout)
        val serverPortLayout = findViewById<TextInputLayout>(R.id.serverPortLayout)
        if (prefs.httpPath.isNotEmpty()) serverUrl.setText(prefs.httpPath)
        if (prefs.httpPort.isNotEmpty()) serverPort.setText(prefs.httpPort)

        findViewById<Button>(R.id.saveServerSettings).setOnClickListener {
            // A pasted address may carry a scheme or path: only the host is kept, as the enrolment link does.
            val host = serverUrl.text.toString().trim().substringAfter("://").substringBefore('/').substringBefore(':')
            val port = serverPort.text.toString().trim()
            // Both errors are set before the early return, so two empty fields are flagged
            // together and a corrected field loses its old error.
            serverUrlLayout.error = if (host.isEmpty()) getString(R.string.server_settings_empty_path) else null
            serverPortLayout.error = if (port.isEmpty()) getString(R.string.server_settings_empty_port) else null
            if (host.isEmpty() || port.isEmpty()) return@setOnClickListener
            prefs.httpPath = host
            prefs.httpPort = port
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing removes this screen from the back stack, so Back from the login does not
            // return here.
            finish()
        }
    }
}
