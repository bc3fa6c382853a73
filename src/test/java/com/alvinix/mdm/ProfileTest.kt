package com.alvinix.mdm

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.UserManager
import androidx.test.core.app.ApplicationProvider
import com.alvinix.mdm.Profile.WiFiNetwork.WifiType
import com.alvinix.mdm.firewall.FirewallService
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.WiFiWhiteList
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.profile.SamsungProfileHandler
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.storage.WifiNetworkStore
import com.alvinix.mdm.utils.ResponseParser
import com.alvinix.mdm.utils.Utils
import com.samsung.android.knox.EnterpriseDeviceManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.shadows.ShadowWifiInfo

/** The policy profile: from the server's reply to the device (Android path), the Knox path, the Wi-Fi white list. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val admin get() = AdminBroadcastReceiver.getComponentName(app)
    private val knox get() = EnterpriseDeviceManager.getInstance(app)

    private val profile = Profile.newBuilder()
        .addWiFiNetworks(Profile.WiFiNetwork.newBuilder().setSsid("Office").setPassword("secret12").setWifiType(WifiType.WPA))
        .setRestrictions(Profile.Restrictions.newBuilder().setAllowCamera(false).setAllowBluetooth(false))
        .setNetworkRestrictions(Profile.NetworkRestrictions.newBuilder().addWiFiWhiteList("Office").setAllowRoamingData(false))
        .setPasscode(Profile.Passcode.newBuilder().setQuality(Profile.Passcode.Quality.NUMERIC).setMinLength(6))
        .setBluetoothRestrictions(Profile.BluetoothRestrictions.newBuilder().setAllowPairing(false).setAllowDiscovering(true).setAllowA2Dp(false))
        .setFirewall(Profile.Firewall.newBuilder().addBlockedDomains("ads.example.com"))
        .addVpn(Profile.Vpn.newBuilder().setConnectionName("Work").setVpnType(Profile.Vpn.VpnType.IPSEC_IKEV2_RSA).setServerHost("vpn.example.com").setUseForPersistentConnect(true))
        .setActiveSyncSettings(Profile.ActiveSync.newBuilder().setEmailAddress("ann@example.com").setUserName("ann").setDomain("CORP").setServerAddress("mail.example.com").setPassword("pw"))
        .build()

    private fun reply(item: Response.Item.Builder): ByteArray = Utils.appendLengthToMessage(
        CmdmMessage.Message.newBuilder().setVersion(Constants.API_VERSION).setData(
            Response.newBuilder().setQueryType(Query.Type.GET_PROFILE).addItem(item).build().toByteString()
        ).build().toByteArray()
    )

    @Test
    fun profileReplyIsStoredAndAppliedThroughAndroidWhileKnoxIsRefused() {
        val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        ShadowVpnService.setPrepareResult(null)

        ResponseParser().processInputStream(reply(Response.Item.newBuilder().setType(Response.Item.Type.PROFILE).setProfile(profile)))

        assertEquals(profile, Profile.parseFrom(File(app.filesDir, "profile").readBytes()))
        assertFalse("the Knox licence is refused", ProfileHandler().checkKnoxEnabled())
        assertFalse(PreferenceLookuper().bluetoothEnabled)
        assertTrue(dpm.getCameraDisabled(admin))
        assertEquals(6, dpm.getPasswordMinimumLength(admin))
        val users = app.getSystemService(UserManager::class.java)
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_BLUETOOTH))
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_DATA_ROAMING))
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET))
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        assertEquals(listOf("Office"), wifi.networkSuggestions.map { it.ssid })
        assertEquals(listOf("Office"), runBlocking { WifiNetworkStore.read(app) }.map { it.ssid })
        assertEquals(listOf("Office"), HelperFactory.getHelper().wiFiWhiteListDao.queryForAll().map { it.whiteSsid })
        val firewall = shadowOf(app).nextStartedService
        assertEquals(FirewallService::class.java.name, firewall.component!!.className)
        assertArrayEquals(arrayOf("ads.example.com"), firewall.getStringArrayExtra("domains"))
    }

    @Test
    fun knoxPathSetsTheKnoxPolicies() {
        SamsungProfileHandler().process(profile)

        assertFalse(knox.restrictionPolicy.isCameraEnabled(false))
        assertFalse(knox.roamingPolicy.isRoamingDataEnabled)
        assertFalse(knox.bluetoothPolicy.isPairingEnabled)
        assertFalse(knox.bluetoothSecureModePolicy.secureModeConfiguration.a2dpEnable)
        assertTrue(knox.wifiPolicy.networkSSIDList.contains("Office"))
        assertEquals(listOf("Office"), knox.wifiPolicy.wifiSsidsFromWhiteList)
        assertTrue(knox.wifiPolicy.isWifiSsidRestrictionActive)
        assertEquals("Work", knox.vpnPolicy.alwaysOnProfile)
        assertEquals("comodo", knox.vpnPolicy.getProfile("Work").ipsecUserCertificate)
        val accountId = File(app.filesDir, "2bdb231").readText().toLong()
        assertEquals("CORP\\ann", knox.exchangeAccountPolicy.getAccountDetails(accountId).mHostAuthRecv.mLogin)

        SamsungProfileHandler().process(profile)
        assertEquals("the same Exchange account is kept", accountId, File(app.filesDir, "2bdb231").readText().toLong())
    }

    @Test
    fun exchangeAccountRefusedByKnoxLeavesNoAccountAndTheRestApplies() {
        val noServer = profile.toBuilder().setActiveSyncSettings(profile.activeSyncSettings.toBuilder().clearServerAddress())
            .setBrowserRestrictions(Profile.BrowserRestrictions.newBuilder().setAllowJavaScript(false)).build()

        SamsungProfileHandler().process(noServer)

        assertFalse(File(app.filesDir, "2bdb231").exists())
        assertFalse(knox.browserPolicy.javaScriptSetting)
    }

    @Test
    fun wifiIsOffTheWhiteListOnlyOnAnUnlistedNetwork() {
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        fun connect(ssid: String, bssid: String) = wifi.setConnectionInfo(ShadowWifiInfo.newInstance().apply {
            shadowOf(this).setSSID(ssid)
            shadowOf(this).setBSSID(bssid)
        })
        val dao = HelperFactory.getHelper().wiFiWhiteListDao

        connect("Cafe", "aa:aa:aa:aa:aa:aa")
        assertFalse("no white list: any network", Utils.isWiFiDisabled(app))
        dao.create(WiFiWhiteList().apply { whiteSsid = "Office" })
        dao.create(WiFiWhiteList().apply { whiteSsid = "Lab"; whiteBssid = "bb:bb:bb:bb:bb:bb" })
        assertTrue(Utils.isWiFiDisabled(app))
        connect("Office", "cc:cc:cc:cc:cc:cc")
        assertFalse("listed by SSID", Utils.isWiFiDisabled(app))
        connect("Lab2", "bb:bb:bb:bb:bb:bb")
        assertFalse("listed by BSSID", Utils.isWiFiDisabled(app))
    }
}
