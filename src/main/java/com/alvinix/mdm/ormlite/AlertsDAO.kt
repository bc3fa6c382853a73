package com.alvinix.mdm.ormlite

import com.alvinix.mdm.Constants
import com.alvinix.mdm.ormlite.domains.Alert
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.support.ConnectionSource

/** ORMLite access to the alerts table; every value goes in as a query argument. */
class AlertsDAO(connectionSource: ConnectionSource) : BaseDaoImpl<Alert, Long>(connectionSource, Alert::class.java) {

    private fun deleteWhere(condition: Where<Alert, Long>.() -> Unit) {
        val builder = deleteBuilder()
        builder.where().condition()
        builder.delete()
    }

    private fun queryWhere(condition: Where<Alert, Long>.() -> Unit): List<Alert> {
        val builder = queryBuilder()
        builder.where().condition()
        return builder.orderBy("time", false).query()
    }

    /** The stored rows that say the same as [alert]; its name and time don't count. */
    private fun sameAs(alert: Alert): Where<Alert, Long>.() -> Unit = {
        fun Where<Alert, Long>.same(column: String, value: String?) =
            if (value == null) isNull(column) else eq(column, SelectArg(value))
        and(
            same(Alert.ALERT_TYPE, alert.alertType),
            same(Alert.VIOLATION_TYPE, alert.violationType),
            same(Alert.VIRUS_PACKAGE, alert.virusPackage),
            same(Alert.VIRUS_PATH, alert.virusPath),
            same(Alert.APP_MANAGE_PACKAGE, alert.appManagePackage),
            eq("appmanageaction", SelectArg(alert.appManageAction)),
            same(Alert.CERTIFICATE_ALIAS, alert.certificateAlias)
        )
    }

    /** Stores [alert] unless a stored row already says the same; 0 when nothing was stored. */
    fun addAlert(alert: Alert): Int = if (queryWhere(sameAs(alert)).isEmpty()) create(alert) else 0

    fun removeAlert(alert: Alert) = deleteWhere(sameAs(alert))

    fun removeAlertsByType(alertType: String) = deleteWhere { eq(Alert.ALERT_TYPE, SelectArg(alertType)) }

    /** Virus alerts about files (no package). */
    fun removeFileVirusAlert() = deleteWhere { eq(Alert.ALERT_TYPE, SelectArg(Constants.VIRUS_ALERT)).and().isNull(Alert.VIRUS_PACKAGE) }

    /** Virus alerts about installed apps. */
    fun removeAppVirusAlert() = deleteWhere { eq(Alert.ALERT_TYPE, SelectArg(Constants.VIRUS_ALERT)).and().isNotNull(Alert.VIRUS_PACKAGE) }

    fun removeAlertByVirusPath(virusPath: String) = deleteWhere { eq(Alert.VIRUS_PATH, SelectArg(virusPath)) }

    fun clearAlerts() {
        deleteBuilder().delete()
    }

    fun getAlerts(): List<Alert> = queryBuilder().orderBy("time", false).query()

    fun getAlertsByTypes(alertType: String): List<Alert> = queryWhere { eq(Alert.ALERT_TYPE, SelectArg(alertType)) }

    fun getAlertsByPackage(packageName: String): List<Alert> =
        queryWhere { or(eq(Alert.APP_MANAGE_PACKAGE, SelectArg(packageName)), eq(Alert.VIRUS_PACKAGE, SelectArg(packageName))) }

    fun removeApplicationByPackageName(packName: String) = deleteWhere { eq(Alert.APP_MANAGE_PACKAGE, SelectArg(packName)) }

    fun removeAlertByCertificateAlias(alias: String?) {
        if (alias != null) deleteWhere { eq(Alert.CERTIFICATE_ALIAS, SelectArg(alias)) }
    }

    fun removeAlertsByViolationType(violationType: String) = deleteWhere { eq(Alert.VIOLATION_TYPE, SelectArg(violationType)) }
}
