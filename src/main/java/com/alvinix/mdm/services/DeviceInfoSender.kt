/*
 * Builds one DeviceInfo message from system services, Build constants, stored preferences and
 * injected helpers, then hands it to QueryQueue as a DEVICE_INFO query instead of sending it
 * directly. Dependencies come from a child Kodein that extends the application's and adds the EDM
 * delegate and installed-apps modules; they are resolved lazily on first use. Optional fields (SD
 * card, push token, Knox version) are set only when a value is available.
 */
package com.alvinix.mdm.services

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.DeviceInfo
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.antivirus.AvUtils
import com.alvinix.mdm.beans.InstalledAppsCollector
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.installedAppsCollectorModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.ext.getAaid
import com.alvinix.mdm.ext.isDeviceOwner
import com.alvinix.mdm.ext.isProfileOwner
import com.alvinix.mdm.utils.QueryQueue
import com.alvinix.mdm.utils.Utils
import kotlinx.coroutines.runBlocking
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/** Reports the device's state to the server: Query DEVICE_INFO (system, memory, storage, enrolment, push token, apps). */
class DeviceInfoSender : KodeinAware {
    private val context = ContextHolder.context()
    private val parentKodein by closestKodein(context)
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(edmDelegateModule)
        importOnce(installedAppsCollectorModule)
    }
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")
    private val edmDelegate: IEdmDelegate by instance("EdmDelegate")
    private val installedApps: InstalledAppsCollector by instance("InstalledAppsCollector")

    /**
     * collect() runs on the calling thread, and runBlocking holds that thread until getAaid
     * finishes.
     */
    fun sendDeviceInfo() {
        QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.DEVICE_INFO).setDeviceInfo(collect()))
        Logger.i("[device-info-sent]")
    }

    private fun collect(): DeviceInfo.Builder {
        // getMemoryInfo fills the MemoryInfo in place; availMem and totalMem are in bytes.
        val memory = ActivityManager.MemoryInfo().also { context.getSystemService(ActivityManager::class.java).getMemoryInfo(it) }
        // StatFs on the data directory gives the internal storage figures in bytes, converted to
        // Double for the message.
        val internal = StatFs(Environment.getDataDirectory().path)
        // getSystemService may return null on devices without telephony, hence the safe calls in
        // the chain below.
        val phone = context.getSystemService(TelephonyManager::class.java)
        val dpm = context.getSystemService(DevicePolicyManager::class.java)
        // Nullable telephony values fall back to false, an empty operator name, or TECH_NONE when
        // forNumber finds no enum constant for the phone type. An encryption status the enum does
        // not know likewise becomes ENCRYPTION_STATUS_UNSUPPORTED. The installed-apps list and the
        // virus database version are gathered on this same call.
        val info = DeviceInfo.newBuilder()
            .setOsType(DeviceInfo.OsType.ANDROID)
            .setOsVersion(Build.VERSION.RELEASE)
            .setDeviceApiVersion(Build.VERSION.SDK_INT)
            .setBuildVersion(Build.DISPLAY)
            .setDeviceModel(Build.MODEL)
            .setProductName(Build.PRODUCT)
            .setDeviceName(Build.DEVICE)
            .setBundleId(context.packageName)
            .setUuid(runBlocking { context.getAaid() })
            .setCurrentAppVersion(Utils.getCurrentAppVersion(context))
            .setFreeSpaceRam(memory.availMem.toDouble())
            .setTotalSpaceRam(memory.totalMem.toDouble())
            .setFreeInternal(internal.availableBytes.toDouble())
            .setTotalInternal(internal.totalBytes.toDouble())
            .setRoaming(phone?.isNetworkRoaming ?: false)
            .setCurrentNetworkName(phone?.networkOperatorName ?: "")
            .setCellularTechnology(DeviceInfo.CellularTechnology.forNumber(phone?.phoneType ?: 0) ?: DeviceInfo.CellularTechnology.TECH_NONE)
            .setWifiMac(Utils.getMacAddress())
            .setIsUnknownSourceEnabled(prefs.isUnknownSourceEnabled)
            .setDeviceType(if (Utils.isTablet(context)) DeviceInfo.DeviceType.TABLET else DeviceInfo.DeviceType.PHONE)
            .setEnrollmentType(when {
                // Device owner is tested before profile owner. Any other case, including no admin
                // role at all, is reported as DEVICE_ADMIN.
                context.isDeviceOwner() -> DeviceInfo.EnrollmentType.DEVICE_OWNER
                context.isProfileOwner() -> DeviceInfo.EnrollmentType.PROFILE_OWNER
                else -> DeviceInfo.EnrollmentType.DEVICE_ADMIN
            })
            .setPasscodeEnabled(if (context.getSystemService(KeyguardManager::class.java).isDeviceSecure)
                DeviceInfo.PasscodeEnabled.PASSCODE_ENABLED else DeviceInfo.PasscodeEnabled.PASSCODE_DISABLED)
            .setStorageEncryptionStatus(DeviceInfo.StorageEncryptionStatus.forNumber(dpm.storageEncryptionStatus)
                ?: DeviceInfo.StorageEncryptionStatus.ENCRYPTION_STATUS_UNSUPPORTED)
            .addAllApplications(installedApps.collect())
            .setVirusDbVersion(AvUtils.getBaseVersion(context).toDouble())
        // Only the first external SD card found is reported; with none, the SD fields stay unset.
        Utils.getExternalSdCards(context).firstOrNull()?.let {
            val sd = StatFs(it.path)
            info.setFreeSpaceSd(sd.availableBytes.toDouble()).setTotalSpaceSd(sd.totalBytes.toDouble())
        }
        // The push token is set only when one is stored, because protobuf builder setters reject
        // null.
        prefs.gcmId?.let { info.setGcmPushToken(it) }
        // The Knox lookup may throw on devices without Knox. The failure is logged, and the
        // message is still returned without a Knox version.
        try {
            if (edmDelegate.checkEdmSupport()) info.setSamsungKnoxVersion(edmDelegate.knoxVersion)
        } catch (e: Exception) {
            Logger.e("DeviceInfoSender: no Knox version: ${e.message}")
        }
        return info
    }
}
