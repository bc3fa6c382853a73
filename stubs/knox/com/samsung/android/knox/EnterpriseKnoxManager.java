// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.keystore.CertificatePolicy;
import com.samsung.android.knox.net.vpn.GenericVpnPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * One manager per process, holding one CertificatePolicy and one GenericVpnPolicy per
 * (vendor package, user id) pair asked for.
 */
public class EnterpriseKnoxManager {

    private static EnterpriseKnoxManager instance;

    private final CertificatePolicy certificatePolicy = new CertificatePolicy();
    private final Map<String, GenericVpnPolicy> genericVpnPolicies = new HashMap<>();

    private EnterpriseKnoxManager() {
    }

    /** Returns the process-wide manager; the Context is not needed by this stand-in. */
    public static synchronized EnterpriseKnoxManager getInstance(Context context) {
        if (instance == null) {
            instance = new EnterpriseKnoxManager();
        }
        return instance;
    }

    public CertificatePolicy getCertificatePolicy() {
        return certificatePolicy;
    }

    /** The same object is returned for the same vendor package and user id. */
    public synchronized GenericVpnPolicy getGenericVpnPolicy(String vendorPackageName, int userId) {
        String key = vendorPackageName + "#" + userId;
        GenericVpnPolicy policy = genericVpnPolicies.get(key);
        if (policy == null) {
            policy = new GenericVpnPolicy();
            genericVpnPolicies.put(key, policy);
        }
        return policy;
    }
}
