// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.android.knox.AppIdentity;
import com.samsung.android.knox.license.LicenceCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Application controls, kept in memory. What the device really has installed is read from the
 * Context's PackageManager; on top of it the policy keeps the packages it installed from an APK and
 * the ones it uninstalled. Enabled/disabled states, installation and uninstallation bans, the
 * white list, home shortcuts, stopped apps and runtime permission states are kept as set and read
 * back by the getters. Nothing is done to the real device: starting, stopping, installing and
 * uninstalling only change this state, and answer false where the state says they cannot happen.
 */
public class ApplicationPolicy {

    /** Packages the market, voice dialer, YouTube and browser switches act on. */
    private static final String ANDROID_MARKET = "com.android.vending";
    private static final String VOICE_DIALER = "com.android.voicedialer";
    private static final String YOUTUBE = "com.google.android.youtube";
    private static final String ANDROID_BROWSER = "com.android.browser";

    private final Context context;

    /** Packages installed through installApplication, with the version read from their APK. */
    private final Map<String, PackageInfo> installedFromApk = new LinkedHashMap<>();
    /** Packages uninstalled through this policy, reported absent even if PackageManager knows them. */
    private final Set<String> uninstalled = new LinkedHashSet<>();
    /** Application state per package: true enabled, false disabled. Unlisted packages are enabled. */
    private final Map<String, Boolean> applicationStates = new LinkedHashMap<>();
    private final Set<String> installationDisabled = new LinkedHashSet<>();
    private final Set<String> uninstallationDisabled = new LinkedHashSet<>();
    private final Set<String> whiteList = new LinkedHashSet<>();
    /** Home shortcuts per launcher package ("" when no launcher is named). */
    private final Map<String, Set<String>> homeShortcuts = new HashMap<>();
    private final Set<String> stopped = new LinkedHashSet<>();
    /** Runtime permission states per package: permission name to state (1 = granted). */
    private final Map<String, Map<String, Integer>> runtimePermissions = new HashMap<>();

    /** Made by EnterpriseDeviceManager; the Context (may be null) is used only for PackageManager. */
    public ApplicationPolicy(Context context) {
        this.context = context;
    }

    // ---- installation ----------------------------------------------------------------------

    /**
     * Installs the APK at the path into the policy's state: true when the file exists, its package
     * can be read and its installation is not disabled. The SD card flag is ignored.
     */
    public synchronized boolean installApplication(String apkFilePath, boolean installOnSdCard) {
        // Knox installs the APK silently on the device, whereas here the APK is only parsed
        // through PackageManager and recorded.
        LicenceCheck.enforce();
        PackageInfo info = archiveInfo(apkFilePath);
        if (info == null || installationDisabled.contains(info.packageName)) {
            return false;
        }
        installedFromApk.put(info.packageName, info);
        uninstalled.remove(info.packageName);
        return true;
    }

    /** Like installApplication, but only for a package that is already installed. */
    public synchronized boolean updateApplication(String apkFilePath) {
        LicenceCheck.enforce();
        PackageInfo info = archiveInfo(apkFilePath);
        if (info == null || !isApplicationInstalled(info.packageName)
                || installationDisabled.contains(info.packageName)) {
            return false;
        }
        installedFromApk.put(info.packageName, info);
        return true;
    }

    public synchronized boolean isApplicationInstalled(String packageName) {
        return installedInfo(packageName) != null;
    }

    /**
     * False when the package is not installed or its uninstallation is disabled. Otherwise the
     * package is reported absent from now on and its state, stopped mark and runtime permissions
     * are dropped. The keep-data flag is ignored.
     */
    public synchronized boolean uninstallApplication(String packageName, boolean keepDataAndCache) {
        // Knox removes the package from the device, whereas here PackageManager still knows the
        // package and only the uninstalled set hides it from installedInfo and
        // getInstalledApplicationsIDList.
        LicenceCheck.enforce();
        if (!isApplicationInstalled(packageName) || uninstallationDisabled.contains(packageName)) {
            return false;
        }
        installedFromApk.remove(packageName);
        uninstalled.add(packageName);
        applicationStates.remove(packageName);
        stopped.remove(packageName);
        runtimePermissions.remove(packageName);
        return true;
    }

    /** Uninstalls each package in turn and returns the ones that were uninstalled. */
    public synchronized List<String> uninstallApplications(List<String> packageList) {
        LicenceCheck.enforce();
        List<String> done = new ArrayList<>();
        if (packageList != null) {
            for (String packageName : packageList) {
                if (uninstallApplication(packageName, false)) {
                    done.add(packageName);
                }
            }
        }
        return done;
    }

    /** Packages PackageManager reports (less the uninstalled ones) plus the ones installed here. */
    public synchronized String[] getInstalledApplicationsIDList() {
        Set<String> ids = new LinkedHashSet<>();
        PackageManager pm = packageManager();
        if (pm != null) {
            try {
                for (PackageInfo info : pm.getInstalledPackages(0)) {
                    if (info.packageName != null && !uninstalled.contains(info.packageName)) {
                        ids.add(info.packageName);
                    }
                }
            } catch (RuntimeException e) {
                // No package list from this Context; only the packages installed here remain.
            }
        }
        ids.addAll(installedFromApk.keySet());
        return ids.toArray(new String[0]);
    }

    /** The version name, or null when the package is not installed. */
    public synchronized String getApplicationVersion(String packageName) {
        PackageInfo info = installedInfo(packageName);
        return info == null ? null : info.versionName;
    }

    /** The version code, or -1 when the package is not installed. */
    @SuppressWarnings("deprecation")
    public synchronized int getApplicationVersionCode(String packageName) {
        PackageInfo info = installedInfo(packageName);
        return info == null ? -1 : info.versionCode;
    }

    public synchronized void setApplicationInstallationDisabled(String packageName) {
        LicenceCheck.enforce();
        if (packageName != null) {
            installationDisabled.add(packageName);
        }
    }

    public synchronized void setApplicationInstallationEnabled(String packageName) {
        LicenceCheck.enforce();
        installationDisabled.remove(packageName);
    }

    public synchronized boolean getApplicationInstallationEnabled(String packageName) {
        return !installationDisabled.contains(packageName);
    }

    public synchronized void setApplicationUninstallationDisabled(String packageName) {
        LicenceCheck.enforce();
        if (packageName != null) {
            uninstallationDisabled.add(packageName);
        }
    }

    public synchronized void setApplicationUninstallationEnabled(String packageName) {
        LicenceCheck.enforce();
        uninstallationDisabled.remove(packageName);
    }

    // ---- application state -----------------------------------------------------------------

    public synchronized boolean setDisableApplication(String packageName) {
        // Knox disables the app on the device so that it cannot run, whereas here only the entry
        // in applicationStates changes.
        LicenceCheck.enforce();
        return setState(packageName, false);
    }

    public synchronized boolean setEnableApplication(String packageName) {
        LicenceCheck.enforce();
        return setState(packageName, true);
    }

    /** True unless the package was disabled. */
    public synchronized boolean getApplicationStateEnabled(String packageName) {
        Boolean enabled = applicationStates.get(packageName);
        return enabled == null || enabled;
    }

    /** Sets every package of the list to the state and returns the packages that were set. */
    public synchronized String[] setApplicationStateList(String[] packageList, boolean state) {
        LicenceCheck.enforce();
        List<String> set = new ArrayList<>();
        if (packageList != null) {
            for (String packageName : packageList) {
                if (setState(packageName, state)) {
                    set.add(packageName);
                }
            }
        }
        return set.toArray(new String[0]);
    }

    /** The packages set to the state (true: enabled, false: disabled), in the order first set. */
    public synchronized String[] getApplicationStateList(boolean state) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : applicationStates.entrySet()) {
            if (entry.getValue() == state) {
                list.add(entry.getKey());
            }
        }
        return list.toArray(new String[0]);
    }

    public synchronized void enableAndroidMarket() { LicenceCheck.enforce(); setState(ANDROID_MARKET, true); }

    public synchronized void disableAndroidMarket() { LicenceCheck.enforce(); setState(ANDROID_MARKET, false); }

    public synchronized void enableVoiceDialer() { LicenceCheck.enforce(); setState(VOICE_DIALER, true); }

    public synchronized void disableVoiceDialer() { LicenceCheck.enforce(); setState(VOICE_DIALER, false); }

    public synchronized void enableYouTube() { LicenceCheck.enforce(); setState(YOUTUBE, true); }

    public synchronized void disableYouTube() { LicenceCheck.enforce(); setState(YOUTUBE, false); }

    public synchronized void enableAndroidBrowser() { LicenceCheck.enforce(); setState(ANDROID_BROWSER, true); }

    public synchronized void disableAndroidBrowser() { LicenceCheck.enforce(); setState(ANDROID_BROWSER, false); }

    // ---- running apps ----------------------------------------------------------------------

    /**
     * Clears the package's stopped mark: false when it is not installed or is disabled. Nothing
     * is launched; the class name may be null and is not used.
     */
    public synchronized boolean startApp(String packageName, String className) {
        // Knox launches the app's activity, whereas this stub starts nothing and only removes the
        // package from the stopped set.
        LicenceCheck.enforce();
        if (!isApplicationInstalled(packageName) || !getApplicationStateEnabled(packageName)) {
            return false;
        }
        stopped.remove(packageName);
        return true;
    }

    /** Marks the package stopped: false when it is not installed. */
    public synchronized boolean stopApp(String packageName) {
        // Knox stops the running app, whereas here the package is only added to the stopped set.
        LicenceCheck.enforce();
        if (!isApplicationInstalled(packageName)) {
            return false;
        }
        stopped.add(packageName);
        return true;
    }

    // ---- home shortcuts --------------------------------------------------------------------

    public synchronized boolean addHomeShortcut(String packageName, String homePackageName) {
        // Knox puts the shortcut on the launcher's home screen, whereas here it is only recorded
        // under the launcher name, or under "" when none is given.
        LicenceCheck.enforce();
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        String home = homePackageName == null ? "" : homePackageName;
        Set<String> shortcuts = homeShortcuts.get(home);
        if (shortcuts == null) {
            shortcuts = new LinkedHashSet<>();
            homeShortcuts.put(home, shortcuts);
        }
        shortcuts.add(packageName);
        return true;
    }

    /** False when there was no such shortcut. */
    public synchronized boolean deleteHomeShortcut(String packageName, String homePackageName) {
        LicenceCheck.enforce();
        Set<String> shortcuts = homeShortcuts.get(homePackageName == null ? "" : homePackageName);
        return shortcuts != null && shortcuts.remove(packageName);
    }

    // ---- package name lists ----------------------------------------------------------------

    public synchronized boolean addAppPackageNameToWhiteList(String packageName) {
        LicenceCheck.enforce();
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        whiteList.add(packageName);
        return true;
    }

    /** Empties the package name lists. */
    public synchronized boolean clearAppPackageNameFromList() {
        LicenceCheck.enforce();
        whiteList.clear();
        return true;
    }

    /**
     * Nothing can put a package on the stand-in's black list, so this only checks the argument:
     * afterwards the package is not black-listed.
     */
    public synchronized boolean removeAppPackageNameFromBlackList(String packageName) {
        LicenceCheck.enforce();
        return packageName != null && !packageName.isEmpty();
    }

    /** Always empty: nothing can put a package on the stand-in's black list. */
    public synchronized List<AppControlInfo> getAppPackageNamesAllBlackLists() {
        return new ArrayList<>();
    }

    // ---- runtime permissions ---------------------------------------------------------------

    /**
     * Records the state (1 = granted) of each permission for the app's package. Returns 0, or -1
     * when the app, its package name or the list is missing.
     */
    public synchronized int applyRuntimePermissions(AppIdentity app, List<String> permissions, int state) {
        // Knox grants or denies these permissions to the app on the device, whereas this stub only
        // records the state under each permission name.
        LicenceCheck.enforce();
        if (app == null || app.getPackageName() == null || permissions == null) {
            return -1;
        }
        Map<String, Integer> states = runtimePermissions.get(app.getPackageName());
        if (states == null) {
            states = new LinkedHashMap<>();
            runtimePermissions.put(app.getPackageName(), states);
        }
        for (String permission : permissions) {
            if (permission != null) {
                states.put(permission, state);
            }
        }
        return 0;
    }

    /** The package's permissions last set to the state, in the order first set. */
    public synchronized List<String> getRuntimePermissions(String packageName, int state) {
        List<String> list = new ArrayList<>();
        Map<String, Integer> states = runtimePermissions.get(packageName);
        if (states != null) {
            for (Map.Entry<String, Integer> entry : states.entrySet()) {
                if (entry.getValue() == state) {
                    list.add(entry.getKey());
                }
            }
        }
        return list;
    }

    // ---- helpers ---------------------------------------------------------------------------

    private boolean setState(String packageName, boolean enabled) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        applicationStates.put(packageName, enabled);
        return true;
    }

    private PackageManager packageManager() {
        return context == null ? null : context.getPackageManager();
    }

    /** What is installed under the name: installed here, else what PackageManager reports. */
    private PackageInfo installedInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        PackageInfo info = installedFromApk.get(packageName);
        if (info != null) {
            return info;
        }
        return uninstalled.contains(packageName) ? null : packageInfo(packageName);
    }

    private PackageInfo packageInfo(String packageName) {
        PackageManager pm = packageManager();
        if (pm == null) {
            return null;
        }
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The package described by the APK file, or null when it cannot be read. */
    private PackageInfo archiveInfo(String apkFilePath) {
        PackageManager pm = packageManager();
        if (pm == null || apkFilePath == null || !new File(apkFilePath).isFile()) {
            return null;
        }
        try {
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, 0);
            return info == null || info.packageName == null ? null : info;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
