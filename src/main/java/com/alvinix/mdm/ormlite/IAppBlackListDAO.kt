package com.alvinix.mdm.ormlite

import com.alvinix.mdm.ormlite.domains.AppBlackList

/** The blocked apps that the app locker enforces. */
interface IAppBlackListDAO {
    /** Stores the entry; an entry for the same package and type is updated instead of repeated. */
    fun addBlackPackage(app: AppBlackList)
    /** Removes every entry of this package, whatever its type. */
    fun removeBlackPackage(packageName: String)
    /** The entries of this package (empty when it is not blocked). */
    fun getBlackAppRow(packageName: String): List<AppBlackList>?
    fun getBlackPackagesList(): List<AppBlackList>
}
