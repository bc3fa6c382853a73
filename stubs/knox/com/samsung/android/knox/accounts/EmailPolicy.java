// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.accounts;

/** Whether the user may add e-mail accounts. */
public class EmailPolicy {
    private boolean accountAdditionAllowed = true;

    public synchronized boolean allowAccountAddition(boolean allow) { accountAdditionAllowed = allow; return true; }
    public synchronized boolean isAccountAdditionAllowed() { return accountAdditionAllowed; }
}
