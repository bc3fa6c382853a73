package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.support.ConnectionSource

/** ORMLite access to the blocked apps table; every value goes in as a query argument. */
class AppBlackListDAO(connectionSource: ConnectionSource) :
    BaseDaoImpl<AppBlackList, Long>(connectionSource, AppBlackList::class.java) {

    /**
     * An entry without a package can never match a running app nor be removed, so it is not stored.
     * An existing entry for the same package and type takes the new flags instead of a second row.
     */
    fun addBlackPackage(app: AppBlackList) {
        val appPackage = app.appPackage ?: return
        val existing = queryBuilder().where()
            .eq(AppBlackList.APP_PACKAGE, SelectArg(appPackage)).and()
            .eq(AppBlackList.TYPE, SelectArg(app.type))
            .queryForFirst()
        if (existing == null) {
            create(app)
        } else {
            existing.blockedForDevice = app.blockedForDevice
            existing.serverBlackList = app.serverBlackList
            update(existing)
        }
    }

    fun removeBlackPackage(packageName: String) {
        val builder = deleteBuilder()
        builder.where().eq(AppBlackList.APP_PACKAGE, SelectArg(packageName))
        builder.delete()
    }

    fun getBlackAppRow(packageName: String): List<AppBlackList> =
        queryBuilder().orderBy("a", true).where().eq(AppBlackList.APP_PACKAGE, SelectArg(packageName)).query()

    fun getBlackPackagesList(): List<AppBlackList> = queryBuilder().orderBy("a", true).query()
}
