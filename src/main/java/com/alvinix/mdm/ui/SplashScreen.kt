/*
 * Picks the next activity from the stored settings, starts it and finishes at once, so the splash
 * never stays on the back stack.
 */
package com.alvinix.mdm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.ui.login.LoginActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/** The launcher: shows the splash and sends the user to the step that the settings call for. */
class SplashScreen : AppCompatActivity(), KodeinAware {

    override val kodein by closestKodein()
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        // route lives in the companion, so it can be called without an activity instance.
        startActivity(Intent(this, route(prefs)))
        finish()
    }

    companion object {
        /** No server address yet: its settings; not enrolled: the login; enrolled: the main screen. */
        fun route(prefs: IPreferenceLookuper): Class<out Activity> = when {
            // This check comes first, so a device marked authorized but with no stored host still
            // goes to the server settings.
            prefs.httpPath.isEmpty() -> ServerSettingsActivity::class.java
            !prefs.authorized -> LoginActivity::class.java
            else -> RootActivity::class.java
        }
    }
}
