/*
 * Implements IAppRepositoryDAO by passing each call to the AppRepositoryDAO taken from
 * HelperFactory's helper at construction. Results, including null from the single-app lookups,
 * come back unchanged. HelperFactory.setHelper has to run first, since the IllegalStateException
 * from getHelper is not a SQLException and escapes the init block.
 */
package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.Logger
import com.alvinix.mdm.ormlite.AppRepositoryDAO
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository

import java.sql.SQLException

/**
 * Thin wrapper that forwards every call to the AppRepositoryDAO fetched once at construction.
 */
class AppRepositoryDAOHelper : IAppRepositoryDAO {
	/**
	 * Bound to whichever helper was current at construction. A wrapper built before setHelper is
	 * called again keeps using the earlier helper's DAO.
	 */
	private var dao: AppRepositoryDAO? = null

	/**
	 * If getting the DAO throws SQLException the failure is only logged and dao stays null, so
	 * every later call throws NullPointerException through the !! operator.
	 */
	init {
		try {
			dao = HelperFactory.getHelper().appRepositoryDAO
		} catch (e: SQLException) {
			Logger.e("Can not get AppRepositoryDAO")
		}
	}

	/**
	 * Returns the DAO's list itself. The wrapper neither copies nor filters it.
	 */
	override fun getApplicationList(): List<AppRepository> {
		return dao!!.getApplicationList()
	}

	override fun getApplicationById(id: Long): AppRepository? {
		return dao!!.getApplicationById(id)
	}

	/**
	 * The nullable return type lets Kotlin callers use both the plain and the safe call on the
	 * result.
	 */
	override fun getApplicationByPackageName(packageName: String): AppRepository? {
		return dao!!.getApplicationByPackageName(packageName)
	}

	override fun addApplication(app: AppRepository) {
		dao!!.addApplication(app)
	}

	override fun updateApplication(app: AppRepository) {
		dao!!.updateApplication(app)
	}

	override fun clearApplicationList() {
		dao!!.clearApplicationList()
	}

	override fun changeInstallState(packageName: String, installed: Boolean) {
		dao!!.changeInstallState(packageName, installed)
	}

	override fun getRequiredNotInstalled(): List<AppRepository> {
		return dao!!.getRequiredNotInstalled()
	}

	override fun getRequiredNotUpdated(): List<AppRepository> {
		return dao!!.getRequiredNotUpdated()
	}

	override fun getAppsPackages(): List<String> {
		return dao!!.getAppsPackages()
	}
}
