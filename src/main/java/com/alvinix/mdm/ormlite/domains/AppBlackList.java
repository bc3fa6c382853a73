/*
 * Maps the appblacklist table for ORMLite: each row is one blocked package, with an int reason
 * code and two flags. APP_PACKAGE and TYPE name the columns that lookups, removals and updates
 * filter on. One package can have several rows, one per type, so a package counts as blocked while
 * any of its rows remains.
 */
package com.alvinix.mdm.ormlite.domains;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One blocked app: a package that the app locker stops when it comes to the foreground.
 * type says why (Constants.BLOCKED_APP_FROM_SERVER, BLOCKED_APP_VIRUS, BLOCKED_APP_UNKNOWN_SOURCE).
 * The boolean getters are named getX (not isX) so Kotlin callers can write "serverBlackList = ...".
 */
@DatabaseTable(tableName = "appblacklist")
public class AppBlackList {

    public static final String APP_PACKAGE = "apppackage";
    public static final String TYPE = "type";

    /**
     * Generated on insert and 0 until the entry is stored. It has no setter, so an update has to
     * start from an entry read back from the table.
     */
    @DatabaseField(generatedId = true, columnName = "a")
    private long id;

    @DatabaseField(columnName = APP_PACKAGE)
    private String appPackage;

    /** Blocked on this device only (true), as opposed to for every device of the server. */
    @DatabaseField(columnName = "blockedfordevice")
    private boolean blockedForDevice;

    /** The entry came with the server's list of blocked applications. */
    @DatabaseField(columnName = "serverblacklist")
    private boolean serverBlackList;

    /**
     * An int reason code. An entry whose type was never set keeps 0, which is not among the codes
     * named in the class comment.
     */
    @DatabaseField(columnName = TYPE)
    private int type;

    public long getId() {
        return id;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public boolean getBlockedForDevice() {
        return blockedForDevice;
    }

    public void setBlockedForDevice(boolean blockedForDevice) {
        this.blockedForDevice = blockedForDevice;
    }

    public boolean getServerBlackList() {
        return serverBlackList;
    }

    public void setServerBlackList(boolean serverBlackList) {
        this.serverBlackList = serverBlackList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
