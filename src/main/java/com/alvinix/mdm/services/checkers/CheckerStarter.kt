/*
 * A single shared instance, created on first access through the companion, starts AppLocker and
 * MainServiceLoop, both resolved from Kodein. Each start runs inside its own ReentrantLock, and
 * isLocked serves as the busy state: while a start holds its lock, startAllCheckers skips that
 * checker and isAnyCheckerIdle counts it as busy. Errors from either start are logged and never
 * rethrown.
 */
package com.alvinix.mdm.services.checkers

import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.di.appLockerModule
import com.alvinix.mdm.di.mainServiceLoopModule
import com.alvinix.mdm.services.AppLocker
import com.alvinix.mdm.services.MainServiceLoop
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Starts the app locker and the main service loop, each guarded by its own lock
 */
internal class CheckerStarter private constructor() : KodeinAware {

    private val tag = this::class.simpleName

    private val context = ContextHolder.context()
    private val parentKodein: Kodein by closestKodein(context)
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        import(mainServiceLoopModule(context))
        importOnce(appLockerModule)
    }

    private val mainServiceLoop: MainServiceLoop by instance("MainServiceLoop")
    private val appLocker: AppLocker by instance("AppLocker")

    private val appLockerLock = ReentrantLock()
    private val mainServiceLoopLock = ReentrantLock()

    private fun startAppLocker() {
        Logger.i("CheckerStarter#startAppLocker -> this: $this")
        // The lock is held only while startChecking runs, so once that call returns or throws, the
        // checker counts as idle again.
        appLockerLock.withLock {
            try {
                appLocker.startChecking()
            } catch (e: Throwable) {
                Logger.i("CheckerStarter#startAppLocker error: $e")
            }
        }
    }

    private fun performServiceStart() {
        Logger.i("CheckerStarter#performServiceStart -> this: $this")
        mainServiceLoopLock.withLock {
            try {
                mainServiceLoop.start()
            } catch (e: Throwable) {
                Logger.i("CheckerStarter#performServiceStart error: $e")
            }
        }
    }

    fun startAllCheckers() {
        if (!appLockerLock.isLocked) {
            startAppLocker()
        }

        if (!mainServiceLoopLock.isLocked) {
            performServiceStart()
        }
    }

    fun isAnyCheckerIdle(): Boolean {
        // With both locks free or just one held this returns true, and it returns false only while
        // both starts are running.
        return !appLockerLock.isLocked || !mainServiceLoopLock.isLocked
    }

    companion object {

        var inst: CheckerStarter? = null

        /**
         * The first access creates the instance and caches it in inst; because inst is a public
         * var, setting it to null makes the next access create a fresh instance.
         */
        val instance: CheckerStarter
            get() = inst ?: CheckerStarter().also { inst = it }
    }

}
