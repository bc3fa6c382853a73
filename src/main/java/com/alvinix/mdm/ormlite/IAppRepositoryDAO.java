/*
 * Declares the store of catalogue apps that AppRepositoryDAOHelper forwards to AppRepositoryDAO.
 * Reads return the whole list, one app by id or package, the distinct packages, and the required
 * apps still to install or update. Writes add, update or clear apps, or set the installed flag by
 * package.
 */
package com.alvinix.mdm.ormlite;

import com.alvinix.mdm.ormlite.domains.AppRepository;

import java.util.List;

/**
 * The stored app catalogue (app repository).
 * Declared in Java on purpose: Kotlin callers use both forms, "applicationList" and
 * "getApplicationList()", and both the safe call and the plain call on the result of
 * getApplicationByPackageName; only a Java getter without nullability annotations allows all of them.
 */
public interface IAppRepositoryDAO {

    /** Every stored app, in insertion order; never null (empty when there is none). */
    List<AppRepository> getApplicationList();

    /** The app with this id, or null. */
    AppRepository getApplicationById(long id);

    /** The first stored app with this package, or null. */
    AppRepository getApplicationByPackageName(String packageName);

    /**
     * Stores one catalogue app as a new entry, after the apps stored before it.
     */
    void addApplication(AppRepository app);

    /**
     * Saves the changed fields of an app already in the store, such as its action or installed
     * flag.
     */
    void updateApplication(AppRepository app);

    /** Removes every stored app. */
    void clearApplicationList();

    /** Sets the installed flag of every stored app with this package. */
    void changeInstallState(String packageName, boolean installed);

    /** Required apps that are not installed; never null. */
    List<AppRepository> getRequiredNotInstalled();

    /** Required apps that are installed but wait for an update (action 1007); never null. */
    List<AppRepository> getRequiredNotUpdated();

    /** The distinct packages of the stored apps; never null. */
    List<String> getAppsPackages();
}
