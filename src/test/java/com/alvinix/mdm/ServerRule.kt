/*
 * A JUnit rule: before empties the shared query queue first, then starts MdmServer on the given
 * State and writes its host and port into PreferenceLookuper; after waits for the app's coroutine
 * workers to go quiet and only then stops the server. Tests call await to pump the main looper
 * while network work finishes on other threads.
 */
package com.alvinix.mdm

import android.os.Looper
import com.alvinix.mdm.server.MdmServer
import com.alvinix.mdm.server.State
import com.alvinix.mdm.utils.QueryQueue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Starts the server stand-in for one test and points the app's own server setting at it. */
class ServerRule(private val state: State = State().pin("1234").user("alice", "secret")) : ExternalResource() {
    lateinit var server: MdmServer
    lateinit var prefs: PreferenceLookuper

    override fun before() {
        QueryQueue.queries.clear()   // the queue is process-wide: no query left by an earlier test reaches this server
        server = MdmServer.start(state)
        server.trustInThisJvm()
        prefs = PreferenceLookuper()
        prefs.httpPath = MdmServer.HOST
        prefs.httpPort = server.port().toString()
    }

    override fun after() {
        // The app's coroutines still running (the main loop's IO work) would meet the next test's closed database and
        // fail a later test.
        awaitWorkers()
        server.stop()
    }

    /** Waits until no coroutine worker has been in the app's code for a few looks. */
    fun awaitWorkers() {
        var quiet = 0
        val end = System.currentTimeMillis() + 10_000
        while (quiet < 3 && System.currentTimeMillis() < end) {
            val busy = Thread.getAllStackTraces().any { (thread, stack) ->
                thread.name.startsWith("DefaultDispatcher-worker") && stack.any { it.className.startsWith("com.alvinix.mdm.") } }
            // Three quiet looks in a row, 50 ms apart, end the wait; after 10 s it gives up
            // without failing.
            quiet = if (busy) 0 else quiet + 1
            Thread.sleep(50)
        }
    }

    /** Runs the main looper until [done] holds (the app's network work runs on its own threads). */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            // check throws IllegalStateException after 20 s; the idle after the loop runs whatever
            // the last step posted.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
