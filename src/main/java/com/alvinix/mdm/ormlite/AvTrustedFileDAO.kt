/*
 * Reads and adds the antivirus' trusted entries through ORMLite. Reads return only rows whose path
 * is not null. addTrustedFile first loads the whole list and creates a row only when no entry
 * equals the path, so it never adds a path already stored.
 */
package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.AvTrustedFile
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

/** ORMLite access to the antivirus' trusted entries. */
class AvTrustedFileDAO(connectionSource: ConnectionSource) :
    BaseDaoImpl<AvTrustedFile, Long>(connectionSource, AvTrustedFile::class.java) {

    fun getTrustedFileList(): List<String> =
        queryBuilder().selectColumns(AvTrustedFile.PATH)
            .where().isNotNull(AvTrustedFile.PATH)
            .query().map { it.path }

    fun addTrustedFile(path: String) {
        if (getTrustedFileList().none { it == path }) create(AvTrustedFile().also { it.path = path })
    }
}
