/*
 * Shows a full-screen Compose licence screen and hands the user's choice back to the calling
 * activity as its result. On creation it reads the server path and port from the injected
 * preference lookup, joins them with a colon (path p and port 8080 give "p:8080") and passes that
 * text, plus allow and deny callbacks, to EulaScreen. Allow finishes with RESULT_OK and deny with
 * RESULT_CANCELED.
 */
package com.alvinix.mdm.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.alvinix.mdm.IPreferenceLookuper
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class EulaActivity: AppCompatActivity(), KodeinAware {
    /**
     * prefs is resolved through this container on first read, which happens in onCreate.
     */
    override val kodein by closestKodein()
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing is switched on only from API level 35 and before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)

        // The server address (host and port) is read once per creation, so the screen does not see
        // a change made while it is showing.
        val httpPath = prefs.getHttpPath() + ":" + prefs.getHttpPort()

        setContent {
            MaterialTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    EulaScreen(
                        httpPath = httpPath,
                        onAllow = ::allowEula,
                        onDeny = ::denyEula
                    )
                }
            }
        }
    }

    // Opens mailto: links in a mail app, tel: links in the dialer, anything else with a viewer.
    internal fun openUrl(uri: String?) {
        // A null uri starts nothing. The scheme is matched on the raw string, so it is
        // case-sensitive.
        uri?.let {
            val targetUri = Uri.parse(uri)
            when {
                uri.startsWith("mailto:") -> startActivity(Intent(Intent.ACTION_SENDTO, targetUri))
                uri.startsWith("tel:") -> startActivity(Intent(Intent.ACTION_DIAL, targetUri))
                else -> startActivity(Intent(Intent.ACTION_VIEW, targetUri))
            }
        }
    }

    private fun allowEula() = sendResult(Activity.RESULT_OK)

    private fun denyEula() = sendResult(Activity.RESULT_CANCELED)

    /**
     * The result Intent carries no extras, so the caller learns only the result code.
     */
    private fun sendResult(result: Int) {
        setResult(result, Intent())
        finish()
    }
}
