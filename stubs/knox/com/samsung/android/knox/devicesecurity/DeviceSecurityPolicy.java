// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.devicesecurity;

import android.content.ComponentName;

import com.samsung.android.knox.license.LicenceCheck;

/** Storage encryption: what is encrypted (set at once) and what each admin requires. */
public class DeviceSecurityPolicy {
    private boolean internalEncrypted, externalEncrypted, requireDevice, requireCard;

    public synchronized void setInternalStorageEncryption(boolean encrypt) { LicenceCheck.enforce(); internalEncrypted = encrypt; }
    public synchronized boolean isInternalStorageEncrypted() { return internalEncrypted; }
    public synchronized void setExternalStorageEncryption(boolean encrypt) { LicenceCheck.enforce(); externalEncrypted = encrypt; }
    public synchronized boolean isExternalStorageEncrypted() { return externalEncrypted; }
    /**
     * The admin is ignored, so one value is shared by all admins; Knox keeps each admin's
     * requirement apart.
     */
    public synchronized void setRequireDeviceEncryption(ComponentName admin, boolean require) { LicenceCheck.enforce(); requireDevice = require; }
    public synchronized boolean getRequireDeviceEncryption(ComponentName admin) { return requireDevice; }
    public synchronized void setRequireStorageCardEncryption(ComponentName admin, boolean require) { LicenceCheck.enforce(); requireCard = require; }
    public synchronized boolean getRequireStorageCardEncryption(ComponentName admin) { return requireCard; }
}
