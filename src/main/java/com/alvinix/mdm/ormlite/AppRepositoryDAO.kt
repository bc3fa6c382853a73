package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.AppRepository
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.support.ConnectionSource

/** ORMLite access to the app catalogue table; every value goes in as a query argument. */
class AppRepositoryDAO(connectionSource: ConnectionSource) :
    BaseDaoImpl<AppRepository, Long>(connectionSource, AppRepository::class.java) {

    private fun queryWhere(condition: Where<AppRepository, Long>.() -> Unit): List<AppRepository> {
        val builder = queryBuilder()
        builder.where().condition()
        return builder.orderBy(AppRepository.ID, true).query()
    }

    fun getApplicationList(): List<AppRepository> = queryBuilder().orderBy(AppRepository.ID, true).query()

    fun getApplicationById(id: Long): AppRepository? = queryForId(id)

    fun getApplicationByPackageName(packageName: String): AppRepository? =
        queryBuilder().orderBy(AppRepository.ID, true)
            .where().eq(AppRepository.APP_PACKAGE, SelectArg(packageName))
            .queryForFirst()

    fun addApplication(app: AppRepository) {
        create(app)
    }

    fun updateApplication(app: AppRepository) {
        update(app)
    }

    fun clearApplicationList() {
        deleteBuilder().delete()
    }

    fun changeInstallState(packageName: String, installed: Boolean) {
        val builder = updateBuilder()
        builder.updateColumnValue(AppRepository.INSTALLED, SelectArg(installed))
        builder.where().eq(AppRepository.APP_PACKAGE, SelectArg(packageName))
        builder.update()
    }

    fun getRequiredNotInstalled(): List<AppRepository> = queryWhere {
        eq(AppRepository.IS_REQUIRED, SelectArg(true)).and().eq(AppRepository.INSTALLED, SelectArg(false))
    }

    fun getRequiredNotUpdated(): List<AppRepository> = queryWhere {
        eq(AppRepository.IS_REQUIRED, SelectArg(true)).and()
            .eq(AppRepository.INSTALLED, SelectArg(true)).and()
            .eq(AppRepository.ACTION, SelectArg(ACTION_UPDATE))
    }

    fun getAppsPackages(): List<String> =
        queryBuilder().distinct().selectColumns(AppRepository.APP_PACKAGE)
            .where().isNotNull(AppRepository.APP_PACKAGE)
            .query().map { it.appPackage }.distinct()

    companion object {
        /** The action of an installed app whose catalogue version is newer. */
        const val ACTION_UPDATE = 1007
    }
}
