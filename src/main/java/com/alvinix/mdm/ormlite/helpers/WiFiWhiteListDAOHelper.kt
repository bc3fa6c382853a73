/*
 * Each read of whiteWiFiList queries every stored network again from the current helper, with
 * nothing cached.
 */
package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.WiFiWhiteList

/** The Wi-Fi networks that the profile allows. */
class WiFiWhiteListDAOHelper {
    val whiteWiFiList: List<WiFiWhiteList>
        get() = HelperFactory.getHelper().wiFiWhiteListDao.queryForAll()
}
