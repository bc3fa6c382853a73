/*
 * Registers one ResponseParser under tag "ResponseParser", created on first retrieval and shared
 * by every later lookup.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.ResponseParser
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val responseParserModule = Kodein.Module(name = "ResponseParser") {
    bind<ResponseParser>(tag = "ResponseParser") with singleton {
        ResponseParser()
    }
}
