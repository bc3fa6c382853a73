package com.alvinix.mdm.beans

import android.content.pm.ApplicationInfo
import com.alvinix.mdm.Application
import com.alvinix.mdm.ContextHolder

/** The apps installed on the device apart from the system's own, as the server's Application messages. */
class InstalledAppsCollector {

    fun collect(): List<Application> {
        val pm = ContextHolder.context().packageManager
        return pm.getInstalledPackages(0)
            .filter { ((it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM) == 0 }
            .map { info ->
                Application.newBuilder().setPackage(info.packageName)
                    .setName(info.applicationInfo?.let { pm.getApplicationLabel(it).toString() } ?: info.packageName)
                    .setVersion(info.versionName.orEmpty())
                    .build()
            }
    }
}
