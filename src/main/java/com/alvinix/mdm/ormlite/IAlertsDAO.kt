/*
 * Declares the store of alerts: adding one, reading all of them or those of one type or package,
 * and removing them one at a time, by type, package, virus path, certificate alias or violation
 * type, or all at once.
 */
package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.Alert

/** The stored notifications (alerts). */
interface IAlertsDAO {
    fun addAlert(alert: Alert): Int
    fun removeAlert(alert: Alert)
    fun removeAlertsByType(alertType: String)
    fun removeFileVirusAlert()
    fun removeAppVirusAlert()
    fun removeAlertByVirusPath(virusPath: String)
    fun clearAlerts()
    fun getAlerts(): List<Alert>
    fun getAlertsByTypes(alertType: String): List<Alert>
    fun getAlertsByPackage(packageName: String): List<Alert>
    fun removeApplicationByPackageName(packName: String)
    fun removeAlertByCertificateAlias(alias: String?)
    fun removeAlertsByViolationType(violationType: String)
}
