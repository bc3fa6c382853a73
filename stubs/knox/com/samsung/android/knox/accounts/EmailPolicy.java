// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.accounts;

import com.samsung.android.knox.license.LicenceCheck;

/** Whether the user may add e-mail accounts. */
public class EmailPolicy {
    private boolean accountAdditionAllowed = true;

    /**
     * Only a flag here, whereas Knox blocks account addition on the device.
     */
    public synchronized boolean allowAccountAddition(boolean allow) { LicenceCheck.enforce(); accountAdditionAllowed = allow; return true; }
    public synchronized boolean isAccountAdditionAllowed() { return accountAdditionAllowed; }
}
