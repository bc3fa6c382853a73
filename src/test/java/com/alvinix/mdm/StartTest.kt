/*
 * Two Robolectric checks of a first start: the launcher activity sends a new install with no
 * server set to the server settings screen and finishes, and PreferenceLookuper values survive new
 * instances.
 */
package com.alvinix.mdm

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.alvinix.mdm.ui.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherRoutesNewInstallToServerSettings() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is MainApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreen::class.java.name, launch.component!!.className)

        // setup() takes the splash through create, start and resume, so its routing has already
        // happened when the started intent is read.
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(ServerSettingsActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun settingsKeepAcrossNewInstances() {
        PreferenceLookuper().apply {
            httpPath = "mdm.example.org"
            authorized = true
            imOkSenderTimeout = 60_000
            timerImOkSender = 5
        }
        val again = PreferenceLookuper()
        assertEquals("mdm.example.org", again.httpPath)
        assertTrue(again.authorized)
        assertEquals(60_000L, again.imOkSenderTimeout)
        // randomHash was never set here, yet it is non-empty and the same for every new instance.
        assertTrue(again.randomHash.isNotEmpty())
        assertEquals(again.randomHash, PreferenceLookuper().randomHash)

        // resetTimers zeroes the stored timer count but keeps the configured timeout, as the two
        // reads below show.
        again.resetTimers()
        assertEquals(0L, PreferenceLookuper().timerImOkSender)
        assertEquals(60_000L, PreferenceLookuper().imOkSenderTimeout)
    }
}
