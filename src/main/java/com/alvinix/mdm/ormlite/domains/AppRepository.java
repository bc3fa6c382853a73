/*
 * Maps the apprepository table for ORMLite: one row per catalogue app. Each row keeps what the
 * server listed (name, package, version, description, category, URLs, server id and flags) and the
 * device's own state (installed flag and pending action). The public constants name the columns
 * that queries filter on: id, action, installed flag, package and required flag. Getters and
 * setters pass fields through unchanged, except setIconUrl, which turns null into "" so the icon
 * URL is never null.
 */
package com.alvinix.mdm.ormlite.domains;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One app of the server's catalogue (the app repository), as AppCatalogUpdater stores it.
 * action is the pending step: 1003 install, 1004 remove, 1005 up to date, 1007 update.
 * The boolean accessors come in the forms the callers use: installed has getInstalled() (for
 * "installed = ...") and isInstalled(); enterprise has getEnterprise() and isEnterprise();
 * required has only isRequired() (with setRequired, so "isRequired = ..." works).
 */
@DatabaseTable(tableName = "apprepository")
public class AppRepository {

    public static final String ID = "a";
    public static final String ACTION = "action";
    public static final String INSTALLED = "installed";
    public static final String APP_PACKAGE = "apppackage";
    public static final String IS_REQUIRED = "isrequired";

    /**
     * Generated on insert and 0 until stored. ID exports the column name so queries by id use the
     * same name.
     */
    @DatabaseField(generatedId = true, columnName = ID)
    private long id;

    /**
     * One of the codes in the class comment. A row whose action was never set holds 0, which
     * matches none of them, so lists that filter on a code leave it out.
     */
    @DatabaseField(columnName = ACTION)
    private int action;

    /**
     * Written per package through changeInstallState and read together with action and the
     * required flag when the required-app lists are built.
     */
    @DatabaseField(columnName = INSTALLED)
    private boolean installed;

    @DatabaseField(columnName = APP_PACKAGE)
    private String appPackage;

    @DatabaseField(columnName = "appname")
    private String appName;

    /**
     * Kept apart from id: this value comes with the catalogue, while id is generated by the local
     * table.
     */
    @DatabaseField(columnName = "serverid")
    private int serverId;

    /**
     * Has only getWrapped, so Kotlin sees the property wrapped.
     */
    @DatabaseField(columnName = "wrapped")
    private boolean wrapped;

    @DatabaseField(columnName = "enterprise")
    private boolean enterprise;

    /**
     * The accessors drop the field's own "is": isSilentInstallUninstall() and
     * setSilentInstallUninstall, which Kotlin exposes as the property isSilentInstallUninstall.
     */
    @DatabaseField(columnName = "issilentinstalluninstall")
    private boolean isSilentInstallUninstall;

    @DatabaseField(columnName = "appdescription")
    private String appDescription;

    @DatabaseField(columnName = "appversion")
    private String appVersion;

    @DatabaseField(columnName = "appcategory")
    private int appCategory;

    @DatabaseField(columnName = "requiredapiversion")
    private int requiredApiVersion;

    /**
     * Filters getRequiredNotInstalled and getRequiredNotUpdated through the IS_REQUIRED column.
     */
    @DatabaseField(columnName = IS_REQUIRED)
    private boolean isRequired;

    /**
     * Stored exactly as given. Unlike iconUrl, it stays null when it was never set.
     */
    @DatabaseField(columnName = "installationurl")
    private String installationUrl;

    /** The screenshot URLs joined with "|"; "" when there are none. */
    @DatabaseField(columnName = "screenshots")
    private String screenshots;

    /** Never null: "" when the catalogue gave no icon (the list adapter calls isNotEmpty on it). */
    @DatabaseField(columnName = "iconurl")
    private String iconUrl = "";

    public long getId() {
        return id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean getInstalled() {
        return installed;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public boolean getWrapped() {
        return wrapped;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public boolean getEnterprise() {
        return enterprise;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public boolean isSilentInstallUninstall() {
        return isSilentInstallUninstall;
    }

    public void setSilentInstallUninstall(boolean silentInstallUninstall) {
        isSilentInstallUninstall = silentInstallUninstall;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(int appCategory) {
        this.appCategory = appCategory;
    }

    public int getRequiredApiVersion() {
        return requiredApiVersion;
    }

    public void setRequiredApiVersion(int requiredApiVersion) {
        this.requiredApiVersion = requiredApiVersion;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getInstallationUrl() {
        return installationUrl;
    }

    public void setInstallationUrl(String installationUrl) {
        this.installationUrl = installationUrl;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** A null URL is kept as "", so getIconUrl never returns null. */
    public void setIconUrl(String iconUrl) {
        // A row read back with an empty icon therefore still gives "" here, never null.
        this.iconUrl = iconUrl == null ? "" : iconUrl;
    }
}
