/*
 * Robolectric tests of enrolment against the rule's test server: server address entry, PIN,
 * directory-account and link enrolment, the EULA round trip, and error handling. A login activity
 * is built and set up with its fragments, and the test types into their fields and clicks. The
 * EULA activity it starts for a result is answered through the shadow, and the test waits until
 * the server has ADD_DEVICE and INIT_APP queries and the client has moved on to the splash screen.
 * The server rule is ordered outside the compose rule, so its setup is in place when the compose
 * rule launches the EULA screen.
 */
package com.alvinix.mdm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.alvinix.mdm.ui.EnrollmentActivity
import com.alvinix.mdm.ui.EulaActivity
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.alvinix.mdm.ui.SplashScreen
import com.alvinix.mdm.ui.login.LDAPLoginFragment
import com.alvinix.mdm.ui.login.LoginActivity
import com.alvinix.mdm.ui.login.PinCodeLoginFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EnrolmentTest {
    @get:Rule(order = 0) val rule = ServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<EulaActivity>()

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so
     * fragment views exist when a test looks them up.
     */
    private fun login(intent: Intent = Intent()): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /**
     * Exactly one attached fragment of type F is expected; single throws on none or several.
     */
    private inline fun <reified F> LoginActivity.fragment(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** Answers the EULA screen that the login opened, as the user's Accept or Decline would. */
    private fun LoginActivity.answerEula(result: Int) {
        // Taking the started-for-result intent removes it from the shadow's queue. The result is
        // then fed back as if the EULA screen had finished.
        val eula = shadowOf(this).nextStartedActivityForResult
        assertEquals(EulaActivity::class.java.name, eula.intent.component!!.className)
        shadowOf(this).receiveResult(eula.intent, result, Intent())
    }

    /**
     * Reads the text from the toast's custom view by its toastText id, so only toasts with that
     * layout are seen; null when none has been shown.
     */
    private fun toastText(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()

    private fun enrolledAndLeftForSplash(login: LoginActivity) {
        // Authorized alone is not enough; the INIT_APP query shows the client went on past
        // ADD_DEVICE.
        rule.await("enrolment") { rule.prefs.authorized && rule.server.queries(Query.Type.INIT_APP).isNotEmpty() }
        // Every queued started activity is drained, because the splash screen need not be the
        // first one launched.
        val next = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(next.toString(), SplashScreen::class.java.name in next)
        // The stored hash must be the single value the server kept for the new device.
        assertEquals(rule.server.devices().values.single(), rule.prefs.randomHash)
    }

    @Test
    fun serverAddressIsStoredAsHostAndPort() {
        val screen = Robolectric.buildActivity(ServerSettingsActivity::class.java).setup().get()
        // An empty address must be refused with the layout error.
        screen.findViewById<EditText>(R.id.serverUrl).setText("")
        screen.findViewById<Button>(R.id.saveServerSettings).performClick()
        assertEquals("Enter the server address", screen.findViewById<TextInputLayout>(R.id.serverUrlLayout).error)

        screen.findViewById<EditText>(R.id.serverUrl).setText("https://mdm.example.org/enroll")
        screen.findViewById<EditText>(R.id.serverPort).setText("8443")
        screen.findViewById<Button>(R.id.saveServerSettings).performClick()
        // Only the host of the URL is stored, without scheme or path, and the port is stored as
        // text.
        assertEquals("mdm.example.org", rule.prefs.httpPath)
        assertEquals("8443", rule.prefs.httpPort)
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun enrolWithPinCode() {
        val login = login()
        val pin = login.fragment<PinCodeLoginFragment>().requireView()
        pin.findViewById<Button>(R.id.sendPincode).performClick()
        assertEquals("Error! Empty PIN code", pin.findViewById<TextInputLayout>(R.id.pinFieldLayout).error)

        pin.findViewById<EditText>(R.id.pinField).setText("1234")
        pin.findViewById<Button>(R.id.sendPincode).performClick()
        // Sending the PIN first opens the EULA, and only accepting it lets ADD_DEVICE go out.
        login.answerEula(Activity.RESULT_OK)
        enrolledAndLeftForSplash(login)
        assertEquals("1234", rule.server.queries(Query.Type.ADD_DEVICE).single().addDevice.passCode)
        assertEquals(login.packageName, rule.server.queries(Query.Type.ADD_DEVICE).single().addDevice.bundleId)
    }

    @Test
    fun wrongPinShowsTheServersAnswer() {
        val login = login()
        val pin = login.fragment<PinCodeLoginFragment>().requireView()
        pin.findViewById<EditText>(R.id.pinField).setText("9999")
        pin.findViewById<Button>(R.id.sendPincode).performClick()
        login.answerEula(Activity.RESULT_OK)
        // The rejection is shown as a toast carrying the server's message, and the device stays
        // unauthorized.
        rule.await("error toast") { toastText() != null }
        assertEquals("Wrong PIN code", toastText())
        assertFalse(rule.prefs.authorized)
    }

    @Test
    fun decliningTheEulaClosesTheLogin() {
        val login = login()
        val pin = login.fragment<PinCodeLoginFragment>().requireView()
        pin.findViewById<EditText>(R.id.pinField).setText("1234")
        pin.findViewById<Button>(R.id.sendPincode).performClick()
        login.answerEula(Activity.RESULT_CANCELED)
        assertTrue(login.isFinishing)
        // Declining must stop the flow before any query reaches the server.
        assertTrue(rule.server.queries().isEmpty())
    }

    @Test
    fun unreachableServerIsReported() {
        // With the server stopped, the request fails and a generic server-error toast is shown.
        rule.server.stop()
        val login = login()
        val pin = login.fragment<PinCodeLoginFragment>().requireView()
        pin.findViewById<EditText>(R.id.pinField).setText("1234")
        pin.findViewById<Button>(R.id.sendPincode).performClick()
        login.answerEula(Activity.RESULT_OK)
        rule.await("error toast") { toastText() != null }
        assertEquals("Server error", toastText())
    }

    @Test
    fun replyAfterTheLoginClosedIsDropped() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        login.fragment<PinCodeLoginFragment>().requireView().findViewById<EditText>(R.id.pinField).setText("1234")
        login.fragment<PinCodeLoginFragment>().requireView().findViewById<Button>(R.id.sendPincode).performClick()
        // While this block holds the server's lock, the login is paused, stopped and destroyed
        // once its progress dialog shows the request is out.
        synchronized(rule.server) {   // the server answers once the login is gone
            login.answerEula(Activity.RESULT_OK)
            rule.await("the request sent") { ShadowDialog.getLatestDialog()?.isShowing == true }
            controller.pause().stop().destroy()
        }
        // Once the server has the request, the workers and one more wait give the late reply time
        // to surface anything it throws.
        rule.await("the reply") { rule.server.queries(Query.Type.ADD_DEVICE).isNotEmpty() }
        rule.awaitWorkers()
        rule.await("the main loop") { true }   // the compose rule fails the test on what the login's coroutines throw
    }

    @Test
    fun enrolWithDirectoryAccount() {
        val login = login()
        val ldap = login.fragment<LDAPLoginFragment>().requireView()
        ldap.findViewById<EditText>(R.id.usernameField).setText("bob")
        ldap.findViewById<EditText>(R.id.passwordField).setText("secret")
        ldap.findViewById<Button>(R.id.sendData).performClick()
        // An unknown user is rejected without any query reaching the server, and the message
        // appears somewhere in the window's views.
        rule.await("unknown user") { texts(ldap).contains("User does not exist") }
        assertTrue(rule.server.queries().isEmpty())

        ldap.findViewById<EditText>(R.id.usernameField).setText("alice")
        ldap.findViewById<EditText>(R.id.passwordField).setText("secret")
        ldap.findViewById<Button>(R.id.sendData).performClick()
        // On this path the EULA is started asynchronously, so the test waits for it before
        // answering.
        rule.await("EULA") { shadowOf(login).peekNextStartedActivityForResult() != null }
        login.answerEula(Activity.RESULT_OK)
        enrolledAndLeftForSplash(login)
        val add = rule.server.queries(Query.Type.ADD_DEVICE).single().addDevice
        assertEquals("alice", add.login)
        assertEquals("secret", add.password)
    }

    @Test
    fun enrolFromEnrolmentLink() {
        // Emptied so the stored host can only come from the link.
        rule.prefs.httpPath = ""
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:${rule.server.port()}/enroll?t=1234"))
        val trampoline = Robolectric.buildActivity(EnrollmentActivity::class.java, link).setup().get()
        // The link activity finishes itself after storing host and port and opening the login.
        assertTrue(trampoline.isFinishing)
        assertEquals("127.0.0.1", rule.prefs.httpPath)
        assertEquals(rule.server.port().toString(), rule.prefs.httpPort)
        val toLogin = shadowOf(trampoline).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        val login = login(toLogin)
        // The t parameter fills the PIN field, and the PIN is sent without a click, so only the
        // EULA answer remains.
        assertEquals("1234", login.fragment<PinCodeLoginFragment>().requireView().findViewById<EditText>(R.id.pinField).text.toString())
        login.answerEula(Activity.RESULT_OK)
        enrolledAndLeftForSplash(login)
        assertEquals("1234", rule.server.queries(Query.Type.ADD_DEVICE).single().addDevice.passCode)
    }

    @Test
    fun eulaShowsTheServersPageAndAnswers() {
        val eula = compose.activity
        // Exactly one WebView under the window's decor view.
        val web = find<WebView>(eula.window.decorView).single()
        // The EULA page is loaded from the configured server's /site/eula path.
        assertEquals("https://127.0.0.1:${rule.server.port()}/site/eula", shadowOf(web).lastLoadedUrl)
        compose.onNodeWithText("Accept").assertExists()
        compose.onNodeWithText("Decline").performClick()
        assertTrue(eula.isFinishing)
        // Declining finishes with RESULT_CANCELED, the same answer decliningTheEulaClosesTheLogin
        // feeds to the login.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(eula).resultCode)
    }

    /**
     * Lists a view and all its descendants depth first, with the view itself first.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified V> find(v: View): List<V> = all(v).filterIsInstance<V>()

    /**
     * Collects texts from every TextView in v's whole window, not only those under v.
     */
    private fun texts(v: View): List<String> = find<TextView>(v.rootView).map { it.text.toString() }
}
