// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.accounts;

/** One server of an account: protocol, address, port, login and its security switches. */
public class HostAuth {
    public String mProtocol, mAddress, mLogin, mPassword;
    public int mPort;
    public boolean mUseSSL, mUseTLS, mAcceptAllCertificates;
}
