// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.net.wifi;

import com.samsung.android.knox.license.LicenceCheck;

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
        LicenceCheck.enforce();
        wifiStateChangeAllowed = allow;
        return true;
    }

    /** Keeps the profile and configures its SSID; false for null or a profile without SSID. */
    public synchronized boolean setWifiProfile(WifiAdminProfile profile) {
        LicenceCheck.enforce();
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
        LicenceCheck.enforce();
        return addAll(blackList, ssids);
    }

    /** False, changing nothing, for a null or empty list. */
    public synchronized boolean addWifiSsidsToWhiteList(List<String> ssids) {
        LicenceCheck.enforce();
        return addAll(whiteList, ssids);
    }

    public synchronized boolean clearWifiSsidsFromBlackList() {
        LicenceCheck.enforce();
        blackList.clear();
        return true;
    }

    public synchronized boolean clearWifiSsidsFromWhiteList() {
        LicenceCheck.enforce();
        whiteList.clear();
        return true;
    }

    /** The SSIDs of the configured networks; never null. */
    public synchronized List<String> getNetworkSSIDList() {
        return new ArrayList<>(configuredSsids);
    }

    /** False when no network with that SSID is configured. */
    public synchronized boolean removeNetworkConfiguration(String ssid) {
        LicenceCheck.enforce();
        profiles.removeIf(p -> p.ssid.equals(ssid));
        return configuredSsids.remove(ssid);
    }

    public synchronized boolean setMinimumRequiredSecurity(int security) {
        LicenceCheck.enforce();
        minimumRequiredSecurity = security;
        return true;
    }

    public synchronized boolean setTlsCertificateSecurityLevel(int level) {
        LicenceCheck.enforce();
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
        LicenceCheck.enforce();
        ssidRestrictionActive = activate;
        return true;
    }

    public synchronized boolean isWifiSsidRestrictionActive() {
        return ssidRestrictionActive;
    }

    public synchronized boolean setAllowUserProfiles(boolean allow) {
        LicenceCheck.enforce();
        userProfilesAllowed = allow;
        return true;
    }

    public synchronized boolean allowWifiApSettingUserModification(boolean allow) {
        LicenceCheck.enforce();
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
