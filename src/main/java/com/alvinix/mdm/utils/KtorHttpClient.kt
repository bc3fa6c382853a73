/*
 * Wraps a Ktor HttpClient on the Android engine that talks protobuf to the management server.
 * Every request carries a protobuf Content-Type header by default, and Ktor's own logging is
 * installed at level NONE. send PUTs a ready-made byte payload to the URL from
 * Utils.getMainUrl(prefs) and tags it with a User-Agent. get issues a plain GET to any URL.
 */
package com.alvinix.mdm.utils

import android.content.Context
import android.os.Build
import com.alvinix.mdm.Constants
import com.alvinix.mdm.IPreferenceLookuper
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.userAgent
import io.ktor.serialization.kotlinx.protobuf.protobuf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class KtorHttpClient(private val context: Context, private val prefs: IPreferenceLookuper) {

    val scope = CoroutineScope(Dispatchers.IO)

    val client = HttpClient(Android) {
        install(ContentNegotiation) {
            protobuf()
        }
        install(Logging) {
            // Ktor logging is switched off; the logger discards all messages
            this.logger = object : Logger {
                override fun log(message: String) {
                }
            }
            this.level = LogLevel.NONE
        }
        install(ResponseObserver) {
            onResponse { response ->
            }
        }
        // This applies to get as well as send, so plain GETs also declare a protobuf body type.
        install(DefaultRequest) {
            header(HttpHeaders.ContentType, ContentType.Application.ProtoBuf)
        }
    }

    fun HttpClient.downloadFile(url: String) {

    }

    /**
     * The User-Agent reads as USER_AGENT_ID - MODEL(UUID) - v.VERSION Query: queryType, so each
     * request names the device, the app version and the query kind.
     */
    suspend fun send(data: ByteArray?, queryType: String): HttpResponse = client.put(Utils.getMainUrl(prefs)) {
        userAgent(Constants.USER_AGENT_ID + " - " + Build.MODEL + "(" + Utils.getUUID(
            context
        ) + ")" + " - v." + Utils.getCurrentAppVersion(context) + " Query: " + queryType)

        setBody(data)
    }

    suspend fun get(url: String): HttpResponse = client.get(url)
}
