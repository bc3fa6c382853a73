/*
 * Watches window-state changes. Only while the uninstall-protection flag is set, it presses Home
 * when the new window's class name contains Uninstall and its text contains this app's label.
 * Every other event returns at once.
 */
package com.alvinix.mdm.services

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import com.alvinix.mdm.Logger
import com.alvinix.mdm.security.UninstallProtection

/**
 * The app's accessibility service: it sees each window that comes to the front. While uninstall
 * protection runs (the app is not yet a device admin), a system uninstall dialog for this app is
 * sent away to the home screen.
 */
class WindowDetectorService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        if (!UninstallProtection.uninstallProtectionInProgress.get()) return
        // The match depends on the dialog text showing the app's label as loaded in the current
        // locale.
        val label = applicationInfo.loadLabel(packageManager).toString()
        if (event.className?.contains("Uninstall") == true && event.text.any { it?.toString()?.contains(label) == true }) {
            Logger.i("[uninstall-dialog-closed]")
            performGlobalAction(GLOBAL_ACTION_HOME)
        }
    }

    override fun onInterrupt() {}
}
