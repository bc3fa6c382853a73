/*
 * Holds the latest profile in memory and on disk, and applies it part by part when process runs.
 * setProfile must be called before process, or process does nothing. Each process call reapplies
 * the whole profile. The parts common to both paths run first; then the Knox check chooses between
 * SamsungProfileHandler and the platform path of Wi-Fi suggestions, device policies and kiosk.
 * Each platform part runs inside step, so a failing part is logged and the next one still runs.
 */
package com.alvinix.mdm.profile

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.UserManager
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Profile
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.emmKioskModeHelperModule
import com.alvinix.mdm.di.realmModule
import com.alvinix.mdm.di.samsungProfileHandlerModule
import com.alvinix.mdm.di.wiFiHelperModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.firewall.FirewallService
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.WiFiWhiteList
import com.alvinix.mdm.realm.RealmService
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.ui.kiosk.KioskConfig
import com.alvinix.mdm.utils.wifi.WiFiHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Keeps the server's policy profile (filesDir/profile, read back at boot) and applies it: Knox
 * policies through SamsungProfileHandler where Knox is there and its licence is active, otherwise
 * Wi-Fi suggestions and what DevicePolicyManager allows a device admin or owner. The Bluetooth ban,
 * the Wi-Fi white list and the firewall are kept on either path.
 */
class ProfileHandler : KodeinAware {
    private val context: Context = ContextHolder.context()
    private val parentKodein: Kodein by closestKodein(context)
    /**
     * Extends the graph closest to the app context and adds the profile helpers. The kiosk module
     * takes the context to build EmmKioskModeHelper.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(edmDelegateModule)
        importOnce(wiFiHelperModule)
        importOnce(samsungProfileHandlerModule)
        importOnce(realmModule)
        importOnce(emmKioskModeHelperModule(context))
    }
    private val edmDelegate: IEdmDelegate by instance("EdmDelegate")
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private val wiFiHelper: WiFiHelper by instance("WiFiHelper")
    private val samsungProfileHandler: SamsungProfileHandler by instance("SamsungProfileHandler")
    private val realmService: RealmService by instance("RealmService")
    private val emmKioskModeHelper: EmmKioskModeHelper by instance("EmmKioskModeHelper")
    /**
     * The last profile set. It is null until setProfile runs, and while null, process returns at
     * once.
     */
    private var profile: Profile? = null

    /**
     * The check short-circuits: the licence is not asked where EDM support is missing.
     */
    fun checkKnoxEnabled(): Boolean = edmDelegate.checkEdmSupport() && edmDelegate.checkLicenceStatus()

    fun setProfile(profile: Profile) {
        this.profile = profile
        // The file holds the serialized profile and is overwritten on every call. If the write
        // throws, the in-memory profile has already been replaced.
        File(context.filesDir, "profile").writeBytes(profile.toByteArray())
    }

    /**
     * Synchronized, so two runs cannot interleave their policy calls. Copying profile into p fixes
     * which profile the whole run applies, even if setProfile runs meanwhile.
     */
    @Synchronized
    fun process() {
        val p = profile ?: return
        // Set before the Knox check, so this preference is written on both paths.
        step("Bluetooth ban") { prefs.bluetoothEnabled = p.restrictions.allowBluetooth }
        step("Wi-Fi white list") { saveWiFiWhiteList(p.networkRestrictions.wiFiWhiteListList) }
        step("firewall") { applyFirewall(p.firewall.blockedDomainsList) }
        if (checkKnoxEnabled()) {
            // Runs outside step; SamsungProfileHandler catches its own part failures.
            samsungProfileHandler.process(p)
        } else {
            // Wi-Fi suggestions are used only on API 30 (R) or later. On older non-Knox devices
            // the profile's networks are not added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) step("Wi-Fi networks") { wiFiHelper.addWiFiNetworks(p.wiFiNetworksList) }
            step("device policies") { applyDevicePolicies(p) }
            step("kiosk") { applyKiosk(p) }
        }
    }

    /**
     * A device owner stores the kiosk section as the kiosk config and, unless the user has bypassed
     * the kiosk, opens it; a profile without one clears the config and stops a running kiosk.
     */
    private fun applyKiosk(p: Profile) {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Only a device owner can set lock-task packages, so any other install skips the kiosk
        // entirely, including its removal.
        if (!dpm.isDeviceOwnerApp(context.packageName)) return
        if (!p.hasKioskMode()) {
            // A stop is broadcast only when a kiosk was stored, so profiles without a kiosk do not
            // broadcast on every run.
            if (realmService.getKiosk() != null) {
                // runBlocking waits for the database job, so the stored settings are cleared
                // before the stop broadcast goes out.
                runBlocking { realmService.cleanKioskSettings().join() }
                // setPackage keeps the stop broadcast inside this app.
                context.sendBroadcast(Intent("stopKiosk").setPackage(context.packageName))
            }
            return
        }
        val k = p.kioskMode
        val config = KioskConfig(
            allowedApps = k.allowedAppsList.map { KioskConfig.AppInfo(pack = it) }.toMutableList(),
            isMailAgentAllowed = k.mailAgentAllowed,
            isDialpadAllowed = k.dialpadAllowed,
            isMessengerAllowed = k.messengerAllowed,
            isBypassButtonVisible = k.bypassButtonVisible,
            pass = k.password,
            kioskMode = k.mode.number,
        )
        // The config is saved and awaited before the bypass check and setup run.
        runBlocking { realmService.updateKioskSettings(config).join() }
        // A user who bypassed the kiosk keeps the stored config, but the kiosk is not opened
        // again.
        if (!realmService.getBypassEnabled()) emmKioskModeHelper.setup(config)
    }

    private fun saveWiFiWhiteList(ssids: List<String>) {
        val dao = HelperFactory.getHelper().wiFiWhiteListDao
        // Every row is deleted first, so the table ends equal to the profile's list; an empty list
        // leaves it empty.
        dao.deleteBuilder().delete()
        ssids.forEach { dao.create(WiFiWhiteList().apply { whiteSsid = it }) }
    }

    /**
     * Blocked domains start FirewallService once the user allowed the VPN; until then the system's consent screen is
     * shown, and the next application of the profile starts it. No domains stop it.
     */
    private fun applyFirewall(domains: List<String>) {
        val intent = Intent(context, FirewallService::class.java)
        when {
            // The service is stopped only when running, so an empty list with a stopped firewall
            // does nothing.
            domains.isEmpty() -> if (FirewallService.isRunning()) context.stopService(intent)
            else -> VpnService.prepare(context)?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                ?: context.startService(intent.putExtra("domains", domains.toTypedArray()))
        }
    }

    /** A device admin sets the camera and passcode rules; a device owner also the user restrictions. */
    private fun applyDevicePolicies(p: Profile) {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val admin = AdminBroadcastReceiver.getComponentName(context)
        // Nothing is set without an active admin; returning the Logger call just ends the method.
        if (!dpm.isAdminActive(admin)) return Logger.i("ProfileHandler: not a device admin, device policies not applied")
        val r = p.restrictions
        val n = p.networkRestrictions
        val o = p.otherRestrictions
        dpm.setCameraDisabled(admin, !r.allowCamera)
        // The quality's number indexes PASSWORD_QUALITIES, e.g. 2 picks PASSWORD_QUALITY_NUMERIC.
        // A number above 5 throws, step logs it, and the policies after this line are not set.
        dpm.setPasswordQuality(admin, PASSWORD_QUALITIES[p.passcode.quality.number])
        dpm.setPasswordMinimumLength(admin, p.passcode.minLength)
        dpm.setMaximumFailedPasswordsForWipe(admin, p.passcode.maxFailedAttempts)
        // Days become milliseconds, e.g. 30 days gives 2,592,000,000 ms. Because DAY_MS is a Long,
        // the product is a Long and does not overflow Int.
        dpm.setPasswordExpirationTimeout(admin, p.passcode.expirationDays * DAY_MS)
        // The remaining settings need a device owner; a plain admin stops after the passcode
        // rules.
        if (!dpm.isDeviceOwnerApp(context.packageName)) return
        dpm.setScreenCaptureDisabled(admin, !r.allowScreenCapture)
        dpm.setBackupServiceEnabled(admin, r.allowBackup)
        // Each entry pairs a restriction with whether the profile allows the feature: true clears
        // the restriction and false adds it, so every run sets all of them. Debugging is allowed
        // only when both USB debugging and mock locations are. SMS is allowed only when both
        // directions are. Outgoing calls are restricted when emergency-calls-only is set.
        mapOf(
            UserManager.DISALLOW_BLUETOOTH to r.allowBluetooth,
            UserManager.DISALLOW_UNMUTE_MICROPHONE to r.allowMicrophone,
            UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA to r.allowSdCard,
            UserManager.DISALLOW_USB_FILE_TRANSFER to r.allowUsbStorage,
            UserManager.DISALLOW_DEBUGGING_FEATURES to (r.allowUsbDebugging && r.allowMockLocation),
            UserManager.DISALLOW_FACTORY_RESET to r.allowFactoryReset,
            UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES to r.allowNonMarketApps,
            UserManager.DISALLOW_CONFIG_WIFI to n.allowWiFi,
            UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS to n.allowCellularData,
            UserManager.DISALLOW_CONFIG_TETHERING to n.allowTethering,
            UserManager.DISALLOW_OUTGOING_BEAM to n.allowNfc,
            UserManager.DISALLOW_DATA_ROAMING to n.allowRoamingData,
            UserManager.DISALLOW_CONFIG_LOCATION to o.allowGpsChange,
            UserManager.DISALLOW_CONFIG_DATE_TIME to o.allowDateTimeChange,
            UserManager.DISALLOW_OUTGOING_CALLS to !o.emergencyCallsOnly,
            UserManager.DISALLOW_SMS to (o.allowIncomingSms && o.allowOutgoingSms),
        ).forEach { (restriction, allowed) ->
            if (allowed) dpm.clearUserRestriction(admin, restriction) else dpm.addUserRestriction(admin, restriction)
        }
    }

    /**
     * Catches Exception only, so Errors still propagate. Either way the call yields Unit.
     */
    private inline fun step(part: String, block: () -> Unit) = try {
        block()
    } catch (e: Exception) {
        Logger.e("ProfileHandler: $part not applied: ${e.message}")
    }

    private companion object {
        /**
         * 86,400,000 ms.
         */
        const val DAY_MS = 24L * 60 * 60 * 1000

        /** Profile.Passcode.Quality numbers to DevicePolicyManager's. */
        val PASSWORD_QUALITIES = intArrayOf(
            DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING,
            DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC,
            DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX,
        )
    }
}
