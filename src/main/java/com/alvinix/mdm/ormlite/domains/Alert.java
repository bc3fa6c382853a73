/*
 * Maps the alerts table for ORMLite: one row per notification, with a generated id and a creation
 * time. The public constants name the columns that queries filter on: type, violation type, virus
 * package and path, managed package and certificate alias. The other columns have literal names
 * only here. A field that a kind of alert does not use stays null, or 0 for the int. Every field
 * has a setter except id and time, which callers can only read.
 */
package com.alvinix.mdm.ormlite.domains;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of the notifications list: a virus found (name, package or file path), an app the
 * catalogue manages (name, package, action), a certificate, or a policy violation. alertType says
 * which (Constants.VIRUS_ALERT, APP_MANAGEMENT, POLICY_VIOLATIONS...).
 */
@DatabaseTable(tableName = "alerts")
public class Alert {

    /**
     * Column names shared with the DAO queries: renaming a column here also changes the filters
     * built from these constants, so both stay in step.
     */
    public static final String ALERT_TYPE = "alerttype";
    public static final String VIOLATION_TYPE = "violationtype";
    public static final String VIRUS_PACKAGE = "viruspackage";
    public static final String VIRUS_PATH = "viruspath";
    public static final String APP_MANAGE_PACKAGE = "appmanagepackage";
    public static final String CERTIFICATE_ALIAS = "certificatealias";

    /**
     * ORMLite fills this in on insert, so it is 0 on an alert not yet stored. The column is named
     * a, like the id of every other table here.
     */
    @DatabaseField(generatedId = true, columnName = "a")
    private long id;

    /**
     * Holds one of the type constants from the class comment. The remove-by-type and get-by-types
     * queries match this column exactly.
     */
    @DatabaseField(columnName = ALERT_TYPE)
    private String alertType;

    @DatabaseField(columnName = VIOLATION_TYPE)
    private String violationType;

    @DatabaseField(columnName = "virusname")
    private String virusName;

    @DatabaseField(columnName = VIRUS_PACKAGE)
    private String virusPackage;

    @DatabaseField(columnName = VIRUS_PATH)
    private String virusPath;

    @DatabaseField(columnName = "appmanagename")
    private String appManageName;

    @DatabaseField(columnName = APP_MANAGE_PACKAGE)
    private String appManagePackage;

    /**
     * An int code of the step on the managed app. It stays 0 on alerts that are not about app
     * management.
     */
    @DatabaseField(columnName = "appmanageaction")
    private int appManageAction;

    @DatabaseField(columnName = CERTIFICATE_ALIAS)
    private String certificateAlias;

    /**
     * Stamped when the object is built, not when it is stored. On a read ORMLite sets the field to
     * the stored value, and there is no setter to change it.
     */
    @DatabaseField(columnName = "time")
    private long time = System.currentTimeMillis();

    public long getId() {
        return id;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getViolationType() {
        return violationType;
    }

    public void setViolationType(String violationType) {
        this.violationType = violationType;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public String getVirusPackage() {
        return virusPackage;
    }

    public void setVirusPackage(String virusPackage) {
        this.virusPackage = virusPackage;
    }

    public String getVirusPath() {
        return virusPath;
    }

    public void setVirusPath(String virusPath) {
        this.virusPath = virusPath;
    }

    public String getAppManageName() {
        return appManageName;
    }

    public void setAppManageName(String appManageName) {
        this.appManageName = appManageName;
    }

    public String getAppManagePackage() {
        return appManagePackage;
    }

    public void setAppManagePackage(String appManagePackage) {
        this.appManagePackage = appManagePackage;
    }

    public int getAppManageAction() {
        return appManageAction;
    }

    public void setAppManageAction(int appManageAction) {
        this.appManageAction = appManageAction;
    }

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        this.certificateAlias = certificateAlias;
    }

    public long getTime() {
        return time;
    }
}
