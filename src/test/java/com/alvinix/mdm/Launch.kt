package com.alvinix.mdm

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.alvinix.mdm.ui.login.LoginActivity
import com.alvinix.mdm.ui.login.PinCodeLoginFragment
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README), not a test: left out of the normal run by surefire's excludes.
 *   mvn -q test -Dtest=Launch [-Dlaunch.pin=1234] [-Dlaunch.activity=com.alvinix.mdm.ui.SplashScreen] [-Dlaunch.state=stubs/server/state.json]
 * Starts the server stand-in on 127.0.0.1 (state from launch.state) and trusts its certificate. Robolectric creates
 * MainApplication from the manifest; this launches the launcher activity and follows the activities it starts. On the
 * server settings screen it types the stand-in's address and presses Save, as a user would; with launch.pin it enrols
 * with that PIN on the login screen and accepts the licence, then waits for the server's answer. It saves
 * target/launch/screen.png of the last screen and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Launch {
    @Test fun launch() {
        // A relative state path resolves against the working directory Maven runs the test in.
        val server = MdmServer.start(File(System.getProperty("launch.state") ?: "stubs/server/state.json"))
        server.trustInThisJvm()
        println("server stand-in: ${server.url()}")
        val app = RuntimeEnvironment.getApplication()
        // Uses the manifest's launcher activity, unless launch.activity names another class to
        // start in the app's package.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest")
        System.getProperty("launch.activity")?.let { intent.component = ComponentName(app, it) }
        var activity: Activity = start(intent)
        // Each round handles the current screen and then moves on. A screen that starts several
        // activities is followed only to the last one.
        while (true) {
            if (activity is ServerSettingsActivity) {
                activity.findViewById<EditText>(R.id.serverUrl).setText(MdmServer.HOST)
                activity.findViewById<EditText>(R.id.serverPort).setText(server.port().toString())
                activity.findViewById<Button>(R.id.saveServerSettings).performClick()
            }
            val pin = System.getProperty("launch.pin")
            if (activity is LoginActivity && pin != null) {
                // single() fails if the login screen holds no PIN fragment or more than one.
                val pinView = activity.supportFragmentManager.fragments.filterIsInstance<PinCodeLoginFragment>().single().requireView()
                pinView.findViewById<EditText>(R.id.pinField).setText(pin)
                pinView.findViewById<Button>(R.id.sendPincode).performClick()
                // Sending the PIN opens the licence screen for a result. Answering RESULT_OK with
                // an empty intent accepts it without ever showing that screen.
                val eula = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(eula.intent, Activity.RESULT_OK, android.content.Intent())
                val end = System.currentTimeMillis() + 20_000
                while (server.queries(com.alvinix.mdm.Query.Type.INIT_APP).isEmpty() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                println("server recorded: ${server.queries().map { it.type }}")
            }
            // Drains all started activities and keeps the last one. Null ends the loop, with the
            // current activity as the final screen.
            val next = generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull() ?: break
            activity = start(next)
        }
        val png = File("target/launch/screen.png")
        val root = activity.window.decorView
        // The view is laid out at the configured 411 by 891 dp at xhdpi, which is twice the
        // density, so the bitmap is about 822 by 1782 pixels.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        png.parentFile?.mkdirs()
        // PNG ignores the quality argument. The bytes are written in one go, replacing any earlier
        // screenshot.
        png.writeBytes(ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        println("shown: ${activity.javaClass.name}; screenshot ${png.path}")
        texts(root).forEach { println("  text: $it") }
        server.stop()
    }

    /**
     * Robolectric's setup drives the activity to resumed and visible. Idling afterwards lets
     * anything the screen posted run before the loop inspects it.
     */
    private fun start(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("started: ${cls.name}")
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Walks the view tree depth-first, skipping anything not shown. A TextView gives its non-blank
     * text, and a Compose host gives the Text of its semantics nodes, so Compose screens are read
     * too.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        // With merging off, every node is visited itself, so texts that a parent would merge are
        // listed one by one.
        v is RootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
