/*
 * Implements IAppBlackListDAO by passing each call, unchanged, to the AppBlackListDAO taken from
 * HelperFactory's helper when the wrapper is built. HelperFactory.setHelper must run before
 * construction. Otherwise getHelper's IllegalStateException, which the catch for SQLException does
 * not cover, escapes the constructor.
 */
package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.Logger
import com.alvinix.mdm.ormlite.AppBlackListDAO
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.IAppBlackListDAO
import com.alvinix.mdm.ormlite.domains.AppBlackList

import java.sql.SQLException

/**
 * Thin wrapper that forwards every call to the AppBlackListDAO fetched once at construction.
 */
class AppBlackListDAOHelper : IAppBlackListDAO {
	/**
	 * Fetched once, so a later setHelper that replaces the helper leaves this wrapper holding the
	 * DAO of the earlier, closed helper.
	 */
	private var dao: AppBlackListDAO? = null

	/**
	 * If getting the DAO throws SQLException the failure is only logged and dao stays null, so
	 * every later call throws NullPointerException through the !! operator.
	 */
	init {
		try {
			dao = HelperFactory.getHelper().appBlackListDAO
		} catch (e: SQLException) {
			Logger.e("Can not get AppBlackListDAO")
		}
	}

	override fun addBlackPackage(app: AppBlackList) {
		dao!!.addBlackPackage(app)
	}

	override fun removeBlackPackage(packageName: String) {
		dao!!.removeBlackPackage(packageName)
	}

	override fun getBlackAppRow(packageName: String): List<AppBlackList>? {
		return dao!!.getBlackAppRow(packageName)
	}

	override fun getBlackPackagesList(): List<AppBlackList> {
		return dao!!.getBlackPackagesList()
	}
}
