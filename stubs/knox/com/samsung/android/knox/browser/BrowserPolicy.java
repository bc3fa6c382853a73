// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
package com.samsung.android.knox.browser;

import com.samsung.android.knox.license.LicenceCheck;

/** The built-in browser's settings: pop-ups, cookies, JavaScript, auto-fill and the fraud warning. */
public class BrowserPolicy {
    private boolean popups = true, cookies = true, javaScript = true, autoFill = true, fraudWarning;

    public synchronized boolean setPopupsSetting(boolean enable) { LicenceCheck.enforce(); popups = enable; return true; }
    public synchronized boolean getPopupsSetting() { return popups; }
    public synchronized boolean setCookiesSetting(boolean enable) { LicenceCheck.enforce(); cookies = enable; return true; }
    public synchronized boolean getCookiesSetting() { return cookies; }
    public synchronized boolean setJavaScriptSetting(boolean enable) { LicenceCheck.enforce(); javaScript = enable; return true; }
    public synchronized boolean getJavaScriptSetting() { return javaScript; }
    public synchronized boolean setAutoFillSetting(boolean enable) { LicenceCheck.enforce(); autoFill = enable; return true; }
    public synchronized boolean getAutoFillSetting() { return autoFill; }
    public synchronized boolean setForceFraudWarningSetting(boolean enable) { LicenceCheck.enforce(); fraudWarning = enable; return true; }
    public synchronized boolean getForceFraudWarningSetting() { return fraudWarning; }
}
