package com.alvinix.mdm.services

import com.alvinix.mdm.ClientSettings
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue

/** Asks the server for the client settings (Query CLIENT_SETTINGS); ResponseParser hands the CLIENT_SETTINGS item to [apply]. */
class GetClientSettings {
    fun startCommand() = QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.CLIENT_SETTINGS))

    /** ClientSettings has no field yet, so the reply only confirms the request. */
    fun apply(settings: ClientSettings) {
        Logger.i("[client-settings-received] ${settings.serializedSize} bytes")
    }
}
