// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.accounts;

import java.util.HashMap;
import java.util.Map;

/**
 * A mail or Exchange account as the policies return it. mSettings is the stand-in's record of the
 * other values set on the account (SSL, sync periods, schedules...), keyed by the setter's name.
 */
public class Account {
    public long mId;
    public String mEmailAddress, mDisplayName, mSenderName, mSignature;
    public boolean mIsDefault, mEmailNotificationVibrateAlways;
    public HostAuth mHostAuthRecv = new HostAuth(), mHostAuthSend = new HostAuth();
    public final Map<String, Object> mSettings = new HashMap<>();
}
