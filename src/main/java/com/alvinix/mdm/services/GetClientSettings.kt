/*
 * Requests the client settings and, when the reply arrives, copies each field the server sent into
 * the shared preferences. Its Kodein is the application context's nearest one with no added
 * modules, and prefs is resolved from there on first use.
 */
package com.alvinix.mdm.services

import com.alvinix.mdm.ClientSettings
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.utils.QueryQueue
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/** Asks the server for the client settings (Query CLIENT_SETTINGS); ResponseParser hands the CLIENT_SETTINGS item to [apply]. */
class GetClientSettings : KodeinAware {
    override val kodein by closestKodein(ContextHolder.context())
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    fun startCommand() = QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.CLIENT_SETTINGS))

    /** Stores each setting the server sent; those it left out keep their values. */
    fun apply(settings: ClientSettings) = with(settings) {
        // The hasX check matters because reading an absent field gives its default (0, false or an
        // empty string), which would otherwise replace the stored value. The siren duration is
        // stored as a Double.
        if (hasSirenPlayingDuration()) prefs.sirenPlayingDuration = sirenPlayingDuration.toDouble()
        if (hasShowRepository()) prefs.isShowRepo = showRepository
        if (hasAllowedGpsAction()) prefs.allowedGpsAction = allowedGpsAction
        if (hasUnknownSourceEnabled()) prefs.isUnknownSourceEnabled = unknownSourceEnabled
        if (hasAntivirusUpdateServer()) prefs.antivirusUpdateServer = antivirusUpdateServer
        if (hasSelfUpdateTimeout()) prefs.selfUpdateTimeout = selfUpdateTimeout
        if (hasWifiCheckerTimeout()) prefs.wifiCheckerTimeout = wifiCheckerTimeout
        if (hasRestrictionsCheckerTimeout()) prefs.restrictionsCheckerTimeout = restrictionsCheckerTimeout
        if (hasAppLockerTimeout()) prefs.appLockerTimeout = appLockerTimeout
        if (hasDatabaseUpdaterTimeout()) prefs.databaseUpdaterTimeout = databaseUpdaterTimeout
        if (hasSdcardObserverTimeout()) prefs.sdcardObserverTimeout = sdcardObserverTimeout
        if (hasCommandsCheckerTimeout()) prefs.commandsCheckerTimeout = commandsCheckerTimeout
        if (hasImOkSenderTimeout()) prefs.imOkSenderTimeout = imOkSenderTimeout
        if (hasDeviceInfoTimeout()) prefs.deviceInfoTimeout = deviceInfoTimeout
        // serializedSize is the byte size of the whole ClientSettings message.
        Logger.i("[client-settings-received] ${serializedSize} bytes")
    }
}
