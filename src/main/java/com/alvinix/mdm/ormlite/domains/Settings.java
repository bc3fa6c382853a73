/*
 * Maps one row of the "settings" table to a Java object through ORMLite annotations. The row holds
 * server connection parts, credentials, lock and restriction flags, scheduler values, per-task
 * timeouts and timers, and policy options. ORMLite creates instances with the implicit no-argument
 * constructor and fills each annotated field by reflection, so the fields themselves are what gets
 * stored and loaded. The getters and setters only read and write the in-memory copy; a setter's
 * change reaches the table only when the object is later passed to an ORMLite Dao for create or
 * update. toString builds a multi-line text dump of part of the fields.
 */
package com.alvinix.mdm.ormlite.domains;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite uses this table name both when it creates the table and in every query it builds for
 * this class, so changing it points all Dao calls at a different table. Since no constructor is
 * declared, Java supplies the public no-argument one that ORMLite needs to instantiate rows.
 */
@DatabaseTable(tableName = "settings")
public class Settings {

    /**
     * The database assigns this key when the object is first created, and ORMLite writes it back
     * into the field, so a fresh object holds 0 here until then. The column is named "a", not
     * after the field, so any hand-written SQL must use that name.
     */
    @DatabaseField(generatedId = true, columnName = "a")
    private long id;

    /**
     * Kept as free text; nothing in this class parses or compares it, so its format is whatever
     * the caller writes.
     */
    @DatabaseField(columnName = "avdbetag")
    private String avDbEtag;

    @DatabaseField(columnName = "username")
    private String username;

    /**
     * Holds the string passed to setPassword unchanged; this class applies no transformation on
     * the way in or out.
     */
    @DatabaseField(columnName = "password")
    private String password;

    @DatabaseField(columnName = "httpscheme")
    private String httpScheme;

    @DatabaseField(columnName = "httppath")
    private String httpPath;

    /**
     * Stored as a String, so a value such as "8443" is kept as text and no digit or range check
     * happens here; a caller that needs a number must parse it and handle a malformed value
     * itself.
     */
    @DatabaseField(columnName = "httpport")
    private String httpPort;

    @DatabaseField(columnName = "httppathsegment")
    private String httpPathSegment;

    /**
     * Read through getAuthorized and written through setAuthorized, not through an is-prefixed
     * getter like most flags here, which matters when searching for its uses.
     */
    @DatabaseField(columnName = "isauthorized")
    private boolean isAuthorized;

    @DatabaseField(columnName = "islocked")
    private boolean isLocked;

    @DatabaseField(columnName = "iswifilocked")
    private boolean isWiFiLocked;

    @DatabaseField(columnName = "ispackagedatalocked")
    private boolean isPackageDataLocked;

    @DatabaseField(columnName = "iscameralocked")
    private boolean isCameraLocked;

    @DatabaseField(columnName = "isbluetoothlocked")
    private boolean isBluetoothLocked;

    /**
     * Written through setAllowBackgroundDataEnabled but read through isBackgroundDataEnabled; the
     * two accessor names differ, so a search for one will not find the other.
     */
    @DatabaseField(columnName = "isbackgrounddataenabled")
    private boolean isBackgroundDataEnabled;

    @DatabaseField(columnName = "isunknownsourceenabled")
    private boolean isUnknownSourceEnabled;

    @DatabaseField(columnName = "antivirusupdateserver")
    private String antivirusUpdateServer;

    @DatabaseField(columnName = "gcmid")
    private String gcmId;

    @DatabaseField(columnName = "currentprofilename")
    private String currentProfileName;

    @DatabaseField(columnName = "currentprofiledescription")
    private String currentProfileDescription;

    /**
     * This text column holds a whole list in one value; the class neither splits, joins nor
     * validates it, so any separator format is fixed only by the code that builds the string.
     */
    @DatabaseField(columnName = "corporatefolders")
    private String corporateFolders;

    /**
     * Another single text column; its contents are stored exactly as the setter receives them,
     * including null.
     */
    @DatabaseField(columnName = "defaultuservirusactions")
    private String defaultUserVirusActions;

    /**
     * The per-task timeouts are double while the matching timers further down are long; a timeout
     * of 1.5 keeps its fraction here, but a plain (long) cast into a timer field would leave 1.
     */
    @DatabaseField(columnName = "wificheckertimeout")
    private double wifiCheckerTimeout;

    @DatabaseField(columnName = "applockertimeout")
    private double appLockerTimeout;

    @DatabaseField(columnName = "databaseupdatertimeout")
    private double databaseUpdaterTimeout;

    @DatabaseField(columnName = "sdcardobservertimeout")
    private double sdcardObserverTimeout;

    @DatabaseField(columnName = "restrictionscheckertimeout")
    private double restrictionsCheckerTimeout;

    @DatabaseField(columnName = "commandscheckertimeout")
    private double commandsCheckerTimeout;

    /**
     * The field name and its column name differ; ORMLite maps by columnName, so renaming the field
     * is harmless, but changing the column string would stop existing rows from loading into this
     * field.
     */
    @DatabaseField(columnName = "imokcheckertimeout")
    private double imOkSenderTimeout;

    /**
     * The day of week is text while start time and period below are int; no range is applied to
     * any of them, so a negative period or an out-of-range start time is stored as given.
     */
    @DatabaseField(columnName = "schedulerdayofweek")
    private String schedulerDayOfWeek;

    @DatabaseField(columnName = "schedulerstarttime")
    private int schedulerStartTime;

    @DatabaseField(columnName = "schedulerperiod")
    private int schedulerPeriod;

    /**
     * A plain int with no bound enforced here; a new object holds 0 until a value is set or
     * loaded.
     */
    @DatabaseField(columnName = "batterylevel")
    private int batteryLevel;

    @DatabaseField(columnName = "lowtimings")
    private boolean lowTimings;

    @DatabaseField(columnName = "sirenplayingduration")
    private double sirenPlayingDuration;

    /**
     * This and the next two strings are stored as passed. In toString they appear without the
     * single quotes used for earlier strings, so a null prints as lockScreenPassword=null rather
     * than lockScreenPassword='null'.
     */
    @DatabaseField(columnName = "lockscreenpassword")
    private String lockScreenPassword;

    @DatabaseField(columnName = "lockscreenmessage")
    private String lockScreenMessage;

    @DatabaseField(columnName = "uninstallpassword")
    private String uninstallPassword;

    @DatabaseField(columnName = "wifialwayson")
    private boolean wifiAlwaysOn;

    @DatabaseField(columnName = "storageencrypted")
    private boolean storageEncrypted;

    @DatabaseField(columnName = "usessl")
    private boolean useSsl;

    @DatabaseField(columnName = "deviceinfotimeout")
    private double deviceInfoTimeout;

    /**
     * The column name differs from the field and accessor names; what is stored is exactly the
     * boolean given to setVerifyAppRequired, and isVerifyAppRequired returns it as is.
     */
    @DatabaseField(columnName = "isverifyappoptional")
    private boolean isVerifyAppRequired;

    @DatabaseField(columnName = "gcmprojectid")
    private String gcmProjectId;

    @DatabaseField(columnName = "installcertificate")
    private boolean installCertificate;

    @DatabaseField(columnName = "terminatemalwareprocess")
    private boolean terminateMalwareProcess;

    /**
     * Action values are held as bare int codes; this class gives them no meaning and does not
     * check them, so any int, including 0 on a new object, is stored.
     */
    @DatabaseField(columnName = "allowedoffcellularaction")
    private int allowedOffCellularAction;

    @DatabaseField(columnName = "allowedoffwifiaction")
    private int allowedOffWifiAction;

    /**
     * A threshold count with no check here; zero or a negative number is stored as given, and any
     * interpretation is left to the reader of the value.
     */
    @DatabaseField(columnName = "maxnumfailedpassattemptsforwipe")
    private int maxNumFailedPassAttemptsForWipe;

    @DatabaseField(columnName = "ispasstokenapproved")
    private boolean isPassTokenApproved;

    @DatabaseField(columnName = "cardconnection")
    private boolean cardConnection;

    /**
     * Held as plain text; the class does not parse it into numbers, so any version comparison is
     * up to the caller.
     */
    @DatabaseField(columnName = "serverversion")
    private String serverVersion;

    @DatabaseField(columnName = "allowedgpsaction")
    private int allowedGpsAction;

    @DatabaseField(columnName = "uninstallaction")
    private int uninstallAction;

    /**
     * The timer fields are long and stay 0 until set; none of them is printed by toString, so a
     * dump of this object will not show them.
     */
    @DatabaseField(columnName = "timerwifichecker")
    private long timerWiFiChecker;

    @DatabaseField(columnName = "timerapplockerchecker")
    private long timerAppLockerChecker;

    @DatabaseField(columnName = "timerdatabaseupdaterchecker")
    private long timerDatabaseUpdaterChecker;

    @DatabaseField(columnName = "timersdcardobserverrestarter")
    private long timerSdcardObserverRestarter;

    @DatabaseField(columnName = "timerrestrictionchecker")
    private long timerRestrictionChecker;

    @DatabaseField(columnName = "timercommandschecker")
    private long timerCommandsChecker;

    @DatabaseField(columnName = "timerimoksender")
    private long timerImOkSender;

    @DatabaseField(columnName = "timerappupdaterservice")
    private long timerAppUpdaterService;

    @DatabaseField(columnName = "timerdeviceinfosender")
    private long timerDeviceInfoSender;

    @DatabaseField(columnName = "timerprofilegetter")
    private long timerProfileGetter;

    //KNOX params

    @DatabaseField(columnName = "knoxallowgpsprovider")
    private boolean knoxAllowGpsProvider;

    /**
     * Like the other flags here these are primitive booleans, so a new object starts with false
     * for every one until a value is set or loaded.
     */
    @DatabaseField(columnName = "knoxallownetworkprovider")
    private boolean knoxAllowNetworkProvider;

    @DatabaseField(columnName = "knoxallowmocklocation")
    private boolean knoxAllowMockLocation;

    @DatabaseField(columnName = "knoxisgpson")
    private boolean knoxIsGpsOn;

    @DatabaseField(columnName = "kioskpassword")
    private String kioskPassword;

    /**
     * Several kiosk entries live in this one text column; the class stores the string unchanged
     * and does not split it.
     */
    @DatabaseField(columnName = "kioskapps")
    private String kioskApps;

    /**
     * An int threshold with no bound applied; it is not included in toString output.
     */
    @DatabaseField(columnName = "maxnumfailedpassattemptsforsneakpeak")
    private int maxNumFailedPassAttemptsForSneakPeak;

    /**
     * Only the setter and loading from the table put a value here; nothing in this class generates
     * or checks it.
     */
    @DatabaseField(columnName = "randomhash")
    private String randomHash;

    /**
     * One text column for the whole list; its format is set by whoever writes it.
     */
    @DatabaseField(columnName = "firewallblockedurls")
    private String firewallBlockedUrls;

    @DatabaseField(columnName = "sendinfodistribution")
    private boolean sendInfoDistribution;

    @DatabaseField(columnName = "enableupdatecheckup")
    private boolean enableUpdateCheckup;

    /**
     * A long timer like those above, paired with the enableUpdateCheckup flag; neither appears in
     * toString.
     */
    @DatabaseField(columnName = "timerupdatecheckup")
    private long timerUpdateCheckup;

    @DatabaseField(columnName = "showrepo")
    private boolean showRepo;

    /**
     * Boxed Long, unlike the primitive numbers above, so it can be null; on a new object it is
     * null, and unboxing it, as in long t = getSelfUpdateTimeout(), throws NullPointerException.
     */
    @DatabaseField(columnName = "selfupdatetimeout")
    private Long selfUpdateTimeout;

    /**
     * This column name keeps mixed case, unlike the lower-case names elsewhere; ORMLite uses the
     * string as written when it builds SQL, so it must match the existing column.
     */
    @DatabaseField(columnName = "lastSelfUpdateTimestamp")
    private Long lastSelfUpdateTimestamp;

    /**
     * Read through getSuspendCriticalUpdates rather than an is-prefixed getter.
     */
    @DatabaseField(columnName = "suspendcriticalupdates")
    private boolean suspendCriticalUpdates;

    /**
     * The accessors for this field and the next keep a lower-case c after get and set:
     * getcWatchUrl, setcWatchUrl, getcWatchToken, setcWatchToken.
     */
    @DatabaseField(columnName = "cwatchurl")
    private String cWatchUrl;

    @DatabaseField(columnName = "cwatchtoken")
    private String cWatchToken;

    public long getTimerUpdateCheckup() {
        return timerUpdateCheckup;
    }

    public void setTimerUpdateCheckup(long timerUpdateCheckup) {
        this.timerUpdateCheckup = timerUpdateCheckup;
    }

    public boolean isEnableUpdateCheckup() {
        return enableUpdateCheckup;
    }

    public void setEnableUpdateCheckup(boolean enableUpdateCheckup) {
        this.enableUpdateCheckup = enableUpdateCheckup;
    }

    /**
     * Returns the stored URL string as is, null on a new object; no format check happens here or
     * in the setter.
     */
    public String getcWatchUrl() {
        return cWatchUrl;
    }

    public void setcWatchUrl(String cWatchUrl) {
        this.cWatchUrl = cWatchUrl;
    }

    public String getcWatchToken() {
        return cWatchToken;
    }

    public void setcWatchToken(String cWatchToken) {
        this.cWatchToken = cWatchToken;
    }

    /**
     * Returns the raw int code; 0 on a new object, since no default is assigned.
     */
    public int getAllowedGpsAction() {
        return allowedGpsAction;
    }

    public void setAllowedGpsAction(int allowedGpsAction) {
        this.allowedGpsAction = allowedGpsAction;
    }

    public int getUninstallAction() {
        return uninstallAction;
    }

    public void setUninstallAction(int uninstallAction) {
        this.uninstallAction = uninstallAction;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public boolean isCardConnection() {
        return cardConnection;
    }

    public void setCardConnection(boolean cardConnection) {
        this.cardConnection = cardConnection;
    }

    /**
     * These Knox getters return the stored primitive flags directly, false until set or loaded.
     */
    public boolean isKnoxAllowGpsProvider() {
        return knoxAllowGpsProvider;
    }

    public void setKnoxAllowGpsProvider(boolean knoxAllowGpsProvider) {
        this.knoxAllowGpsProvider = knoxAllowGpsProvider;
    }

    public boolean isKnoxAllowNetworkProvider() {
        return knoxAllowNetworkProvider;
    }

    public void setKnoxAllowNetworkProvider(boolean knoxAllowNetworkProvider) {
        this.knoxAllowNetworkProvider = knoxAllowNetworkProvider;
    }

    public boolean isKnoxAllowMockLocation() {
        return knoxAllowMockLocation;
    }

    public void setKnoxAllowMockLocation(boolean knoxAllowMockLocation) {
        this.knoxAllowMockLocation = knoxAllowMockLocation;
    }

    public String getKioskPassword() {
        return kioskPassword;
    }

    public void setKioskPassword(String kioskPassword) {
        this.kioskPassword = kioskPassword;
    }

    /**
     * Returns 0 until the database has assigned a key on create.
     */
    public long getId() {
        return id;
    }

    /**
     * ORMLite matches updates and deletes by this id, so setting it on an existing object changes
     * which row a later update writes to.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHttpScheme() {
        return httpScheme;
    }

    public void setHttpScheme(String httpScheme) {
        this.httpScheme = httpScheme;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public String getHttpPort() {
        return httpPort;
    }

    /**
     * Accepts any string, including empty or non-numeric text, because the port is kept as a
     * String.
     */
    public void setHttpPort(String httpPort) {
        this.httpPort = httpPort;
    }

    /**
     * Uses a get prefix for a boolean, unlike most flag getters in this class.
     */
    public boolean getAuthorized() {
        return isAuthorized;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public String getHttpPathSegment() {
        return httpPathSegment;
    }

    public void setHttpPathSegment(String httpPathSegment) {
        this.httpPathSegment = httpPathSegment;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isWiFiLocked() {
        return isWiFiLocked;
    }

    public void setWiFiLocked(boolean isWiFiLocked) {
        this.isWiFiLocked = isWiFiLocked;
    }

    public boolean isCameraLocked() {
        return isCameraLocked;
    }

    public void setCameraLocked(boolean cameraLocked) {
        isCameraLocked = cameraLocked;
    }

    public boolean isBluetoothLocked() {
        return isBluetoothLocked;
    }

    public void setBluetoothLocked(boolean bluetoothLocked) {
        isBluetoothLocked = bluetoothLocked;
    }

    public String getAntivirusUpdateServer() {
        return antivirusUpdateServer;
    }

    public void setAntivirusUpdateServer(String antivirusUpdateServer) {
        this.antivirusUpdateServer = antivirusUpdateServer;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getCurrentProfileName() {
        return currentProfileName;
    }

    public void setCurrentProfileName(String currentProfileName) {
        this.currentProfileName = currentProfileName;
    }

    public String getCurrentProfileDescription() {
        return currentProfileDescription;
    }

    public void setCurrentProfileDescription(String currentProfileDescription) {
        this.currentProfileDescription = currentProfileDescription;
    }

    public boolean isBackgroundDataEnabled() {
        return isBackgroundDataEnabled;
    }

    /**
     * The setter's name carries "Allow" while the field and its getter do not; it writes the same
     * isBackgroundDataEnabled field.
     */
    public void setAllowBackgroundDataEnabled(boolean allowBackgroundDataEnabled) {
        isBackgroundDataEnabled = allowBackgroundDataEnabled;
    }

    public String getCorporateFolders() {
        return corporateFolders;
    }

    public void setCorporateFolders(String corporateFolders) {
        this.corporateFolders = corporateFolders;
    }

    public String getDefaultUserVirusActions() {
        return defaultUserVirusActions;
    }

    public void setDefaultUserVirusActions(String defaultUserVirusActions) {
        this.defaultUserVirusActions = defaultUserVirusActions;
    }

    /**
     * Returns the stored double unchanged; the class attaches no unit and applies no minimum, so 0
     * or a negative value comes back as set.
     */
    public double getWifiCheckerTimeout() {
        return wifiCheckerTimeout;
    }

    public void setWifiCheckerTimeout(double wifiCheckerTimeout) {
        this.wifiCheckerTimeout = wifiCheckerTimeout;
    }

    public double getAppLockerTimeout() {
        return appLockerTimeout;
    }

    public void setAppLockerTimeout(double appLockerTimeout) {
        this.appLockerTimeout = appLockerTimeout;
    }

    public double getDatabaseUpdaterTimeout() {
        return databaseUpdaterTimeout;
    }

    public void setDatabaseUpdaterTimeout(double databaseUpdaterTimeout) {
        this.databaseUpdaterTimeout = databaseUpdaterTimeout;
    }

    public double getSdcardObserverTimeout() {
        return sdcardObserverTimeout;
    }

    public void setSdcardObserverTimeout(double sdcardObserverTimeout) {
        this.sdcardObserverTimeout = sdcardObserverTimeout;
    }

    public double getRestrictionsCheckerTimeout() {
        return restrictionsCheckerTimeout;
    }

    public void setRestrictionsCheckerTimeout(double restrictionsCheckerTimeout) {
        this.restrictionsCheckerTimeout = restrictionsCheckerTimeout;
    }

    public double getCommandsCheckerTimeout() {
        return commandsCheckerTimeout;
    }

    public void setCommandsCheckerTimeout(double commandsCheckerTimeout) {
        this.commandsCheckerTimeout = commandsCheckerTimeout;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public boolean isLowTimings() {
        return lowTimings;
    }

    public void setLowTimings(boolean lowTimings) {
        this.lowTimings = lowTimings;
    }

    public double getImOkSenderTimeout() {
        return imOkSenderTimeout;
    }

    public void setImOkSenderTimeout(double imOkSenderTimeout) {
        this.imOkSenderTimeout = imOkSenderTimeout;
    }

    public boolean isUnknownSourceEnabled() {
        return isUnknownSourceEnabled;
    }

    public void setUnknownSourceEnabled(boolean unknownSourceEnabled) {
        isUnknownSourceEnabled = unknownSourceEnabled;
    }

    public String getSchedulerDayOfWeek() {
        return schedulerDayOfWeek;
    }

    public void setSchedulerDayOfWeek(String schedulerDayOfWeek) {
        this.schedulerDayOfWeek = schedulerDayOfWeek;
    }

    /**
     * A plain int; the class does not check that it falls within any day or hour range.
     */
    public int getSchedulerStartTime() {
        return schedulerStartTime;
    }

    public void setSchedulerStartTime(int schedulerStartTime) {
        this.schedulerStartTime = schedulerStartTime;
    }

    public int getSchedulerPeriod() {
        return schedulerPeriod;
    }

    public void setSchedulerPeriod(int schedulerPeriod) {
        this.schedulerPeriod = schedulerPeriod;
    }

    public boolean isPackageDataLocked() {
        return isPackageDataLocked;
    }

    public void setPackageDataLocked(boolean packageDataLocked) {
        isPackageDataLocked = packageDataLocked;
    }

    public double getSirenPlayingDuration() {
        return sirenPlayingDuration;
    }

    public void setSirenPlayingDuration(double sirenPlayingDuration) {
        this.sirenPlayingDuration = sirenPlayingDuration;
    }

    public String getLockScreenPassword() {
        return lockScreenPassword;
    }

    public void setLockScreenPassword(String lockScreenPassword) {
        this.lockScreenPassword = lockScreenPassword;
    }

    public String getLockScreenMessage() {
        return lockScreenMessage;
    }

    public void setLockScreenMessage(String lockScreenMessage) {
        this.lockScreenMessage = lockScreenMessage;
    }

    public String getUninstallPassword() {
        return uninstallPassword;
    }

    public void setUninstallPassword(String uninstallPassword) {
        this.uninstallPassword = uninstallPassword;
    }

    public boolean isWifiAlwaysOn() {
        return wifiAlwaysOn;
    }

    public void setWifiAlwaysOn(boolean wifiAlwaysOn) {
        this.wifiAlwaysOn = wifiAlwaysOn;
    }

    public boolean isStorageEncrypted() {
        return storageEncrypted;
    }

    public void setStorageEncrypted(boolean storageEncrypted) {
        this.storageEncrypted = storageEncrypted;
    }

    /**
     * Uses a get prefix for a boolean, like getAuthorized and getSuspendCriticalUpdates.
     */
    public boolean getUseSsl() {
        return useSsl;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    public double getDeviceInfoTimeout() {
        return deviceInfoTimeout;
    }

    public void setDeviceInfoTimeout(double deviceInfoTimeout) {
        this.deviceInfoTimeout = deviceInfoTimeout;
    }

    public boolean isVerifyAppRequired() {
        return isVerifyAppRequired;
    }

    public void setVerifyAppRequired(boolean verifyAppRequired) {
        isVerifyAppRequired = verifyAppRequired;
    }

    public boolean isInstallCertificate() {
        return installCertificate;
    }

    public void setInstallCertificate(boolean installCertificate) {
        this.installCertificate = installCertificate;
    }

    /**
     * Returns the stored long timer value; 0 means it has never been set on this object or in the
     * loaded row.
     */
    public long getTimerWiFiChecker() {
        return timerWiFiChecker;
    }

    public void setTimerWiFiChecker(long timerWiFiChecker) {
        this.timerWiFiChecker = timerWiFiChecker;
    }

    public long getTimerAppLockerChecker() {
        return timerAppLockerChecker;
    }

    public void setTimerAppLockerChecker(long timerAppLockerChecker) {
        this.timerAppLockerChecker = timerAppLockerChecker;
    }

    public long getTimerDatabaseUpdaterChecker() {
        return timerDatabaseUpdaterChecker;
    }

    public void setTimerDatabaseUpdaterChecker(long timerDatabaseUpdaterChecker) {
        this.timerDatabaseUpdaterChecker = timerDatabaseUpdaterChecker;
    }

    public long getTimerSdcardObserverRestarter() {
        return timerSdcardObserverRestarter;
    }

    public void setTimerSdcardObserverRestarter(long timerSdcardObserverRestarter) {
        this.timerSdcardObserverRestarter = timerSdcardObserverRestarter;
    }

    public long getTimerRestrictionChecker() {
        return timerRestrictionChecker;
    }

    public void setTimerRestrictionChecker(long timerRestrictionChecker) {
        this.timerRestrictionChecker = timerRestrictionChecker;
    }

    public long getTimerCommandsChecker() {
        return timerCommandsChecker;
    }

    public void setTimerCommandsChecker(long timerCommandsChecker) {
        this.timerCommandsChecker = timerCommandsChecker;
    }

    public long getTimerImOkSender() {
        return timerImOkSender;
    }

    public void setTimerImOkSender(long timerImOkSender) {
        this.timerImOkSender = timerImOkSender;
    }

    public long getTimerAppUpdaterService() {
        return timerAppUpdaterService;
    }

    public void setTimerAppUpdaterService(long timerAppUpdaterService) {
        this.timerAppUpdaterService = timerAppUpdaterService;
    }

    public long getTimerDeviceInfoSender() {
        return timerDeviceInfoSender;
    }

    public void setTimerDeviceInfoSender(long timerDeviceInfoSender) {
        this.timerDeviceInfoSender = timerDeviceInfoSender;
    }

    public long getTimerProfileGetter() {
        return timerProfileGetter;
    }

    public void setTimerProfileGetter(long timerProfileGetter) {
        this.timerProfileGetter = timerProfileGetter;
    }

    /**
     * Returns the stored threshold with no adjustment; zero or negative values come back as set.
     */
    public int getMaxNumFailedPassAttemptsForWipe() {
        return maxNumFailedPassAttemptsForWipe;
    }

    public void setMaxNumFailedPassAttemptsForWipe(int maxNumFailedPassAttemptsForWipe) {
        this.maxNumFailedPassAttemptsForWipe = maxNumFailedPassAttemptsForWipe;
    }

    public boolean isPassTokenApproved() {
        return isPassTokenApproved;
    }

    public void setPassTokenApproved(boolean passTokenApproved) {
        isPassTokenApproved = passTokenApproved;
    }

    @Override
    public String toString() {
        // Joins the fields with string concatenation, each preceded by a newline so every entry
        // lands on its own line. Null strings print as the word null, for example username='null',
        // and doubles print with a decimal point, so a timeout of 0 shows as
        // wifiCheckerTimeout=0.0. Only the fields listed from id through cardConnection appear;
        // avDbEtag, serverVersion, the timers and everything declared after cardConnection are
        // left out, so a new field shows up here only if it is appended by hand.
        return "Settings{" +
                "  \nid=" + id +
                ", \nusername='" + username + '\'' +
                ", \npassword='" + password + '\'' +
                ", \nhttpScheme='" + httpScheme + '\'' +
                ", \nhttpPath='" + httpPath + '\'' +
                ", \nhttpPort='" + httpPort + '\'' +
                ", \nhttpPathSegment='" + httpPathSegment + '\'' +
                ", \nisAuthorized=" + isAuthorized +
                ", \nisLocked=" + isLocked +
                ", \nisWiFiLocked=" + isWiFiLocked +
                ", \nisPackageDataLocked=" + isPackageDataLocked +
                ", \nisCameraLocked=" + isCameraLocked +
                ", \nisBluetoothLocked=" + isBluetoothLocked +
                ", \nisBackgroundDataEnabled=" + isBackgroundDataEnabled +
                ", \nisUnknownSourceEnabled=" + isUnknownSourceEnabled +
                ", \nantivirusUpdateServer='" + antivirusUpdateServer + '\'' +
                ", \ngcmId='" + gcmId + '\'' +
                ", \ncurrentProfileName='" + currentProfileName + '\'' +
                ", \ncurrentProfileDescription='" + currentProfileDescription + '\'' +
                ", \ncorporateFolders='" + corporateFolders + '\'' +
                ", \ndefaultUserVirusActions='" + defaultUserVirusActions + '\'' +
                ", \nwifiCheckerTimeout=" + wifiCheckerTimeout +
                ", \nappLockerTimeout=" + appLockerTimeout +
                ", \ndatabaseUpdaterTimeout=" + databaseUpdaterTimeout +
                ", \nsdcardObserverTimeout=" + sdcardObserverTimeout +
                ", \nrestrictionsCheckerTimeout=" + restrictionsCheckerTimeout +
                ", \ncommandsCheckerTimeout=" + commandsCheckerTimeout +
                ", \nimOkSenderTimeout=" + imOkSenderTimeout +
                ", \nschedulerDayOfWeek='" + schedulerDayOfWeek + '\'' +
                ", \nschedulerStartTime=" + schedulerStartTime +
                ", \nschedulerPeriod=" + schedulerPeriod +
                ", \nbatteryLevel=" + batteryLevel +
                ", \nlowTimings=" + lowTimings +
                ", \nsirenPlayingDuration=" + sirenPlayingDuration +
                ", \nlockScreenPassword=" + lockScreenPassword +
                ", \nlockScreenMessage=" + lockScreenMessage +
                ", \nuninstallPassword=" + uninstallPassword +
                ", \nwifiAlwaysOn=" + wifiAlwaysOn +
                ", \nstorageEncrypted=" + storageEncrypted +
                ", \nuseSsl=" + useSsl +
                ", \ndeviceInfoTimeout=" + deviceInfoTimeout +
                ", \nisVerifyAppRequired=" + isVerifyAppRequired +
                ", \ngcmProjectId=" + gcmProjectId +
                ", \ninstallCertificate=" + installCertificate +
                ", \nterminateMalwareProcess=" + terminateMalwareProcess +
                ", \nallowedOffCellularAction=" + allowedOffCellularAction +
                ", \nallowedOffWifiAction=" + allowedOffWifiAction +
                ", \ncardConnection=" + cardConnection +
                '}';
    }

    public String getGcmProjectId() {
        return gcmProjectId;
    }

    public void setGcmProjectId(String gcmProjectId) {
        this.gcmProjectId = gcmProjectId;
    }

    public boolean isTerminateMalwareProcess() {
        return terminateMalwareProcess;
    }

    public void setTerminateMalwareProcess(boolean terminateMalwareProcess) {
        this.terminateMalwareProcess = terminateMalwareProcess;
    }

    public int getAllowedOffCellularAction() {
        return allowedOffCellularAction;
    }

    public void setAllowedOffCellularAction(int allowedOffCellularAction) {
        this.allowedOffCellularAction = allowedOffCellularAction;
    }

    public int getAllowedOffWifiAction() {
        return allowedOffWifiAction;
    }

    public void setAllowedOffWifiAction(int allowedOffWifiAction) {
        this.allowedOffWifiAction = allowedOffWifiAction;
    }

    /**
     * Returns the stored int; nothing bounds it.
     */
    public int getMaxNumFailedPassAttemptsForSneakPeak() {
        return maxNumFailedPassAttemptsForSneakPeak;
    }

    public void setMaxNumFailedPassAttemptsForSneakPeak(int maxNumFailedPassAttemptsForSneakPeak) {
        this.maxNumFailedPassAttemptsForSneakPeak = maxNumFailedPassAttemptsForSneakPeak;
    }

    /**
     * Returns the stored string unchanged, null if it was never set.
     */
    public String getRandomHash() {
        return randomHash;
    }

    public void setRandomHash(String randomHash) {
        this.randomHash = randomHash;
    }

    public boolean isKnoxIsGpsOn() {
        return knoxIsGpsOn;
    }

    public void setKnoxIsGpsOn(boolean knoxIsGpsOn) {
        this.knoxIsGpsOn = knoxIsGpsOn;
    }

    /**
     * Returns the whole list as one string; splitting it is up to the caller.
     */
    public String getFirewallBlockedUrls() {
        return firewallBlockedUrls;
    }

    public void setFirewallBlockedUrls(String firewallBlockedUrls) {
        this.firewallBlockedUrls = firewallBlockedUrls;
    }

    public boolean isSendInfoDistribution() {
        return sendInfoDistribution;
    }

    public void setSendInfoDistribution(boolean sendInfoDistribution) {
        this.sendInfoDistribution = sendInfoDistribution;
    }

    public boolean isShowRepo() {
        return showRepo;
    }

    public void setShowRepo(boolean showRepo) {
        this.showRepo = showRepo;
    }

    public String getAvDbEtag() {
        return avDbEtag;
    }

    public void setAvDbEtag(String avDbEtag) {
        this.avDbEtag = avDbEtag;
    }

    /**
     * May return null, because the field is a boxed Long; callers must check for null before
     * unboxing.
     */
    public Long getSelfUpdateTimeout() {
        return selfUpdateTimeout;
    }

    /**
     * Accepts null, which clears the value; once the object is written through a Dao, the column
     * holds that null.
     */
    public void setSelfUpdateTimeout(Long selfUpdateTimeout) {
        this.selfUpdateTimeout = selfUpdateTimeout;
    }

    /**
     * Also a boxed Long that is null until set, so the same null check applies before arithmetic
     * such as subtracting it from the current time.
     */
    public Long getLastSelfUpdateTimestamp() {
        return lastSelfUpdateTimestamp;
    }

    public void setLastSelfUpdateTimestamp(Long lastSelfUpdateTimestamp) {
        this.lastSelfUpdateTimestamp = lastSelfUpdateTimestamp;
    }

    /**
     * Returns the primitive flag, false on a new object.
     */
    public boolean getSuspendCriticalUpdates() {
        return suspendCriticalUpdates;
    }

    public void setSuspendCriticalUpdates(boolean suspendCriticalUpdates) {
        this.suspendCriticalUpdates = suspendCriticalUpdates;
    }

    /**
     * Returns the single stored string of kiosk entries as written by setKioskApps, null if never
     * set.
     */
    public String getKioskApps() {
        return kioskApps;
    }

    public void setKioskApps(String kioskApps) {
        this.kioskApps = kioskApps;
    }
}
