// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.net.wifi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Wi-Fi controls, kept in memory: the SSID black and white lists, whether the SSID restriction is
 * active, the minimum required security, the user-modification switches and the profiles set.
 * The configured networks are those whose profile was set (by SSID; a later profile replaces one
 * with the same SSID).
 */
public class WifiPolicy {

    private final Set<String> blackList = new LinkedHashSet<>();
    private final Set<String> whiteList = new LinkedHashSet<>();
    private final Set<String> configuredSsids = new LinkedHashSet<>();
    private final List<WifiAdminProfile> profiles = new ArrayList<>();
    private boolean ssidRestrictionActive;
    private boolean wifiStateChangeAllowed = true;
    private boolean userProfilesAllowed = true;
    private boolean apSettingUserModificationAllowed = true;
    private int minimumRequiredSecurity;
    private int tlsCertificateSecurityLevel;

    public synchronized boolean setWifiStateChangeAllowed(boolean allow) {
        wifiStateChangeAllowed = allow;
        return true;
    }

    /** Keeps the profile and configures its SSID; false for null or a profile without SSID. */
    public synchronized boolean setWifiProfile(WifiAdminProfile profile) {
        if (profile == null || profile.ssid == null || profile.ssid.isEmpty()) {
            return false;
        }
        profiles.removeIf(p -> profile.ssid.equals(p.ssid));
        profiles.add(profile);
        configuredSsids.add(profile.ssid);
        return true;
    }

    /** The profiles set, in order. */
    public synchronized List<WifiAdminProfile> getWifiProfiles() {
        return new ArrayList<>(profiles);
    }

    public synchronized boolean isWifiStateChangeAllowed() {
        return wifiStateChangeAllowed;
    }

    public synchronized List<String> getWifiSsidsFromWhiteList() {
        return new ArrayList<>(whiteList);
    }

    /** False, changing nothing, for a null or empty list. */
    public synchronized boolean addWifiSsidsToBlackList(List<String> ssids) {
        return addAll(blackList, ssids);
    }

    /** False, changing nothing, for a null or empty list. */
    public synchronized boolean addWifiSsidsToWhiteList(List<String> ssids) {
        return addAll(whiteList, ssids);
    }

    public synchronized boolean clearWifiSsidsFromBlackList() {
        blackList.clear();
        return true;
    }

    public synchronized boolean clearWifiSsidsFromWhiteList() {
        whiteList.clear();
        return true;
    }

    /** The SSIDs of the configured networks; never null. */
    public synchronized List<String> getNetworkSSIDList() {
        return new ArrayList<>(configuredSsids);
    }

    /** False when no network with that SSID is configured. */
    public synchronized boolean removeNetworkConfiguration(String ssid) {
        profiles.removeIf(p -> p.ssid.equals(ssid));
        return configuredSsids.remove(ssid);
    }

    public synchronized boolean setMinimumRequiredSecurity(int security) {
        minimumRequiredSecurity = security;
        return true;
    }

    public synchronized boolean setTlsCertificateSecurityLevel(int level) {
        tlsCertificateSecurityLevel = level;
        return true;
    }

    public synchronized int getTlsCertificateSecurityLevel() {
        return tlsCertificateSecurityLevel;
    }

    public synchronized int getMinimumRequiredSecurity() {
        return minimumRequiredSecurity;
    }

    public synchronized boolean activateWifiSsidRestriction(boolean activate) {
        ssidRestrictionActive = activate;
        return true;
    }

    public synchronized boolean isWifiSsidRestrictionActive() {
        return ssidRestrictionActive;
    }

    public synchronized boolean setAllowUserProfiles(boolean allow) {
        userProfilesAllowed = allow;
        return true;
    }

    public synchronized boolean allowWifiApSettingUserModification(boolean allow) {
        apSettingUserModificationAllowed = allow;
        return true;
    }

    private static boolean addAll(Set<String> list, List<String> ssids) {
        if (ssids == null || ssids.isEmpty()) {
            return false;
        }
        for (String ssid : ssids) {
            if (ssid != null && !ssid.isEmpty()) {
                list.add(ssid);
            }
        }
        return true;
    }
}
