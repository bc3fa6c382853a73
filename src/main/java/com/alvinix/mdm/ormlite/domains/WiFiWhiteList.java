/*
 * Maps the wifiwhitelist table for ORMLite: a generated id and one network's SSID and BSSID.
 * WiFiWhiteListDAOHelper reads all the rows with queryForAll.
 */
package com.alvinix.mdm.ormlite.domains;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One Wi-Fi network that the profile allows: a device on any other network is reported as off
 * the white list.
 */
@DatabaseTable(tableName = "wifiwhitelist")
public class WiFiWhiteList {

    @DatabaseField(generatedId = true, columnName = "a")
    private long id;

    @DatabaseField(columnName = "whitessid")
    private String whiteSsid;

    /**
     * Stored exactly as given: no format, case or non-null rule is applied here.
     */
    @DatabaseField(columnName = "whitebssid")
    private String whiteBssid;

    public String getWhiteSsid() {
        return whiteSsid;
    }

    public void setWhiteSsid(String whiteSsid) {
        this.whiteSsid = whiteSsid;
    }

    public String getWhiteBssid() {
        return whiteBssid;
    }

    public void setWhiteBssid(String whiteBssid) {
        this.whiteBssid = whiteBssid;
    }
}
