/*
 * Provides lifecycle-aware flow collection and a check for the kiosk launcher package.
 */
package com.alvinix.mdm

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] while this owner is at least started, on the main thread. */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit): Job = lifecycleScope.launch {
    // repeatOnLifecycle cancels collection on stop and begins a fresh collect on each start, so
    // action never runs while the owner is stopped.
    repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
}

/** Whether the separate kiosk launcher app (Constants.KIOSK_PACKAGE) is installed. */
fun checkKioskInstalled(context: Context): Boolean = try {
    // getPackageInfo throws NameNotFoundException for an absent package, which the catch turns
    // into false.
    context.packageManager.getPackageInfo(Constants.KIOSK_PACKAGE, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
