/*
 * Robolectric tests that follow a policy profile from a server reply to the device. reply frames a
 * GET_PROFILE answer, ResponseParser takes it in, and the tests then read the stored file,
 * DevicePolicyManager, UserManager, the Wi-Fi suggestions, the Wi-Fi store and white-list table,
 * and the service started for the firewall. ServerRule serves one device with this same profile,
 * so tests that go through CommandsChecker or RestrictionsStartService fetch it over the app's own
 * network path and wait for it with rule.await. Those tests call enrolledAdmin first: it makes the
 * app an active admin, marks it authorized and gives it the token the rule's State holds for
 * device UUID. The firewall test drives the service's inner packet worker directly, with a
 * temporary file as the tunnel.
 */
package com.alvinix.mdm

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.UserManager
import androidx.test.core.app.ApplicationProvider
import com.alvinix.mdm.Profile.WiFiNetwork.WifiType
import com.alvinix.mdm.commands.CommandsChecker
import com.alvinix.mdm.firewall.FirewallService
import com.alvinix.mdm.ormlite.HelperFactory
import com.alvinix.mdm.ormlite.domains.WiFiWhiteList
import com.alvinix.mdm.profile.ProfileHandler
import com.alvinix.mdm.server.State
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.services.checkers.RestrictionsStartService
import com.alvinix.mdm.storage.WifiNetworkStore
import com.alvinix.mdm.utils.ResponseParser
import com.alvinix.mdm.utils.Transport
import com.alvinix.mdm.utils.Utils
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The policy profile: from the server to the device through Android while the Knox licence is refused, the restrictions
 * check, the Wi-Fi white list and the firewall's domain rule.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val admin get() = AdminBroadcastReceiver.getComponentName(app)

    private val mail = Profile.Email.newBuilder().setEmailType(Profile.Email.EmailType.IMAP).setEmailAddress("ann@example.com")
        .setIncomingServerHost("imap.example.com").setIncomingServerPort(993).setOutgoingServerHost("smtp.example.com")
    /**
     * Each part is checked below: camera off through getCameraDisabled, Bluetooth off through
     * DISALLOW_BLUETOOTH and PreferenceLookuper, roaming off through DISALLOW_DATA_ROAMING, the
     * minimum of 6 through getPasswordMinimumLength, "Office" in the Wi-Fi suggestions and
     * white-list table, and the blocked domain in the firewall's start intent.
     */
    private val profile = Profile.newBuilder()
        .addWiFiNetworks(Profile.WiFiNetwork.newBuilder().setSsid("Office").setPassword("secret12").setWifiType(WifiType.WPA))
        .setRestrictions(Profile.Restrictions.newBuilder().setAllowCamera(false).setAllowBluetooth(false))
        .setNetworkRestrictions(Profile.NetworkRestrictions.newBuilder().addWiFiWhiteList("Office").setAllowRoamingData(false))
        .setPasscode(Profile.Passcode.newBuilder().setQuality(Profile.Passcode.Quality.NUMERIC).setMinLength(6))
        .setBluetoothRestrictions(Profile.BluetoothRestrictions.newBuilder().setAllowPairing(false).setAllowDiscovering(true).setAllowA2Dp(false))
        .setFirewall(Profile.Firewall.newBuilder().addBlockedDomains("ads.example.com"))
        .addVpn(Profile.Vpn.newBuilder().setConnectionName("Work").setVpnType(Profile.Vpn.VpnType.IPSEC_IKEV2_RSA).setServerHost("vpn.example.com").setUseForPersistentConnect(true))
        .setActiveSyncSettings(Profile.ActiveSync.newBuilder().setEmailAddress("ann@example.com").setUserName("ann").setDomain("CORP").setServerAddress("mail.example.com").setPassword("pw"))
        .setEmailAccount(mail)
        .build()

    @get:Rule val rule = ServerRule(State().device(UUID, TOKEN).profile(profile))
    private val dpm get() = app.getSystemService(DevicePolicyManager::class.java)

    private fun enrolledAdmin() {
        shadowOf(dpm).setActiveAdmin(admin)
        rule.prefs.randomHash = TOKEN
        rule.prefs.authorized = true
        Transport() // the app's sender of the query queue
    }

    private val stored get() = File(app.filesDir, "profile")

    /**
     * Wraps one item in a GET_PROFILE Response, then in a CmdmMessage of the current API version,
     * then puts the length in front as WireTest shows: a 5-byte body gets 0, 0, 0, 5 ahead of it.
     */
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
        // A null prepare result is how VpnService reports that the user already agreed to a VPN,
        // so the firewall is not held back here; the test below sets an Intent for the opposite
        // case.
        ShadowVpnService.setPrepareResult(null)

        // The assertions follow with no rule.await and no looper idling, so they rely on
        // processInputStream having stored and applied the profile before it returns.
        ResponseParser().processInputStream(reply(Response.Item.newBuilder().setType(Response.Item.Type.PROFILE).setProfile(profile)))

        assertEquals(profile, Profile.parseFrom(File(app.filesDir, "profile").readBytes()))
        assertFalse("the Knox licence is refused", ProfileHandler().checkKnoxEnabled())
        assertFalse(PreferenceLookuper().bluetoothEnabled)
        assertTrue(dpm.getCameraDisabled(admin))
        assertEquals(6, dpm.getPasswordMinimumLength(admin))
        val users = app.getSystemService(UserManager::class.java)
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_BLUETOOTH))
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_DATA_ROAMING))
        // The profile sets no factory-reset rule, so this checks that only the restrictions it
        // names get added.
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET))
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        assertEquals(listOf("Office"), wifi.networkSuggestions.map { it.ssid })
        assertEquals(listOf("Office"), runBlocking { WifiNetworkStore.read(app) }.map { it.ssid })
        assertEquals(listOf("Office"), HelperFactory.getHelper().wiFiWhiteListDao.queryForAll().map { it.whiteSsid })
        // nextStartedService hands out started services in order, so this fails if another service
        // was started first in this test.
        val firewall = shadowOf(app).nextStartedService
        assertEquals(FirewallService::class.java.name, firewall.component!!.className)
        assertArrayEquals(arrayOf("ads.example.com"), firewall.getStringArrayExtra("domains"))
    }

    @Test
    fun aWpaNetworkWithoutAPasswordIsLeftOutAndTheOthersAreSuggested() {
        // Put at index 0, ahead of "Office", so skipping a network with no password must not end
        // the loop before the valid one.
        val guest = Profile.WiFiNetwork.newBuilder().setSsid("Guest").setWifiType(WifiType.WPA)
        ResponseParser().processInputStream(reply(Response.Item.newBuilder().setType(Response.Item.Type.PROFILE)
            .setProfile(profile.toBuilder().addWiFiNetworks(0, guest))))
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        assertEquals(listOf("Office"), wifi.networkSuggestions.map { it.ssid })
    }

    @Test
    fun firewallCreatedWithoutTheUsersConsentStopsItself() {
        ShadowVpnService.setPrepareResult(Intent()) // consent not given, or revoked
        // Only create() runs, with no start command, so the self-stop comes from creation alone
        // when VpnService.prepare returns an Intent.
        val firewall = Robolectric.buildService(FirewallService::class.java).create().get()
        assertTrue(shadowOf(firewall).isStoppedBySelf)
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
        // "Office" is listed by SSID alone and "Lab" by SSID and BSSID; the connected "Cafe" at
        // aa:aa:aa:aa:aa:aa matches neither, so Wi-Fi counts as disabled.
        dao.create(WiFiWhiteList().apply { whiteSsid = "Lab"; whiteBssid = "bb:bb:bb:bb:bb:bb" })
        assertTrue(Utils.isWiFiDisabled(app))
        connect("Office", "cc:cc:cc:cc:cc:cc")
        assertFalse("listed by SSID", Utils.isWiFiDisabled(app))
        // "Lab2" matches no listed SSID but carries Lab's BSSID, so a match on either field is
        // enough to allow a network.
        connect("Lab2", "bb:bb:bb:bb:bb:bb")
        assertFalse("listed by BSSID", Utils.isWiFiDisabled(app))
    }

    @Test
    fun updateProfileCommandFetchesStoresAndAppliesTheServersProfile() {
        enrolledAdmin()
        // The command carries only its type, so the profile stored below can only have come from
        // the rule's State.
        rule.server.queueCommand(UUID, Command.newBuilder().setType(Command.Type.UPDATE_PROFILE).build())
        CommandsChecker().checkCommands()
        // The work runs on the app's own threads, so the wait needs both the file and an applied
        // policy; the file alone could appear before the policy is set.
        rule.await("the profile from the server") { stored.exists() && dpm.getPasswordMinimumLength(admin) == 6 }
        assertEquals(profile, Profile.parseFrom(stored.readBytes()))
        assertTrue(dpm.getCameraDisabled(admin))
    }

    @Test
    fun restrictionsCheckAsksForAMissingProfileAndSetsBackWhatTheDeviceChanged() {
        enrolledAdmin()
        val check = { Robolectric.buildService(RestrictionsStartService::class.java).create().startCommand(0, 1) }
        check()
        rule.await("the profile asked for") { stored.exists() && dpm.getCameraDisabled(admin) }
        assertEquals(1, rule.server.queries(Query.Type.GET_PROFILE).size)

        // The device drifts from the profile twice: the camera is turned back on and the phone
        // joins "Cafe", which is not on the white list "Office".
        dpm.setCameraDisabled(admin, false)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().apply { shadowOf(this).setSSID("Cafe"); shadowOf(this).setBSSID("aa:aa:aa:aa:aa:aa") })
        // This second check is asserted with no wait, so it must set the camera back and turn
        // Wi-Fi off from the stored profile before startCommand returns.
        check()
        assertTrue("the stored profile is applied again", dpm.getCameraDisabled(admin))
        assertFalse("Wi-Fi off on a network off the white list", wifi.isWifiEnabled)
        assertEquals("no second fetch", 1, rule.server.queries(Query.Type.GET_PROFILE).size)
    }

    @Test
    fun firewallDropsTcpPacketsToABlockedDomainOnly() {
        // get() skips onCreate, so the consent check seen in the test above does not run;
        // onStartCommand only hands the service its blocked domains.
        Robolectric.buildService(FirewallService::class.java).get()
            .onStartCommand(Intent().putExtra("domains", arrayOf("ads.example.com")), 0, 1)
        val vpnRunnable = Class.forName(FirewallService::class.java.name + "\$VPNRunnable").declaredConstructors.single()
            .apply { isAccessible = true }
        /** The tunnel's worker reads one IPv4 TCP packet with an HTTP Host line; true if it queued it for the network. */
        fun passes(host: String): Boolean {
            val http = "GET / HTTP/1.1\r\nHost: $host\r\n\r\n".toByteArray()
            // A minimal IPv4/TCP packet: 0x45 is version 4 with a 20-byte IP header, bytes 2 and 3
            // hold the total length, protocol 6 is TCP, and 0x50 at byte 32 gives a 20-byte TCP
            // header, so the HTTP text starts at byte 40. For "ads.example.com" the text is 41
            // bytes and the total 81; addresses and ports stay zero.
            val packet = ByteBuffer.allocate(40 + http.size).put(0, 0x45).putShort(2, (40 + http.size).toShort()).put(9, 6)
                .put(32, 0x50).put(40, http).array()
            val tun = File.createTempFile("tun", null, app.cacheDir).apply { writeBytes(packet) }
            val toNetwork = ConcurrentLinkedQueue<Any>()
            RandomAccessFile(tun, "rw").use { fd ->
                val worker = vpnRunnable.newInstance(fd.fd, ConcurrentLinkedQueue<Any>(), toNetwork, ConcurrentLinkedQueue<ByteBuffer>()) as Runnable
                val running = thread { worker.run() }
                // The worker reads through the same descriptor, so the shared file pointer
                // reaching the packet size shows the whole packet was read; only then is the
                // thread interrupted and joined.
                while (fd.filePointer < packet.size) Thread.sleep(5)
                running.interrupt()
                running.join()
            }
            return toNetwork.isNotEmpty()
        }

        assertFalse(passes("ads.example.com"))
        assertFalse("case does not matter", passes("ADS.Example.COM"))
        assertTrue(passes("www.example.com"))
        // Blocking needs the whole host name: a longer name ending in it passes, and so does one
        // that merely starts with it, as the last case shows.
        assertTrue("only the whole name", passes("myads.example.com"))
        assertTrue(passes("ads.example.com.evil.org"))
    }

    private companion object {
        const val UUID = "device-1"
        const val TOKEN = "token-1"
    }
}
