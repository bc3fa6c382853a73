/*
 * reply builds a framed server answer of the given type, with server version "2.1", that the tests
 * feed to processInputStream; the outcome is read back from PreferenceLookuper, a subscribed
 * callback and the registration broadcasts. QueryQueue and the wiping flag are process-wide, so
 * the tests reset what they change.
 */
package com.alvinix.mdm

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alvinix.mdm.utils.IResponseCallback
import com.alvinix.mdm.utils.ISendQueryCallback
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.ResponseParser
import com.alvinix.mdm.utils.Utils
import com.google.protobuf.InvalidProtocolBufferException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The framing, the queue and the reply dispatch that every server exchange rests on. */
@RunWith(RobolectricTestRunner::class)
class WireTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun reply(vararg items: Response.Item.Builder, type: Query.Type = Query.Type.ADD_DEVICE): ByteArray {
        val response = Response.newBuilder().setQueryType(type).setServerVersion("2.1")
        items.forEach { response.addItem(it) }
        return Utils.appendLengthToMessage(
            CmdmMessage.Message.newBuilder().setVersion(Constants.API_VERSION).setData(response.build().toByteString()).build().toByteArray()
        )
    }

    @Test
    fun framingRoundTripsAndRejectsBadLength() {
        val body = byteArrayOf(1, 2, 3, 4, 5)
        val framed = Utils.appendLengthToMessage(body)
        // The prefix is the body length as four big-endian bytes: 5 becomes 0, 0, 0, 5.
        assertArrayEquals(byteArrayOf(0, 0, 0, 5, 1, 2, 3, 4, 5), framed)
        assertArrayEquals(body, ResponseParser.checkInput(framed))
        // Cut to 7 bytes, the header still announces 5 but only 3 follow; two bytes cannot even
        // hold the header.
        assertThrows(InvalidProtocolBufferException::class.java) { ResponseParser.checkInput(framed.copyOf(7)) }
        assertThrows(InvalidProtocolBufferException::class.java) { ResponseParser.checkInput(byteArrayOf(0, 0)) }
    }

    @Test
    fun queueStampsTheTokenAndDropsDuplicates() {
        val prefs = PreferenceLookuper()
        // A sender that does nothing, so adding a query does not try to send it; the queue is
        // emptied because the whole process shares it.
        QueryQueue.setSendQueryCallback(object : ISendQueryCallback { override fun send() {} })
        QueryQueue.queries.clear()
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.INIT_APP))
        // The second INIT_APP is dropped as a duplicate, leaving one entry.
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.INIT_APP))
        assertEquals(1, QueryQueue.getSize())
        // getNext returns the framed bytes and removes the entry; they unwrap through checkInput,
        // CmdmMessage and Query in turn.
        val query = Query.parseFrom(CmdmMessage.Message.parseFrom(ResponseParser.checkInput(QueryQueue.getNext())).data)
        assertEquals(Query.Type.INIT_APP, query.type)
        assertEquals(prefs.randomHash, query.token)
        assertEquals(0, QueryQueue.getSize())
    }

    @Test
    fun tokenReplyEnrolsAndErrorReplyReportsItsType() {
        val parser = ResponseParser()
        var answered: Query.Type? = null
        ResponseParser.subscribe(Query.Type.ADD_DEVICE, object : IResponseCallback {
            override fun postResponseProcessing(queryType: Query.Type) { answered = queryType }
        })

        parser.processInputStream(reply(Response.Item.newBuilder().setType(Response.Item.Type.MDM_TOKEN).setMdmToken("tok-1")))
        val prefs = PreferenceLookuper()
        assertEquals("tok-1", prefs.randomHash)
        assertEquals("2.1", prefs.serverVersion)
        assertEquals(Query.Type.ADD_DEVICE, answered)
        assertEquals(Constants.HANDLER_ADD_DEVICE_SUCCESS, lastRegistration().getIntExtra("result", -1))

        val error = Response.Item.Error.newBuilder().setType(Response.Item.Error.Type.AUTH_ERROR).setErrorMsg("Wrong PIN code")
        parser.processInputStream(reply(Response.Item.newBuilder().setType(Response.Item.Type.ERROR).setError(error)))
        val failed = lastRegistration()
        // On an error the broadcast result is the error type's number instead of the success code,
        // with the server's message as the exception.
        assertEquals(Response.Item.Error.Type.AUTH_ERROR.number, failed.getIntExtra("result", -1))
        assertEquals("Wrong PIN code", failed.getStringExtra("exception"))

        // While wiping, a token reply changes nothing; the flag is cleared before the assertion so
        // a failure cannot leave it set for later tests.
        ResponseParser.setWiping(true)
        parser.processInputStream(reply(Response.Item.newBuilder().setType(Response.Item.Type.MDM_TOKEN).setMdmToken("tok-2")))
        ResponseParser.setWiping(false)
        assertEquals("tok-1", prefs.randomHash)
    }

    private fun lastRegistration(): Intent {
        // Broadcasts pile up during the test, so the last registration broadcast belongs to the
        // reply just parsed.
        val sent = shadowOf(app).broadcastIntents.filter { it.action == Constants.REGISTRATION_RECEIVER }
        assertTrue(sent.isNotEmpty())
        return sent.last()
    }
}
