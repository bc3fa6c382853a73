/*
 * Sends queued protobuf queries to the server over HTTP and hands successful protobuf replies to a
 * response parser. QueryQueue calls send() through the callback registered at construction.
 * checkQueryQueue launches sendQuery, which runs a Request whose call goes through makeHttpRequest
 * to put the next queued body. put labels the packet by parsing it as a Message that wraps a
 * Query, sends it, counts the outgoing bytes and wraps the reply in Response. After each put,
 * checkQueryQueue runs again, so sending repeats while the queue reports entries.
 */
package com.alvinix.mdm.utils

import android.content.Context
import android.content.Intent
import com.alvinix.mdm.CmdmMessage
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.di.responseParserModule
import com.google.protobuf.InvalidProtocolBufferException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import java.io.IOException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class Transport : KodeinAware, ISendQueryCallback {

    /**
     * Every coroutine launched by sendQuery starts on this IO scope, so callers of sendQuery never
     * wait for the network.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val context: Context = ContextHolder.context()

    private val parentKodein by closestKodein(context)

    /**
     * Built lazily: the parent container is extended with responseParserModule the first time one
     * of the tagged instances below is read.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(responseParserModule)
    }
    internal val responseParser: ResponseParser by instance("ResponseParser")
    private val ktorHttpClient: KtorHttpClient by instance("KtorHttpClient")
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    init {
        QueryQueue.setSendQueryCallback(this)
    }
    
    /**
     * Reads the status and content type eagerly in its constructor. handleResponse catches what
     * this constructor throws.
     */
    class Response(private val responseEntity: HttpResponse, prefs: IPreferenceLookuper?) {

        val statusCode: Int = responseEntity.status.value
        /**
         * Exact string match, so a content type that carries parameters, e.g.
         * "application/x-protobuf; charset=utf-8", yields false and sendQuery will not parse the
         * body.
         */
        val isProtobuf: Boolean = responseEntity.headers[HttpHeaders.ContentType] == "application/x-protobuf"

        init {
            // get the location of where to make the call
            if (HttpStatusCode.SeeOther.value == statusCode) {
                // On a 303 the redirect target becomes the stored HTTP path. If the header is
                // absent, the fallback value is stored instead.
                val location = responseEntity.headers["location"] ?: ""
                prefs?.setHttpPath(location)
            }
        }

        /**
         * Suspends while the whole body is read into memory as bytes.
         */
        suspend fun getResponseBody(): ByteArray {
            return responseEntity.body()
        }
    }

    @Throws(URISyntaxException::class)
    suspend fun put(postBody: ByteArray?): Response? {

        // A null body is rejected before any parsing, sending or traffic counting.
        if (postBody == null) {
            return null
        }

        val packetLabel: String =
            try {
                // The label is the Query type inside the message, used for the send call and the
                // traffic statistics. An empty body is labeled "Unknown" without parsing. A body
                // that fails to parse is never sent.
                if (postBody.isNotEmpty()) {
                    Query.parseFrom(CmdmMessage.Message.parseFrom(ResponseParser.checkInput(postBody)).data).type.toString()
                } else "Unknown"
            } catch (e: InvalidProtocolBufferException) {
                Logger.e("InvalidProtocolBufferException: ${e.message}")
                return null
            }

        val responseEntity = try {
            // Any send failure returns null, and no outgoing traffic is recorded for it.
            ktorHttpClient.send(postBody, packetLabel)
        }
        catch (e: Exception) {
            Logger.e("Transport 1 -> Error: ${e.message}")
            return null
        }

        // Counts only the request size, and only after the send returned.
        TrafficStatistic.writeOutgoing(packetLabel, postBody.size.toLong())

        return handleResponse(responseEntity)
    }

    @Throws(URISyntaxException::class)
    suspend fun putWithError(postBody: ByteArray?): Pair<Response?, String?> {

        if (postBody == null) {
            return Pair(null, "postBody: ByteArray == null")
        }

        val packetLabel: String =
            try {
                if (postBody.isNotEmpty()) {
                    Query.parseFrom(CmdmMessage.Message.parseFrom(ResponseParser.checkInput(postBody)).data).type.toString()
                } else "Unknown"
            }
            catch (e: InvalidProtocolBufferException) {
                Logger.e("InvalidProtocolBufferException: ${e.message}")
                return Pair(null, "InvalidProtocolBufferException: ${e.message}")
            }

        val responseEntity = try {
            ktorHttpClient.send(postBody, packetLabel)
        }
        catch (e: Exception) {
            Logger.e("Transport 1 -> Error: ${e.message}")
            return Pair(null, "Error: ${e.message}")
        }

        TrafficStatistic.writeOutgoing(packetLabel, postBody.size.toLong())

        return Pair(handleResponse(responseEntity), null)
    }

    @Throws(URISyntaxException::class)
    suspend fun get(url: String): Response? {

        // Unlike put, exceptions from the client are not caught here and reach the caller.
        val responseEntity:HttpResponse = ktorHttpClient.get(url)

        return handleResponse(responseEntity)
    }

    /**
     * Wraps the reply in Response. A broadcast to the registration receiver is sent only when
     * Response construction throws one of the caught exceptions, with a result code and, for the
     * non-host errors, the message.
     */
    private fun handleResponse(responseEntity: HttpResponse?): Response? {
        if (responseEntity == null) {
            return null
        }

        val intent = Intent(Constants.REGISTRATION_RECEIVER)

        try {
            return Response(responseEntity, prefs)
        }
        catch (e: UnknownHostException) {
            Logger.e(">>>>>>>>>>>>>>>>>>>>>>> UnknownHostException: ${e.localizedMessage}")
            intent.putExtra("result", Constants.HANDLER_UNKNOWN_HOST_ERROR)
        }
        catch (e: IOException) {
            Logger.e(">>>>>>>>>>>>>>>>>>>>>>> IOException: ${e.localizedMessage}")
            intent.putExtra("result", Constants.HANDLER_UNKNOWN_ERROR)
            intent.putExtra("exception", e.message)
        }
        catch (e: IllegalArgumentException) {
            Logger.e(">>>>>>>>>>>>>>>>>>>>>>> IllegalArgumentException: ${e.localizedMessage}")
            intent.putExtra("result", Constants.HANDLER_UNKNOWN_ERROR)
            intent.putExtra("exception", e.message)
        }

        // only failures are broadcast to the registration receiver
        context.sendBroadcast(intent)
        return null
    }

    @Throws(ExecutionException::class, InterruptedException::class, IOException::class, InvalidProtocolBufferException::class)
    fun sendQuery() {

        scope.launch {
            // The Request is created on the main dispatcher. Its call then runs back in this IO
            // coroutine.
            val request = async(Dispatchers.Main) {
                Request()
            }.await()

            val result = request.call()

            val responseStatusCode: Int? = result?.statusCode
            val responseData: ByteArray? = result?.getResponseBody()

            // The body is parsed only for a 200 reply marked as protobuf. For example, a 303 or a
            // 200 with a JSON content type falls to the else branch.
            if (responseStatusCode != null && responseStatusCode == HttpStatusCode.OK.value && responseData != null && result?.isProtobuf == true) {

                val length = responseData.size

                Logger.i("Server response length: $length")

                if (length > 0) {
                    // Parsing runs on the main dispatcher, separately from this network coroutine.
                    scope.launch(Dispatchers.Main) {
                        responseParser.processInputStream(responseData)
                    }
                }
            }
            else {
                responseData?.let {
                    // Non-parsed replies are logged as UTF-8 text, e.g. an HTML error page.
                    Logger.e("SendQuery: ${responseData.toString(Charsets.UTF_8)}")
                }
            }
        }
    }

    private suspend fun makeHttpRequest(): Response? {
        var result: Response? = null
        try {
            // An empty queue or an unreachable host ends the round with no recheck, so sending
            // stops until send() is called again.
            if (QueryQueue.getSize() <= 0 || !Utils.checkIfHostReachable(prefs)) {
                return null
            }
            try {
                result = put(QueryQueue.getNext())
            } catch (e: IndexOutOfBoundsException) {
                // ignored; the queue is checked again below
            } finally {
                // Runs even when put threw, starting the next sendQuery if entries remain; this
                // chains one query per round.
                checkQueryQueue()
            }
        } catch (e: URISyntaxException) {
            Logger.e(e.message.toString())
        }
        return result
    }

    inner class Request {

        @Throws(Exception::class)
        suspend fun call(): Response? {
            return makeHttpRequest()
        }
    }

    override fun send() {
        checkQueryQueue()
    }

    fun checkQueryQueue() {
        // Reads the queue's list size directly, while makeHttpRequest uses getSize().
        if (QueryQueue.queries.size > 0) {
            try {
                // sendQuery only launches a coroutine, so this catch sees only errors from
                // launching. Failures inside the coroutine are not caught here.
                sendQuery()
            } catch (e: Exception) {
                Logger.e("Can not send query to server! Error: ${e.message}")
            }
        } else {
            Logger.i(">>>>>>>>>>>> Query queue is empty  <<<<<<<<<<<<<<<<")
        }
    }
}
