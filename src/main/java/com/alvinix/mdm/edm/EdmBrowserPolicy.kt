/*
 * Turns browser settings on or off through Knox; each setter returns Knox's own result.
 */
package com.alvinix.mdm.edm

/** Knox browser policy: pop-ups, cookies, JavaScript, auto-fill and the fraud warning of the built-in browser. */
class EdmBrowserPolicy : EdmPolicyBase() {
    /**
     * The policy is read anew on each call, so a missing Knox policy throws SecurityException at
     * the call, not when the object is built.
     */
    private val policy get() = knox(edm.edmBrowserPolicy, "browser")

    fun setPopups(enable: Boolean): Boolean = policy.setPopupsSetting(enable)
    fun setCookies(enable: Boolean): Boolean = policy.setCookiesSetting(enable)
    fun setJavaScript(enable: Boolean): Boolean = policy.setJavaScriptSetting(enable)
    fun setAutoFill(enable: Boolean): Boolean = policy.setAutoFillSetting(enable)
    fun setForceFraudWarning(enable: Boolean): Boolean = policy.setForceFraudWarningSetting(enable)
}
