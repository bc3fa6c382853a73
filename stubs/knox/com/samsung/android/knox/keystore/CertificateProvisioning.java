// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.keystore;

import com.samsung.android.knox.license.LicenceCheck;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user credential storage: locked until unlocked with a non-empty password, then it takes
 * certificates by name (a name already there is refused).
 */
public class CertificateProvisioning {
    /** getCredentialStorageStatus values. */
    public static final int LOCKED = 1, UNLOCKED = 2;
    private final Map<String, byte[]> certificates = new LinkedHashMap<>();
    private boolean unlocked;

    public synchronized boolean unlockCredentialStorage(String password) {
        LicenceCheck.enforce();
        if (password == null || password.isEmpty()) throw new SecurityException("Empty credential storage password");
        unlocked = true;
        return true;
    }

    public synchronized int getCredentialStorageStatus() { return unlocked ? UNLOCKED : LOCKED; }

    public synchronized boolean installCertificateToKeystore(String alias, byte[] data, String password, String dataBlobPassword, int type) {
        LicenceCheck.enforce();
        if (data == null || alias == null || certificates.containsKey(alias)) return false;
        certificates.put(alias, data.clone());
        return true;
    }

    public synchronized void installCertificateWithType(String type, byte[] data) {
        LicenceCheck.enforce();
        if (data == null) throw new SecurityException("No certificate data");
        certificates.put(type + "#" + certificates.size(), data.clone());
    }

    public synchronized List<String> getInstalledCertificateNames() { return new ArrayList<>(certificates.keySet()); }
}
