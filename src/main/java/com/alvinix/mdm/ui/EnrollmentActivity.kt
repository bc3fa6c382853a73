/*
 * Acts on an enrolment link from the launching intent's data or from an "enroll" string extra, but
 * only while the device is not yet authorized. Parsing the link stores the server host and port,
 * clears alerts and checks an optional debug token. The extracted token then goes to the login
 * screen and the timers are reset. onCreate always ends with finish().
 */
package com.alvinix.mdm.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ui.login.LoginActivity
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.codec.binary.Hex
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class EnrollmentActivity : AppCompatActivity(), KodeinAware {
    private val parentKodein: Kodein by closestKodein()

    /**
     * Extends the nearest parent container and adds the alerts DAO module once; both injected
     * properties resolve from it lazily.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(alertsDaoHelperModule)
    }

    private val alertsDAO: IAlertsDAO by instance("AlertsDAOHelper")
    private val prefs: IPreferenceLookuper by instance ("PreferenceLookuper")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val authorized = prefs.getAuthorized()

        // The data link takes priority over the extra; only the data path asks login to show the
        // EULA.
        if (intent != null && intent.data != null
            && !authorized) {
            intent.data?.let { continueEnroll(parseUri(it)) }
            finish()
        } else if (intent.hasExtra("enroll")
            && !authorized) {
            val data = Uri.parse(intent.getStringExtra("enroll"))

            continueEnroll(parseUri(data), false)
            finish()
        } else {
            // Without an enrolment link there is nothing to do; only an enrolled device says so.
            if (authorized) {
                Toast.makeText(
                    applicationContext,
                    "This device already enrolled", Toast.LENGTH_LONG
                ).show()
            }
            finish()
        }
    }

    private fun continueEnroll(token: String, shouldDisplayEula: Boolean = true) {
        val intent = Intent(
            applicationContext,
            LoginActivity::class.java
        )
        intent.putExtra("token", token)
        intent.putExtra("shouldDisplayEula", shouldDisplayEula)
        startActivity(intent)
        prefs.resetTimers()
    }

    private fun parseUri(uri: Uri): String {
        val host = uri.host

        if (host != null) {
            // Uri reports -1 when the link has no explicit port, so a link without one stores port
            // 443.
            val port = if (uri.port == -1) 443 else uri.port

            // Server settings are overwritten and alerts cleared only when the link has a host.
            alertsDAO.clearAlerts()
            prefs.setHttpPath(host)
            prefs.setHttpPort(port.toString())
        }

        val token = uri.getQueryParameter("t")
        val lastPathSegment = uri.lastPathSegment
        val debugOption = uri.getQueryParameter("debug")
        checkDebugOption(debugOption)

        // The t parameter takes precedence over the last path segment; with neither, an empty
        // token is passed to login.
        return token ?: lastPathSegment ?: ""
    }

    // The debug token is the hex SHA-1 of today's date plus a fixed salt; a match enables card connection.
    private fun checkDebugOption(d: String?) {
        if (d != null) {
            try {
                val d0 = Date()
                val sdf = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                )
                // Uses the local date in the default locale, so a given token matches only on one
                // calendar day.
                val m = sdf.format(d0) + "<debug-token-salt>"
                val md = MessageDigest.getInstance("SHA-1")
                md.reset()
                md.update(m.toByteArray(charset("utf8")))
                val dtst = Hex.encodeHex(md.digest())

                // encodeHex yields lowercase digits and the comparison is exact, so an uppercase
                // token never matches.
                if (String(dtst) == d) {
                    prefs.setCardConnection(true)
                }
            } catch (e: NoSuchAlgorithmException) {
                Logger.e("Fail when try to check validity of debug token")
            } catch (e: UnsupportedEncodingException) {
                Logger.e("Fail when try to check validity of debug token")
            }
        }
    }
}
