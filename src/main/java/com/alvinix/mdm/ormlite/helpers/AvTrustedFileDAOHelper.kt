/*
 * Implements IAvTrustedFileDAO by passing both calls to the AvTrustedFileDAO taken from
 * HelperFactory's helper at construction. addTrustedFile therefore inherits that DAO's rule of
 * skipping a path that is already stored.
 */
package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.Logger
import com.alvinix.mdm.ormlite.AvTrustedFileDAO
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.IAvTrustedFileDAO

import java.sql.SQLException

/**
 * Thin wrapper that forwards every call to the AvTrustedFileDAO fetched once at construction.
 */
class AvTrustedFileDAOHelper : IAvTrustedFileDAO {
	/**
	 * Fetched once, so this wrapper stays on the helper that was current when it was built.
	 */
	private var dao: AvTrustedFileDAO? = null

	/**
	 * If getting the DAO throws SQLException the failure is only logged and dao stays null, so
	 * every later call throws NullPointerException through the !! operator.
	 */
	init {
		try {
			dao = HelperFactory.getHelper().avTrustedFileDAO
		} catch (e: SQLException) {
			Logger.e("Can not get AvTrustedFileDAO")
		}
	}

	override fun getTrustedFileList(): List<String> {
		return dao!!.getTrustedFileList()
	}

	override fun addTrustedFile(path: String) {
		dao!!.addTrustedFile(path)
	}
}
