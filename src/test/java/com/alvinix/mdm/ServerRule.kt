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

    override fun after() = server.stop()

    /** Runs the main looper until [done] holds (the app's network work runs on its own threads). */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
