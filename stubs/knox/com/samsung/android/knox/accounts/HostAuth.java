// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.accounts;

/** One server of an account: protocol, address, port, login and its security switches. */
public class HostAuth {
    public String mProtocol, mAddress, mLogin, mPassword;
    public int mPort;
    public boolean mUseSSL, mUseTLS, mAcceptAllCertificates;
}
