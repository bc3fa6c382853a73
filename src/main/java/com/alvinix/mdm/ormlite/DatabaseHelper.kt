/*
 * Opens mdm.db through ORMLite and hands out one DAO per domain table. Each DAO is built on first
 * access over this helper's connection source and then reused. onCreate, onUpgrade and clearTables
 * all walk the single TABLES list: onCreate creates each missing table, onUpgrade drops every
 * table and calls onCreate, and clearTables deletes all rows. A new domain class therefore has to
 * be added to TABLES, or none of the three will touch its table.
 */
package com.alvinix.mdm.ormlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.alvinix.mdm.ormlite.domains.Alert
import com.alvinix.mdm.ormlite.domains.AppBlackList
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.ormlite.domains.AvTrustedFile
import com.alvinix.mdm.ormlite.domains.Message
import com.alvinix.mdm.ormlite.domains.Settings
import com.alvinix.mdm.ormlite.domains.WiFiWhiteList
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

/** The app's SQLite database (ORMLite): one table per domain class. */
class DatabaseHelper(context: Context) : OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    val settingsDao: Dao<Settings, Long> by lazy { getDao(Settings::class.java) }
    private val alertsDao: AlertsDAO by lazy { AlertsDAO(connectionSource) }
    val messageDao: Dao<Message, Long> by lazy { getDao(Message::class.java) }
    val wiFiWhiteListDao: Dao<WiFiWhiteList, Long> by lazy { getDao(WiFiWhiteList::class.java) }
    val appRepositoryDAO: AppRepositoryDAO by lazy { AppRepositoryDAO(connectionSource) }
    val appBlackListDAO: AppBlackListDAO by lazy { AppBlackListDAO(connectionSource) }
    val avTrustedFileDAO: AvTrustedFileDAO by lazy { AvTrustedFileDAO(connectionSource) }

    @Throws(SQLException::class)
    fun getAlertsDAO(): AlertsDAO = alertsDao

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        TABLES.forEach { TableUtils.createTableIfNotExists(connectionSource, it) }
    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        // An upgrade keeps no data: each table is dropped, with errors ignored through the true
        // flag, and then recreated empty. The unchecked cast only fits dropTable's generic
        // signature.
        TABLES.forEach { TableUtils.dropTable<Any, Any>(connectionSource, it as Class<Any>, true) }
        onCreate(database, connectionSource)
    }

    /** Empties every table: the device forgets its enrolment and everything the server sent. */
    fun clearTables() {
        TABLES.forEach { TableUtils.clearTable(connectionSource, it) }
    }

    companion object {
        const val DATABASE_NAME = "mdm.db"
        /**
         * Raising this number makes onUpgrade run on installs that already hold a database, which
         * empties every table.
         */
        const val DATABASE_VERSION = 1
        private val TABLES: List<Class<*>> = listOf(Settings::class.java, WiFiWhiteList::class.java, Alert::class.java, Message::class.java,
            AppRepository::class.java, AppBlackList::class.java, AvTrustedFile::class.java)
    }
}
