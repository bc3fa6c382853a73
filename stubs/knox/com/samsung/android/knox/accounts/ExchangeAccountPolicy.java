// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.accounts;

import com.samsung.android.knox.license.LicenceCheck;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Exchange ActiveSync accounts by id (from 1). The login is kept as domain, a backslash, then the user name. Setters on an
 * unknown id do nothing and return false; the other settings are recorded in Account.mSettings.
 */
public class ExchangeAccountPolicy {
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private long nextId = 1;
    private int changedBroadcasts;

    /** The new account's id, or -1 without address, user or server. */
    public synchronized long addNewAccount(String emailAddress, String user, String domain, String serverAddress, String password) {
        LicenceCheck.enforce();
        if (empty(emailAddress) || empty(user) || empty(serverAddress)) return -1;
        Account a = new Account();
        a.mId = nextId++;
        a.mEmailAddress = emailAddress;
        a.mHostAuthRecv.mProtocol = "eas"; a.mHostAuthRecv.mAddress = serverAddress;
        a.mHostAuthRecv.mLogin = domain + "\\" + user; a.mHostAuthRecv.mPassword = password;
        accounts.put(a.mId, a);
        return a.mId;
    }

    public synchronized Account getAccountDetails(long id) { return accounts.get(id); }
    public synchronized boolean deleteAccount(long id) { LicenceCheck.enforce(); return accounts.remove(id) != null; }
    public synchronized void sendAccountsChangedBroadcast() { LicenceCheck.enforce(); changedBroadcasts++; }
    public synchronized int getAccountsChangedBroadcasts() { return changedBroadcasts; }

    public synchronized boolean setPassword(String password, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthRecv.mPassword = password; return a != null; }
    public synchronized boolean setSSL(boolean ssl, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthRecv.mUseSSL = ssl; return a != null; }
    public synchronized boolean setAcceptAllCertificates(boolean accept, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthRecv.mAcceptAllCertificates = accept; return a != null; }
    public synchronized boolean setSignature(String signature, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mSignature = signature; return a != null; }
    public synchronized boolean setAccountName(String name, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mDisplayName = name; return a != null; }
    public synchronized boolean setAlwaysVibrateOnEmailNotification(boolean on, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mEmailNotificationVibrateAlways = on; return a != null; }
    public synchronized boolean setAsDefaultAccount(long id) {
        LicenceCheck.enforce();
        if (!accounts.containsKey(id)) return false;
        for (Account a : accounts.values()) a.mIsDefault = a.mId == id;
        return true;
    }
    /**
     * This stub ignores the certificate password and only stores a copy of the certificate in
     * mSettings, whereas Knox installs the certificate for the account's client authentication.
     */
    public synchronized boolean setClientAuthCert(byte[] certData, String password, long id) { return put(id, "clientAuthCert", certData == null ? null : certData.clone()); }
    public synchronized boolean setMaxCalendarAgeFilter(int filter, long id) { return put(id, "maxCalendarAgeFilter", filter); }
    public synchronized boolean setMaxEmailBodyTruncationSize(int size, long id) { return put(id, "maxEmailBodyTruncationSize", size); }
    public synchronized boolean setPastDaysToSync(int days, long id) { return put(id, "pastDaysToSync", days); }
    public synchronized boolean setDataSyncs(boolean calendar, boolean contacts, boolean tasks, boolean notes, long id) {
        return put(id, "dataSyncs", new boolean[] {calendar, contacts, tasks, notes});
    }
    public synchronized boolean setSyncSchedules(int peak, int offPeak, int roaming, long id) { return put(id, "syncSchedules", new int[] {peak, offPeak, roaming}); }

    /**
     * Settings that have no field of their own are only recorded here under their key, whereas
     * Knox applies them to the account's synchronisation on the device.
     */
    private boolean put(long id, String key, Object value) {
        LicenceCheck.enforce();
        Account a = accounts.get(id);
        if (a != null) a.mSettings.put(key, value);
        return a != null;
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }
}
