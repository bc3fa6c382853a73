// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.browser;

/** The built-in browser's settings: pop-ups, cookies, JavaScript, auto-fill and the fraud warning. */
public class BrowserPolicy {
    private boolean popups = true, cookies = true, javaScript = true, autoFill = true, fraudWarning;

    public synchronized boolean setPopupsSetting(boolean enable) { popups = enable; return true; }
    public synchronized boolean getPopupsSetting() { return popups; }
    public synchronized boolean setCookiesSetting(boolean enable) { cookies = enable; return true; }
    public synchronized boolean getCookiesSetting() { return cookies; }
    public synchronized boolean setJavaScriptSetting(boolean enable) { javaScript = enable; return true; }
    public synchronized boolean getJavaScriptSetting() { return javaScript; }
    public synchronized boolean setAutoFillSetting(boolean enable) { autoFill = enable; return true; }
    public synchronized boolean getAutoFillSetting() { return autoFill; }
    public synchronized boolean setForceFraudWarningSetting(boolean enable) { fraudWarning = enable; return true; }
    public synchronized boolean getForceFraudWarningSetting() { return fraudWarning; }
}
