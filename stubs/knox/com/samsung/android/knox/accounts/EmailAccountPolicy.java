// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.accounts;

import com.samsung.android.knox.license.LicenceCheck;

import java.util.LinkedHashMap;
import java.util.Map;

/** IMAP/POP3 accounts by id (from 1); setters on an unknown id do nothing and return false. */
public class EmailAccountPolicy {
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private long nextId = 1;
    private int changedBroadcasts;

    /** The new account's id, or -1 for an account without address or incoming host. */
    public synchronized long addNewAccount(String emailAddress, String inProtocol, String inServerAddress, int inPort,
            String inLogin, String inPassword, String outProtocol, String outServerAddress, int outPort, String outLogin,
            String outPassword, boolean outUseSSL, boolean outUseTLS, boolean outAcceptAllCertificates, boolean inUseSSL,
            boolean inUseTLS, boolean inAcceptAllCertificates, String signature, boolean vibrateAlways) {
        // The account exists only in this policy's map in this stub, whereas Knox's addNewAccount
        // creates the account on the device.
        LicenceCheck.enforce();
        if (emailAddress == null || emailAddress.isEmpty() || inServerAddress == null || inServerAddress.isEmpty()) return -1;
        Account a = new Account();
        a.mId = nextId++;
        a.mEmailAddress = emailAddress; a.mSignature = signature; a.mEmailNotificationVibrateAlways = vibrateAlways;
        host(a.mHostAuthRecv, inProtocol, inServerAddress, inPort, inLogin, inPassword, inUseSSL, inUseTLS, inAcceptAllCertificates);
        host(a.mHostAuthSend, outProtocol, outServerAddress, outPort, outLogin, outPassword, outUseSSL, outUseTLS, outAcceptAllCertificates);
        accounts.put(a.mId, a);
        return a.mId;
    }

    public synchronized Account[] getAllEmailAccounts() { return accounts.values().toArray(new Account[0]); }
    public synchronized Account getAccountDetails(long id) { return accounts.get(id); }
    public synchronized boolean deleteAccount(long id) { LicenceCheck.enforce(); return accounts.remove(id) != null; }
    /**
     * In this stub the broadcast is only counted, for getAccountsChangedBroadcasts to read back,
     * whereas Knox actually sends a broadcast so the account changes take effect.
     */
    public synchronized void sendAccountsChangedBroadcast() { LicenceCheck.enforce(); changedBroadcasts++; }
    public synchronized int getAccountsChangedBroadcasts() { return changedBroadcasts; }

    public synchronized boolean setSenderName(String name, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mSenderName = name; return a != null; }
    public synchronized boolean setAccountName(String name, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mDisplayName = name; return a != null; }
    public synchronized boolean setSignature(String signature, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mSignature = signature; return a != null; }
    public synchronized boolean setAlwaysVibrateOnEmailNotification(boolean on, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mEmailNotificationVibrateAlways = on; return a != null; }
    public synchronized boolean setAsDefaultAccount(long id) {
        LicenceCheck.enforce();
        if (!accounts.containsKey(id)) return false;
        for (Account a : accounts.values()) a.mIsDefault = a.mId == id;
        return true;
    }
    public synchronized boolean setInComingProtocol(String protocol, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthRecv.mProtocol = protocol; return a != null; }
    public synchronized boolean setInComingServerAddress(String address, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthRecv.mAddress = address; return a != null; }
    public synchronized boolean setInComingServerPort(int port, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthRecv.mPort = port; return a != null; }
    public synchronized boolean setInComingServerAcceptAllCertificates(boolean accept, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthRecv.mAcceptAllCertificates = accept; return a != null; }
    public synchronized boolean setOutGoingServerAddress(String address, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthSend.mAddress = address; return a != null; }
    public synchronized boolean setOutGoingServerPort(int port, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthSend.mPort = port; return a != null; }
    public synchronized boolean setOutGoingServerAcceptAllCertificates(boolean accept, long id) { LicenceCheck.enforce(); Account a = accounts.get(id); if (a != null) a.mHostAuthSend.mAcceptAllCertificates = accept; return a != null; }

    private static void host(HostAuth h, String protocol, String address, int port, String login, String password,
            boolean ssl, boolean tls, boolean acceptAll) {
        h.mProtocol = protocol; h.mAddress = address; h.mPort = port; h.mLogin = login; h.mPassword = password;
        h.mUseSSL = ssl; h.mUseTLS = tls; h.mAcceptAllCertificates = acceptAll;
    }
}
