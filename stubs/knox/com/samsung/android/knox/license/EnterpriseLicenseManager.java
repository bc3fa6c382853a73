// Stand-in for the Samsung Knox SDK, written for this project. It stands for Samsung's licence server and always refuses,
// so no Knox licence is ever active and every policy call that changes the device throws SecurityException.
package com.samsung.android.knox.license;

import android.content.Context;

import org.json.JSONArray;

/**
 * One manager per process. No licence is ever active, so no Knox API calls are recorded for any
 * admin.
 */
public class EnterpriseLicenseManager {

    private static EnterpriseLicenseManager instance;

    private EnterpriseLicenseManager() {
    }

    /** Returns the process-wide manager; the Context is not needed by this stand-in. */
    public static synchronized EnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) {
            instance = new EnterpriseLicenseManager();
        }
        return instance;
    }

    /** Always a new, empty array. */
    public JSONArray getApiCallDataByAdmin(String packageName) {
        return new JSONArray();
    }
}
