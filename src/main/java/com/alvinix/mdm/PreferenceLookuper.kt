/*
 * Implements each setting as a read or update of one ORMLite Settings row, fetched fresh from the
 * database on every call. All access locks the PreferenceLookuper class, so one instance's
 * read-modify-write can't interleave with another's. The object caches nothing, so instances are
 * cheap and can be made anywhere, as Constants does on each URL read. The HelperFactory helper
 * must be set before the first call.
 */
package com.alvinix.mdm

import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.Settings
import java.util.UUID

/**
 * IPreferenceLookuper over the single Settings row of the app's database. Every read and write goes
 * to the row, so all instances see the same values. The row is made on first use, with a fresh
 * random hash: the token that the queries carry until the server hands out its own.
 */
class PreferenceLookuper : IPreferenceLookuper {

    /**
     * Fetches the row and runs the getter under the class lock, so two threads' first calls can't
     * both create the row.
     */
    private fun <T> read(get: (Settings) -> T): T = synchronized(PreferenceLookuper::class.java) { get(row()) }

    /**
     * Fetches the current row, applies the change and writes the whole row back, all under one
     * lock, so no other setter can slip in between. Each setter costs one query and one update.
     */
    private fun update(set: (Settings) -> Unit) = synchronized(PreferenceLookuper::class.java) {
        val settings = row()
        set(settings)
        HelperFactory.getHelper().settingsDao.update(settings)
        // The explicit Unit makes the synchronized block, and so each setter, return Unit as the
        // interface's void methods need.
        Unit
    }

    private fun row(): Settings {
        val dao = HelperFactory.getHelper().settingsDao
        // Takes the row with the lowest value in column "a". If the table holds several rows, the
        // others are ignored.
        return dao.queryForFirst(dao.queryBuilder().orderBy("a", true).prepare())
            ?: Settings().also {
                // A random UUID with its dashes removed leaves 32 hex characters.
                it.randomHash = UUID.randomUUID().toString().replace("-", "")
                dao.create(it)
            }
    }

    /**
     * String getters map a null column to "", so callers test with isEmpty rather than for null.
     */
    override fun getHttpPath(): String = read { it.httpPath.orEmpty() }
    override fun setHttpPath(httpPath: String) = update { it.httpPath = httpPath }
    override fun getHttpPort(): String = read { it.httpPort.orEmpty() }
    override fun setHttpPort(httpPort: String) = update { it.httpPort = httpPort }
    override fun getRandomHash(): String = read { it.randomHash.orEmpty() }
    override fun setRandomHash(randomHash: String) = update { it.randomHash = randomHash }
    override fun getAuthorized(): Boolean = read { it.authorized }
    override fun setAuthorized(authorized: Boolean) = update { it.authorized = authorized }
    /**
     * Unlike the other string getters, this one returns null when the push token was never set.
     */
    override fun getGcmId(): String? = read { it.gcmId }
    override fun setGcmId(gcmId: String) = update { it.gcmId = gcmId }
    override fun getUsername(): String = read { it.username.orEmpty() }
    override fun setUsername(username: String) = update { it.username = username }
    /**
     * Goes through the getter, so a null column and "" both count as absent.
     */
    override fun hasUsername(): Boolean = getUsername().isNotEmpty()
    override fun getPassword(): String = read { it.password.orEmpty() }
    override fun setPassword(password: String) = update { it.password = password }
    override fun hasPassword(): Boolean = getPassword().isNotEmpty()
    override fun getServerVersion(): String = read { it.serverVersion.orEmpty() }
    override fun setServerVersion(serverVersion: String) = update { it.serverVersion = serverVersion }
    override fun setCardConnection(cardConnection: Boolean) = update { it.isCardConnection = cardConnection }

    override fun isShowRepo(): Boolean = read { it.isShowRepo }
    override fun setShowRepo(showRepo: Boolean) = update { it.isShowRepo = showRepo }
    override fun isSuspendCriticalUpdates(): Boolean = read { it.suspendCriticalUpdates }
    override fun setSuspendCriticalUpdates(suspendCriticalUpdates: Boolean) = update { it.suspendCriticalUpdates = suspendCriticalUpdates }
    /**
     * A null timeout or timestamp reads as 0.
     */
    override fun getSelfUpdateTimeout(): Long = read { it.selfUpdateTimeout ?: 0L }
    override fun setSelfUpdateTimeout(selfUpdateTimeout: Long) = update { it.selfUpdateTimeout = selfUpdateTimeout }
    /**
     * Reads and writes the column named lastSelfUpdateTimestamp, which here holds the next run's
     * time.
     */
    override fun getNextSelfUpdateTimestamp(): Long = read { it.lastSelfUpdateTimestamp ?: 0L }
    override fun setNextSelfUpdateTimestamp(nextSelfUpdateTimestamp: Long) = update { it.lastSelfUpdateTimestamp = nextSelfUpdateTimestamp }

    override fun getAllowedGpsAction(): Int = read { it.allowedGpsAction }
    override fun setAllowedGpsAction(allowedGpsAction: Int) = update { it.allowedGpsAction = allowedGpsAction }
    override fun getBatteryLevel(): Int = read { it.batteryLevel }
    override fun setBatteryLevel(batteryLevel: Int) = update { it.batteryLevel = batteryLevel }
    /**
     * The row stores the inverse flag, so getter and setter both negate; enabled true saves
     * isBluetoothLocked as false.
     */
    override fun getBluetoothEnabled(): Boolean = read { !it.isBluetoothLocked }
    override fun setBluetoothEnabled(bluetoothEnabled: Boolean) = update { it.isBluetoothLocked = !bluetoothEnabled }
    override fun isUnknownSourceEnabled(): Boolean = read { it.isUnknownSourceEnabled }
    override fun setUnknownSourceEnabled(unknownSourceEnabled: Boolean) = update { it.isUnknownSourceEnabled = unknownSourceEnabled }
    override fun getDefaultUserVirusActions(): String = read { it.defaultUserVirusActions.orEmpty() }
    override fun setDefaultUserVirusActions(defaultUserVirusActions: String) = update { it.defaultUserVirusActions = defaultUserVirusActions }
    override fun getAntivirusUpdateServer(): String = read { it.antivirusUpdateServer.orEmpty() }
    override fun setAntivirusUpdateServer(antivirusUpdateServer: String) = update { it.antivirusUpdateServer = antivirusUpdateServer }
    override fun getAvDbEtag(): String = read { it.avDbEtag.orEmpty() }
    override fun setAvDbEtag(avDbEtag: String) = update { it.avDbEtag = avDbEtag }
    override fun getSchedulerDayOfWeek(): String = read { it.schedulerDayOfWeek.orEmpty() }
    override fun setSchedulerDayOfWeek(schedulerDayOfWeek: String) = update { it.schedulerDayOfWeek = schedulerDayOfWeek }
    override fun getSirenPlayingDuration(): Double = read { it.sirenPlayingDuration }
    override fun setSirenPlayingDuration(sirenPlayingDuration: Double) = update { it.sirenPlayingDuration = sirenPlayingDuration }

    override fun getLowTimings(): Boolean = read { it.isLowTimings }
    override fun setLowTimings(lowTimings: Boolean) = update { it.isLowTimings = lowTimings }
    /**
     * Timeouts are doubles in the row, and toLong truncates, so 300000.9 reads as 300000.
     */
    override fun getWifiCheckerTimeout(): Long = read { it.wifiCheckerTimeout.toLong() }
    /**
     * The millisecond count is widened to a double for storage; a value above 2^53 loses
     * precision.
     */
    override fun setWifiCheckerTimeout(timeout: Long) = update { it.wifiCheckerTimeout = timeout.toDouble() }
    override fun getRestrictionsCheckerTimeout(): Long = read { it.restrictionsCheckerTimeout.toLong() }
    override fun setRestrictionsCheckerTimeout(timeout: Long) = update { it.restrictionsCheckerTimeout = timeout.toDouble() }
    override fun getAppLockerTimeout(): Long = read { it.appLockerTimeout.toLong() }
    override fun setAppLockerTimeout(timeout: Long) = update { it.appLockerTimeout = timeout.toDouble() }
    override fun getDatabaseUpdaterTimeout(): Long = read { it.databaseUpdaterTimeout.toLong() }
    override fun setDatabaseUpdaterTimeout(timeout: Long) = update { it.databaseUpdaterTimeout = timeout.toDouble() }
    override fun getSdcardObserverTimeout(): Long = read { it.sdcardObserverTimeout.toLong() }
    override fun setSdcardObserverTimeout(timeout: Long) = update { it.sdcardObserverTimeout = timeout.toDouble() }
    override fun getCommandsCheckerTimeout(): Long = read { it.commandsCheckerTimeout.toLong() }
    override fun setCommandsCheckerTimeout(timeout: Long) = update { it.commandsCheckerTimeout = timeout.toDouble() }
    override fun getImOkSenderTimeout(): Long = read { it.imOkSenderTimeout.toLong() }
    override fun setImOkSenderTimeout(timeout: Long) = update { it.imOkSenderTimeout = timeout.toDouble() }
    override fun getDeviceInfoTimeout(): Long = read { it.deviceInfoTimeout.toLong() }
    override fun setDeviceInfoTimeout(timeout: Long) = update { it.deviceInfoTimeout = timeout.toDouble() }

    /**
     * Clears eleven timers in one write, more than the seven with accessors, so every checker's
     * next-run time is already past.
     */
    override fun resetTimers() = update {
        it.timerUpdateCheckup = 0
        it.timerWiFiChecker = 0
        it.timerAppLockerChecker = 0
        it.timerDatabaseUpdaterChecker = 0
        it.timerSdcardObserverRestarter = 0
        it.timerRestrictionChecker = 0
        it.timerCommandsChecker = 0
        it.timerImOkSender = 0
        it.timerAppUpdaterService = 0
        it.timerDeviceInfoSender = 0
        it.timerProfileGetter = 0
    }
    /**
     * Timers are Long columns, stored and returned unchanged.
     */
    override fun getTimerProfileGetter(): Long = read { it.timerProfileGetter }
    override fun setTimerProfileGetter(timer: Long) = update { it.timerProfileGetter = timer }
    override fun getTimerDeviceInfoSender(): Long = read { it.timerDeviceInfoSender }
    override fun setTimerDeviceInfoSender(timer: Long) = update { it.timerDeviceInfoSender = timer }
    override fun getTimerImOkSender(): Long = read { it.timerImOkSender }
    override fun setTimerImOkSender(timer: Long) = update { it.timerImOkSender = timer }
    override fun getTimerCommandsChecker(): Long = read { it.timerCommandsChecker }
    override fun setTimerCommandsChecker(timer: Long) = update { it.timerCommandsChecker = timer }
    override fun getTimerRestrictionChecker(): Long = read { it.timerRestrictionChecker }
    override fun setTimerRestrictionChecker(timer: Long) = update { it.timerRestrictionChecker = timer }
    override fun getTimerSdcardObserverRestarter(): Long = read { it.timerSdcardObserverRestarter }
    override fun setTimerSdcardObserverRestarter(timer: Long) = update { it.timerSdcardObserverRestarter = timer }
    override fun getTimerDatabaseUpdaterChecker(): Long = read { it.timerDatabaseUpdaterChecker }
    override fun setTimerDatabaseUpdaterChecker(timer: Long) = update { it.timerDatabaseUpdaterChecker = timer }
}
