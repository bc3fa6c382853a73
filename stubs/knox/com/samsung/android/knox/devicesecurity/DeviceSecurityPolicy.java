// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.devicesecurity;

import android.content.ComponentName;

/** Storage encryption: what is encrypted (set at once) and what each admin requires. */
public class DeviceSecurityPolicy {
    private boolean internalEncrypted, externalEncrypted, requireDevice, requireCard;

    public synchronized void setInternalStorageEncryption(boolean encrypt) { internalEncrypted = encrypt; }
    public synchronized boolean isInternalStorageEncrypted() { return internalEncrypted; }
    public synchronized void setExternalStorageEncryption(boolean encrypt) { externalEncrypted = encrypt; }
    public synchronized boolean isExternalStorageEncrypted() { return externalEncrypted; }
    public synchronized void setRequireDeviceEncryption(ComponentName admin, boolean require) { requireDevice = require; }
    public synchronized boolean getRequireDeviceEncryption(ComponentName admin) { return requireDevice; }
    public synchronized void setRequireStorageCardEncryption(ComponentName admin, boolean require) { requireCard = require; }
    public synchronized boolean getRequireStorageCardEncryption(ComponentName admin) { return requireCard; }
}
