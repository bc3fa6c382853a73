/*
 * Implements IAlertsDAO by passing every call unchanged to an AlertsDAO that HelperFactory's
 * helper supplies when the object is built. The DAO is looked up only once, in the initializer. If
 * that lookup throws SQLException, the failure is only logged and dao stays null, so each later
 * call fails with a NullPointerException from the !! operator. This layer adds no other error
 * handling or caching.
 */
package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.Logger
import com.alvinix.mdm.ormlite.AlertsDAO
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.domains.Alert

import java.sql.SQLException

class AlertsDAOHelper : IAlertsDAO {
	/**
	 * This is null until the initializer succeeds, and it stays null for the object's whole life
	 * if the lookup failed.
	 */
	private var dao: AlertsDAO? = null

	init {
		try {
			dao = HelperFactory.getHelper().getAlertsDAO()
		} catch (e: SQLException) {
			Logger.e("Can not get AlertsDAO")
		}
	}

	/**
	 * Returns whatever int the underlying DAO's addAlert returns.
	 */
	override fun addAlert(alert: Alert): Int {
		return dao!!.addAlert(alert)
	}

	override fun removeAlert(alert: Alert) {
		dao!!.removeAlert(alert)
	}

	override fun removeAlertsByType(alertType: String) {
		dao!!.removeAlertsByType(alertType)
	}

	override fun removeFileVirusAlert() {
		dao!!.removeFileVirusAlert()
	}

	override fun removeAppVirusAlert() {
		dao!!.removeAppVirusAlert()
	}

	override fun removeAlertByVirusPath(virusPath: String) {
		dao!!.removeAlertByVirusPath(virusPath)
	}

	override fun clearAlerts() {
		dao!!.clearAlerts()
	}

	override fun getAlerts(): List<Alert> {
		return dao!!.getAlerts()
	}

	override fun getAlertsByTypes(alertType: String): List<Alert> {
		return dao!!.getAlertsByTypes(alertType)
	}

	override fun getAlertsByPackage(packageName: String): List<Alert> {
		return dao!!.getAlertsByPackage(packageName)
	}

	override fun removeApplicationByPackageName(packName: String) {
		dao!!.removeApplicationByPackageName(packName)
	}

	override fun removeAlertByCertificateAlias(alias: String?) {
		dao!!.removeAlertByCertificateAlias(alias)
	}

	override fun removeAlertsByViolationType(violationType: String) {
		dao!!.removeAlertsByViolationType(violationType)
	}
}
