// Stand-in for ktor-serialization-kotlinx-protobuf, which no registry here serves: the one function KtorHttpClient
// calls, handing on to ktor-serialization-kotlinx with kotlinx-serialization-protobuf, which do the work.
package io.ktor.serialization.kotlinx.protobuf

import io.ktor.http.ContentType
import io.ktor.serialization.Configuration
import io.ktor.serialization.kotlinx.serialization
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf

/** Registers protobuf (de)serialization for [contentType] with the given [ProtoBuf] format. */
@OptIn(ExperimentalSerializationApi::class)
fun Configuration.protobuf(protoBuf: ProtoBuf = ProtoBuf, contentType: ContentType = ContentType.Application.ProtoBuf) {
    serialization(contentType, protoBuf)
}
