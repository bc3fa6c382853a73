/*
 * On a boot-completed broadcast for an authorized device, re-applies a saved profile from app
 * storage, schedules a one-time boot worker, starts the profile fetch command, starts uninstall
 * protection when device admin is inactive, and starts the ImOk service. Dependencies come from a
 * Kodein container that extends the app's closest container and adds the profile command and
 * handler modules. Profile reading and handling run on a background coroutine, so onReceive does
 * not wait for them.
 */
package com.alvinix.mdm.services

import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.getProfileCommandModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.profile.GetProfileCommand
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.security.UninstallProtection
import com.alvinix.mdm.services.starters.startImOkService
import java.io.File
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class BootBroadcastReceiver : BroadcastReceiver(), KodeinAware{
    private val parentKodein: Kodein by closestKodein { ContextHolder.context() }
    /**
     * The container is lazy, so it is only built when an injected property below is first read,
     * which happens inside onReceive.
     */
    override val kodein = Kodein.lazy(false) {
        extend(parentKodein)
        importOnce(getProfileCommandModule)
        importOnce(profileHandlerModule)
    }

    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")
    private val getProfileCommand: GetProfileCommand by instance(tag = "GetProfileCommand")
    internal val profileHandler: ProfileHandler by instance(tag = "ProfileHandler")


    override fun onReceive(context: Context, intent: Intent?) {
        // Any other action returns early, and so does a null intent, since its action reads as
        // null.
        if (
            Intent.ACTION_BOOT_COMPLETED != intent?.action &&
            Intent.ACTION_LOCKED_BOOT_COMPLETED != intent?.action
        ) return

        Logger.d("ComodoMDM BootBroadcastReceiver started")
        // An unauthorized device skips every step below and only logs.
        if (prefs.authorized) {
            File(context.filesDir, "profile").apply {
                // With no saved profile file nothing is re-applied, but the worker, command and
                // services below still start.
                if (exists()) {
                    // Re-apply the stored profile
                    setupKiosk(this)
                }
            }

            // Starting work manager
            val request = OneTimeWorkRequest.Builder(BootWorkManager::class.java)
                    .build()
            // Enqueueing returns at once, and BootWorkManager runs later under WorkManager's
            // scheduling.
            WorkManager.getInstance(context).enqueue(request)

            getProfileCommand.startCommand()

            // App Protection
            val mAdminName = ComponentName(context, AdminBroadcastReceiver::class.java)
            val mDPM = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            // Uninstall protection starts only while the admin receiver is not an active device
            // admin.
            if (!mDPM.isAdminActive(mAdminName)) {
                context.startService(Intent(context, UninstallProtection::class.java))
            }

            startImOkService(context)

        } else Logger.d("ComodoMDM BootBroadcastReceiver: User not registered")
    }

    // Process profile file in the background
    private fun setupKiosk(profileFile: File): Job =
            GlobalScope.launch {
                try {
                    // The whole file is read into memory before parsing, and an IOException from
                    // reading is logged and leaves the profile unapplied.
                    val profile = Profile.parseFrom(FileUtils.readFileToByteArray(profileFile))

                    // The profile is set before process is called, so processing works on the
                    // profile just read.
                    profileHandler.setProfile(profile)
                    profileHandler.process()

                } catch (ex: IOException) {
                    Logger.e("Can't read profile from file!")
                }
            }
}
