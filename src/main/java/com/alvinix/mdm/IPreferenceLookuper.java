/*
 * Declares the client's persisted settings as getter and setter pairs, which callers obtain by
 * name through Kodein. Timeouts are intervals in milliseconds. Timers are absolute
 * epoch-millisecond times of a checker's next run, so 0 means already due.
 */
package com.alvinix.mdm;

/**
 * The client's settings: the server address, the enrolment state, the checker timeouts (ms) and
 * timers (epoch ms of the next run), and the switches the server sets. Kept in the Settings row.
 */
public interface IPreferenceLookuper {
    String getHttpPath();
    void setHttpPath(String httpPath);
    String getHttpPort();
    void setHttpPort(String httpPort);
    String getRandomHash();
    void setRandomHash(String randomHash);
    /**
     * Tells whether the device is enrolled; the services check this before sending or watching
     * anything.
     */
    boolean getAuthorized();
    void setAuthorized(boolean authorized);
    /**
     * The push token, which may be null before the first token arrives.
     */
    String getGcmId();
    void setGcmId(String gcmId);
    String getUsername();
    void setUsername(String username);
    /**
     * True only when the stored username is non-empty.
     */
    boolean hasUsername();
    String getPassword();
    void setPassword(String password);
    boolean hasPassword();
    String getServerVersion();
    void setServerVersion(String serverVersion);
    /**
     * Write-only: this interface has no getter for the card connection.
     */
    void setCardConnection(boolean cardConnection);

    boolean isShowRepo();
    void setShowRepo(boolean showRepo);
    boolean isSuspendCriticalUpdates();
    void setSuspendCriticalUpdates(boolean suspendCriticalUpdates);
    long getSelfUpdateTimeout();
    void setSelfUpdateTimeout(long selfUpdateTimeout);
    /**
     * PreferenceLookuper stores this next-run time in the row's lastSelfUpdateTimestamp column.
     */
    long getNextSelfUpdateTimestamp();
    void setNextSelfUpdateTimestamp(long nextSelfUpdateTimestamp);

    int getAllowedGpsAction();
    void setAllowedGpsAction(int allowedGpsAction);
    int getBatteryLevel();
    void setBatteryLevel(int batteryLevel);
    /**
     * Enabled is the inverse of the stored bluetooth-locked flag.
     */
    boolean getBluetoothEnabled();
    void setBluetoothEnabled(boolean bluetoothEnabled);
    boolean isUnknownSourceEnabled();
    void setUnknownSourceEnabled(boolean unknownSourceEnabled);
    String getDefaultUserVirusActions();
    void setDefaultUserVirusActions(String defaultUserVirusActions);
    String getAntivirusUpdateServer();
    void setAntivirusUpdateServer(String antivirusUpdateServer);
    String getAvDbEtag();
    void setAvDbEtag(String avDbEtag);
    String getSchedulerDayOfWeek();
    void setSchedulerDayOfWeek(String schedulerDayOfWeek);
    double getSirenPlayingDuration();
    void setSirenPlayingDuration(double sirenPlayingDuration);

    boolean getLowTimings();
    void setLowTimings(boolean lowTimings);
    /**
     * Checker timeouts are stored as doubles and come back truncated to whole milliseconds.
     */
    long getWifiCheckerTimeout();
    void setWifiCheckerTimeout(long timeout);
    long getRestrictionsCheckerTimeout();
    void setRestrictionsCheckerTimeout(long timeout);
    long getAppLockerTimeout();
    void setAppLockerTimeout(long timeout);
    long getDatabaseUpdaterTimeout();
    void setDatabaseUpdaterTimeout(long timeout);
    long getSdcardObserverTimeout();
    void setSdcardObserverTimeout(long timeout);
    long getCommandsCheckerTimeout();
    void setCommandsCheckerTimeout(long timeout);
    long getImOkSenderTimeout();
    void setImOkSenderTimeout(long timeout);
    long getDeviceInfoTimeout();
    void setDeviceInfoTimeout(long timeout);

    /** Sets every timer to 0, so each checker runs on the next pass of the main loop. */
    void resetTimers();
    /**
     * Only seven of the timers that resetTimers clears have accessors in this interface; the rest
     * change only through the reset.
     */
    long getTimerProfileGetter();
    void setTimerProfileGetter(long timer);
    long getTimerDeviceInfoSender();
    void setTimerDeviceInfoSender(long timer);
    long getTimerImOkSender();
    void setTimerImOkSender(long timer);
    long getTimerCommandsChecker();
    void setTimerCommandsChecker(long timer);
    long getTimerRestrictionChecker();
    void setTimerRestrictionChecker(long timer);
    long getTimerSdcardObserverRestarter();
    void setTimerSdcardObserverRestarter(long timer);
    long getTimerDatabaseUpdaterChecker();
    void setTimerDatabaseUpdaterChecker(long timer);
}
