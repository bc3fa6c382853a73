// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.net.vpn;

import com.samsung.android.knox.license.LicenceCheck;

import java.util.LinkedHashMap;
import java.util.Map;

/** The VPN profiles by name, and which one is always on (null: none). */
public class VpnPolicy {
    private final Map<String, VpnAdminProfile> profiles = new LinkedHashMap<>();
    private String alwaysOn;

    /** False for a profile without name, server or type, or whose name is taken. */
    public synchronized boolean createProfile(VpnAdminProfile profile) {
        LicenceCheck.enforce();
        if (profile == null || empty(profile.profileName) || empty(profile.serverName) || empty(profile.vpnType)
                || profiles.containsKey(profile.profileName)) return false;
        profiles.put(profile.profileName, profile);
        return true;
    }

    public synchronized void deleteProfile(String name) {
        LicenceCheck.enforce();
        profiles.remove(name);
        if (name != null && name.equals(alwaysOn)) alwaysOn = null;
    }

    public synchronized String[] getVpnList() { return profiles.keySet().toArray(new String[0]); }

    public synchronized VpnAdminProfile getProfile(String name) { return profiles.get(name); }

    /** Null clears it; an unknown name is refused. */
    public synchronized boolean setAlwaysOnProfile(String name) {
        LicenceCheck.enforce();
        if (name != null && !profiles.containsKey(name)) return false;
        alwaysOn = name;
        return true;
    }

    public synchronized String getAlwaysOnProfile() { return alwaysOn; }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }
}
