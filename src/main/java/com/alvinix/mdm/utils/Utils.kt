/*
 * Collects device, network, file and root-shell helpers into one singleton whose only mutable
 * state is isTestMode, set through setTestMode. While test mode is on, getSystemProperty returns a
 * fixed string and executeShellCommands reports exit code 0 without starting su, so
 * uninstallSilenceApp and executeShell log success without touching the device. Messages for the
 * server are not sent here: sendSystemMessage and sendUnLoginConfirmation build a Query through
 * QueryFactory and hand it to QueryQueue. The host and port that checkIfHostReachable and
 * getMainUrl use both come from IPreferenceLookuper.
 */
package com.alvinix.mdm.utils

import android.app.Activity
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Environment
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.alvinix.mdm.Constants
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.R
import com.alvinix.mdm.RemoveDevice
import com.alvinix.mdm.SystemMessage
import com.alvinix.mdm.ext.getTopActivityPackages
import com.alvinix.mdm.ormlite.helpers.WiFiWhiteListDAOHelper
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import org.apache.commons.io.FileUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.Locale
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import javax.security.auth.x500.X500Principal

object Utils {

    /**
     * Names compared by exact string equality against the entries from getTopActivityPackages in
     * checkWhiteListedRestrictionWindows; the list mixes full activity class names with bare
     * package names, and an entry matches only when the lookup returns that exact string.
     */
    private val windowsWhiteList = listOf(
        "com.alvinix.mdm.RootActivity",
        "com.alvinix.mdm.repository.AppInfo",
        "com.alvinix.mdm.repository.AppRepositoryActivity",
        "com.alvinix.mdm.security.permissions.EnablePermissionsActivity",
        "com.alvinix.mdm.ui.AboutPageActivity",
        "com.alvinix.mdm.ui.SendMessageActivity",
        "com.alvinix.mdm.ui.ServerSettingsActivity",
        "com.alvinix.mdm.ui.SuccessActivity",
        "com.alvinix.mdm.ui.ViolationMessagesActivity",
        "com.alvinix.mdm.ui.alerts.AlertActivity",
        "com.alvinix.mdm.ui.login.LoginActivity",
        "com.alvinix.mdm.ui.messenger.MessengerActivity",
        "com.alvinix.mdm.ui.messenger.ViewMessageActivity",
        "com.android.settings.Settings\$AppDrawOverlaySettingsActivity",
        "com.android.settings.Settings\$UsageAccessSettingsActivity",
        "com.android.settings.SubSettings",
        "com.android.packageinstaller.permission.ui.GrantPermissionsActivity",
        "com.android.packageinstaller.PackageInstallerActivity",
        "com.android.packageinstaller.DeleteStagedFileOnResult",
        "com.android.packageinstaller.InstallStaging",
        "com.android.packageinstaller.UninstallerActivity",
        "com.google.android.finsky.billing.lightpurchase.LightPurchaseFlowActivity",
        "com.android.settings.applications.specialaccess.deviceadmin.DeviceAdminAdd",
        "com.android.settings.DeviceAdminAdd",
        "com.android.settings",
        "com.miui.securitycenter",
        "com.android.settings/.Settings\$AccessibilitySettingsActivity",
        "com.samsung.accessibility"
    )

    /**
     * Returns the address of the first interface whose lowercased name starts with wlan and that
     * reports a non-empty hardware address, written as upper-case hex pairs joined by colons; when
     * no interface qualifies the result is the literal No data.
     */
    fun getMacAddress(): String {
        Collections.list(NetworkInterface.getNetworkInterfaces())
            .filter { it.name.lowercase(Locale.getDefault()).startsWith("wlan") }
            .forEach { networkInterface ->
                val data = networkInterface.hardwareAddress
                if (data != null && data.isNotEmpty()) {
                    val buffer = StringBuilder()
                    for (i in data) {
                        // Each byte becomes two hex digits plus a colon, and negative bytes print
                        // unsigned, so bytes 0x02 and 0xAB build 02:AB: before the trailing colon
                        // is removed.
                        buffer.append(String.format("%02X:", i))
                    }
                    // Cannot underflow, because the non-empty check guarantees at least one
                    // appended pair.
                    buffer.deleteCharAt(buffer.length - 1)
                    return buffer.toString()
                }
            }
        return "No data"
    }

    /**
     * Gathers candidate storage roots from two sources: volume roots derived from the app's
     * external cache dirs, which are added without an access check, and a fixed set of folders,
     * which are kept only if usable.
     */
    fun getExternalSdCards(context: Context): List<File> {
        val usableDirectories = ArrayList<File>()

        // Matches paths whose volume segment is two groups of four word characters joined by a
        // dash, e.g. /storage/1A2B-3C4D/Android/data/<package>/cache, capturing
        // /storage/1A2B-3C4D.
        val pattern = "(/storage/\\w{4}-\\w{4})/Android/data/" + context.packageName + "/cache"
        val regex = Regex(pattern)
        context.externalCacheDirs.forEach {
            // externalCacheDirs can hold null entries for volumes that are not available; these
            // become an empty string, which never matches.
            val match = regex.matchEntire(it?.absolutePath ?: "")
            if (match != null) {
                // Group 1 is the volume root, so a card is reported as its root directory rather
                // than the app cache path.
                usableDirectories.add(File(match.groupValues[1] + File.separator))
            }
        }


        val folders = ArrayList<File>()
        folders.add(Environment.getExternalStorageDirectory().absoluteFile)
        folders.add(File("/mnt/sdcard2/"))
        folders.add(File("/mnt/extSdCard/"))

        // getExternalFilesDir returns null when shared storage is unavailable, in which case
        // nothing is added.
        context.let { ctx ->
            ctx.getExternalFilesDir(null)?.let {
                folders.add(it)
            }
        }

        // Only folders that exist and allow both reading and writing are kept.
        folders.forEach {
            if (it.exists() && it.canRead() && it.canWrite()) {
                usableDirectories.add(it)
            }
        }

        return usableDirectories.toList()
    }

    /**
     * Wraps the text in an ERROR-type SystemMessage inside a SYSTEM_MESSAGE query and leaves
     * delivery to QueryQueue.
     */
    fun sendSystemMessage(message: String) {
        val systemMessageBuilder =
            SystemMessage.newBuilder().setMsg(message).setType(SystemMessage.Type.ERROR)
        val queryBuilder =
            QueryFactory.prepareBuilder(Query.Type.SYSTEM_MESSAGE).setSystemMessage(systemMessageBuilder)
        QueryQueue.add(queryBuilder)
    }


    /**
     * Checks this app's own usage-stats op; only MODE_ALLOWED counts, so MODE_DEFAULT or
     * MODE_IGNORED both give false.
     */
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsManager.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), context.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Prefers the external cache dir, creating it if needed, and falls back to the internal cache
     * path. The fallback path is returned even when it is not readable or writable; that check
     * only chooses the log message.
     */
    fun getCacheFolder(context: Context): String {
        try {
            // If externalCacheDir is null, the concatenation yields the text null followed by a
            // separator, a relative path that forceMkdir then tries to create.
            val dirPath = context.externalCacheDir?.absolutePath + File.separator
            // forceMkdir throws when the directory cannot be created or a plain file has that
            // name, which sends control to the internal-cache fallback.
            FileUtils.forceMkdir(File(dirPath))
            return dirPath
        } catch (e: Exception) {
            Logger.e("Can not create main folder on SD card. Trying to get access to internal cache...")
        }
        val dirPath = context.cacheDir.absolutePath + File.separator
        val dir = File(dirPath)
        if (dir.isDirectory && dir.canRead() && dir.canWrite()) {
            Logger.i("Internal cache available for using")
        } else {
            Logger.i("Internal cache unavailable for using")
        }

        return dirPath
    }

    /**
     * Requests the FCM token asynchronously, so this returns before the listener runs. A failed
     * task is dropped with no callback and no stored id.
     */
    fun initGcm(prefs: IPreferenceLookuper, callback: (fcmToken: String) -> Unit) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                val fcmToken = task.result ?: ""
                // The callback runs only for an authorized session, but the token is stored as the
                // GCM id in every successful case, after the callback.
                if (prefs.authorized) {
                    callback.invoke(fcmToken)
                }
                prefs.setGcmId(fcmToken)
            })
        } catch (e: Exception) {
            // Only errors thrown synchronously by getInstance or getToken reach this catch; task
            // failures are handled by the isSuccessful check.
            Logger.e("FirebaseInstanceId.getInstance().deleteInstanceId() error: " + e.message)
        }
    }

    /**
     * Returns the first top-activity package, in lookup order, that is on windowsWhiteList, or
     * null when the context is null, the lookup yields null or nothing matches.
     */
    fun checkWhiteListedRestrictionWindows(context: Context?): String? {
        val topActivityPackages =
            context?.getTopActivityPackages()
        topActivityPackages?.forEach {
            if (windowsWhiteList.contains(it)) {
                return it
            }
        }
        return null
    }


    /**
     * Returns -1, 0 or 1 comparing dot-separated versions. Example: 1.10 against 1.9 skips the
     * equal 1, then compares 10 with 9 as numbers, giving 1; 1.2 against 1.2.3 has no differing
     * segment, so the shorter is smaller and the result is -1.
     */
    fun versionCompare(str1: String, str2: String): Int {
        // dropLastWhile removes trailing empty pieces, so 1.2. splits the same as 1.2.
        val vals1 = str1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vals2 = str2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var i = 0
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.size && i < vals2.size && vals1[i] == vals2[i]) {
            i++
        }
        // compare first non-equal ordinal number
        try {
            if (i < vals1.size && i < vals2.size) {
                // The first differing segments are compared as Int; for 10 against 9 compareTo is
                // positive and signum turns it into 1.
                val diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]))
                return Integer.signum(diff)
            }
        } catch (e: NumberFormatException) {
            // A non-numeric segment such as 2a makes the comparison fall back to segment counts
            // only.
            return Integer.signum(vals1.size - vals2.size)
        }

        // the strings are equal or one string is a substring of the other
        // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
        return Integer.signum(vals1.size - vals2.size)
    }

    /**
     * Infix and binds tighter than == in Kotlin, so each side first isolates the size bits of
     * screenLayout and then compares them with LARGE or XLARGE.
     */
    fun isTablet(context: Context): Boolean {
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE
                || context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    /**
     * Reads the roaming flag straight from TelephonyManager with no caching.
     */
    fun isRoaming(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.isNetworkRoaming
    }

    /**
     * Shared switch set by setTestMode; while true, getSystemProperty and executeShellCommands
     * return fixed results instead of starting processes.
     */
    private var isTestMode:Boolean = false

    /**
     * Runs the getprop tool and returns only the first line of its output, or null when starting
     * or reading the process fails or the output ends before any line.
     */
    fun getSystemProperty(propName: String): String? {
        if(isTestMode){
            return "modemFirmwareVersionTest"
        }

        val line: String?
        var input: BufferedReader? = null
        try {
            // exec with a single string splits it on whitespace, so a property name containing
            // spaces becomes several arguments to getprop.
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: InternalError) {
            return null
        } catch (ex: IOException) {
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                }

            }
        }
        return line
    }

    /**
     * True only when a policy manager is supplied and reports the component built from context and
     * clazz as an active admin; a null manager gives false.
     */
    fun deviceAdministratorState(context: Context, clazz: Class<*>, devicePolicyManager: DevicePolicyManager?): Boolean {
        // asks the policy manager whether the given admin component is active
        val deviceAdmin = ComponentName(context, clazz)
        return if (devicePolicyManager != null && devicePolicyManager.isAdminActive(deviceAdmin)) {
            true
        } else false

    }

    /**
     * Unlike deviceAdministratorState, fetches the policy manager itself and checks the component
     * from AdminBroadcastReceiver.getComponentName.
     */
    fun isAdminActive(context: Context): Boolean {
        val devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        return devicePolicyManager.isAdminActive(AdminBroadcastReceiver.getComponentName(context))
    }

    /**
     * Frames a message as a length prefix from ByteUtils.intToByteArray followed by the payload;
     * the prefix size sets the offset, so with a 4-byte prefix and a 10-byte query the result has
     * 14 bytes and query byte 0 lands at index 4.
     */
    fun appendLengthToMessage(query: ByteArray): ByteArray {
        val length = query.size
        val lengthBytes = ByteUtils.intToByteArray(length, true)
        val bufferResult = ByteArray(lengthBytes.size + length)

        for (index in bufferResult.indices) {
            bufferResult[index] = if (index < lengthBytes.size) lengthBytes[index] else query[index - lengthBytes.size]
        }
        return bufferResult
    }

    fun installSilenceApk(context: Context?, apkPath: String, ifUpdate: Int) {

    }

    /**
     * Runs one pm uninstall command through su with the package name quoted; exit code 0 is logged
     * as success and anything else as failure. IO and interrupt errors are logged, not rethrown.
     */
    fun uninstallSilenceApp(app: String) {

        val commands = ArrayList<String>()
        commands.add("pm uninstall " + shellQuote(app))

        try {
            val status = executeShellCommands(commands)
            if (status == 0) {
                Logger.i("[uninstall-app-success-rooted]")
            } else {
                Logger.i("[uninstall-app-fail-rooted]")
            }
        } catch (e: IOException) {

            Logger.e("Error silence uninstalling app\n" + e.localizedMessage)
        } catch (e: InterruptedException) {
            Logger.e("Error silence uninstalling app\n" + e.localizedMessage)
        }

    }

    fun moveFileToQuarantine(packName: String, filePath: String) {
    }

    // overall CPU load sampled from two reads of /proc/stat
    fun readCpuUsage(): Float {
        try {
            val reader = RandomAccessFile("/proc/stat", "r")


            var load = reader.readLine()
            var toks = load.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // After splitting on single spaces the aggregate line starts cpu plus two spaces, so
            // toks[1] is empty, toks[2] is user time and toks[5] is idle; busy time sums user,
            // nice, system, iowait, irq and softirq.
            val idle1 = toks[5].toLong()
            val cpu1 =
                toks[2].toLong() + toks[3].toLong() + toks[4].toLong() + toks[6].toLong() + toks[7].toLong() + toks[8].toLong()
            try {
                // Pause between samples, so the result covers about a 360 ms window.
                Thread.sleep(360)
            } catch (e: Exception) {
            }

            // Rewinds so the second read gets the aggregate cpu line again with updated counters.
            reader.seek(0)
            load = reader.readLine()
            reader.close()

            toks = load.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val idle2 = toks[5].toLong()
            val cpu2 =
                toks[2].toLong() + toks[3].toLong() + toks[4].toLong() + toks[6].toLong() + toks[7].toLong() + toks[8].toLong()

            // Busy delta over total delta: if busy grows by 30 and idle by 70, the result is 30 /
            // (30 + 70) = 0.3. If neither counter moved, 0f divided by 0 gives NaN.
            return (cpu2 - cpu1).toFloat() / (cpu2 + idle2 - (cpu1 + idle1))

        } catch (ex: IOException) {
            Logger.e(ex.localizedMessage)
        }

        // Reached only after an IOException; parse or index errors from a malformed line propagate
        // to the caller.
        return 0f
    }

    @Throws(IOException::class)
    private fun readCpusInfo(): Float {
        // Compose the command as a list of strings.
        val command = listOf("/system/bin/cat", "/proc/cpuinfo")

        // Setup the ProcessBuilder.
        val builder = ProcessBuilder(command)

        // Run the command. The ProcessBuilder returns an instance of java.lang.Process, a subprocess. Capture the output.
        val process = builder.start()
        val output = process.inputStream

        output.bufferedReader().use(BufferedReader::readText)


        var data = ByteArray(0)
        var result = ""
        while (output.read(data) != -1) {
            result += String(data)
        }

        // Close the stream’s channel.
        output.close()

        println()

        return 0.0f
    }

    /**
     * @return The exit code of the su process
     */
    @Throws(IOException::class, InterruptedException::class)
    private fun executeShellCommands(commands: List<String>): Int {
        // In test mode returns 0 without starting su, which callers read as success.
        if(isTestMode) return 0
        // Commands go to su's stdin one per line, followed by exit so the shell ends and waitFor
        // can return instead of waiting for more input.
        val process = Runtime.getRuntime().exec("su")
        val os = DataOutputStream(process.outputStream)

        for (command in commands) {
            os.writeBytes(command + "\n")
        }
        os.writeBytes("exit\n")
        os.flush()
        os.close()
        return process.waitFor()
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into close-quote, escaped
     * quote, reopen: a'b becomes 'a'\''b', which the shell reads back as a'b in a single argument.
     */
    private fun shellQuote(value: String): String {
        return "'" + value.replace("'", "'\\''") + "'"
    }

    /**
     * Runs the commands and only logs failures; the exit code is discarded.
     */
    private fun executeShell(commands: List<String>) {
        try {
            executeShellCommands(commands)
        } catch (exc: Exception) {
            Logger.e(exc.localizedMessage)
        }
    }

    fun getMainUrl(prefs: IPreferenceLookuper): String {
        return "https://" + prefs.httpPath + ":" + prefs.httpPort + "/" + Constants.HTTP_SEGMENT + "/"
    }

    /**
     * Returns a new random UUID on each call, so repeated calls differ; the context is not used,
     * and the text fake is returned only if generation throws.
     */
    fun getUUID(context: Context): String {
        try {
            return UUID.randomUUID().toString()
        } catch (exc: Exception) {
            return "fake"
        }

    }

    /**
     * Only isTestMode is stored; isRooted has no effect.
     */
    fun setTestMode(isTestMode: Boolean, isRooted: Boolean) {
        this.isTestMode = isTestMode
    }

    /**
     * Queues a REMOVE_DEVICE query carrying a RemoveDevice message built from a fresh builder with
     * no fields set.
     */
    fun sendUnLoginConfirmation() {
        val removeDeviceBuilder = RemoveDevice.newBuilder()
        val queryBuilder =
            QueryFactory.prepareBuilder(Query.Type.REMOVE_DEVICE).setRemoveDevice(removeDeviceBuilder.build())
        QueryQueue.add(queryBuilder)
    }

    /**
     * Checks whether any installed activity can handle the intent
     */
    fun isActivityExists(intent: Intent, context: Context): Boolean {
        // With flags 0, resolveActivityInfo returns null when no activity resolves, which maps to
        // false.
        val info = intent.resolveActivityInfo(context.packageManager, 0);
        return if (info == null) {
            false
        } else true
    }

    /**
     * Returns the installed versionName, or unknown when the context is null, the package lookup
     * fails or versionName is null.
     */
    fun getCurrentAppVersion(context: Context?): String {
        try {
            val packageInfo = context?.packageManager?.getPackageInfo(context.packageName, 0)
            packageInfo?.versionName?.let { return it}
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e.message.toString())
        }
        return "unknown"
    }

    /**
     * Tests TCP reachability rather than HTTP by opening a socket to the configured host and port
     * with a 5000 ms connect timeout. A port that is not an integer falls back to 443, and any
     * failure, including an unresolved host, returns false.
     */
    fun checkIfHostReachable(prefs: IPreferenceLookuper): Boolean {
        val path = prefs.httpPath
        val port = try {
            prefs.httpPort.toInt()
        } catch (e: NumberFormatException) {
            443
        }

        try {
            val socket = Socket()
            val socketAddress = InetSocketAddress(InetAddress.getByName(path), port)
            // use closes the socket after connect whether it succeeds or throws.
            socket.use { it.connect(socketAddress, 5000) }
            Logger.d("!!!!!!!!!!!!!!!!!!!! Host $path reachable")
            return true
        } catch (e: Exception) {
            Logger.e("!!!!!!!!!!!!!!!!!!!! Host unreachable\n" + e.localizedMessage)
            return false
        }
    }

    /**
     * Returns true only when an HTTPS GET to the host, or to its site/eula page with the
     * URL-encoded user as username, answers 200. Other failures give false, but an unknown host is
     * rethrown as a new UnknownHostException without the original message, which lets callers tell
     * an unresolved domain from an unreachable server.
     */
    @Throws(UnknownHostException::class)
    fun checkSubdomainExists(rawUrl: String, user: String? = null): Boolean {
        return try {
            var connection: HttpsURLConnection
            val domainName = if (user != null) "$rawUrl/site/eula?username=${URLEncoder.encode(user, "UTF-8")}" else rawUrl
            val url = URL("https://" + domainName)
            connection = url.openConnection() as HttpsURLConnection
            // The socket factory is replaced with SSF built around the default one; it must be set
            // before connect to apply to this connection.
            connection.sslSocketFactory = SSF(connection.sslSocketFactory)
            connection.setRequestProperty("User-Agent", Constants.USER_AGENT_ID)
            connection.connectTimeout = 3000
            connection.connect()
            val responseCode = connection.responseCode
            responseCode == HttpURLConnection.HTTP_OK
        } catch (exc: Exception) {
            if (exc is UnknownHostException) {
                throw UnknownHostException()
            }
            false
        }
    }

    @Throws(
        ClassNotFoundException::class,
        NoSuchFieldException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Toggles mobile data through reflection: reads the ConnectivityManager's private mService
     * field and invokes setMobileDataEnabled(boolean) on that object. Nothing is caught, so a
     * missing field or method surfaces as one of the declared exceptions.
     */
    fun setMobileDataState(flag: Boolean, connMgr: ConnectivityManager) {
        // Resolving the runtime class means getDeclaredField sees only fields declared directly on
        // that class, not inherited ones.
        val connectivityManagerClass = Class.forName(connMgr.javaClass.name)
        val iConnectivityManagerField = connectivityManagerClass.getDeclaredField("mService")
        iConnectivityManagerField.isAccessible = true
        val iConnectivityManager = iConnectivityManagerField.get(connMgr)
        val iConnectivityManagerClass = Class.forName(iConnectivityManager.javaClass.name)
        val setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", java.lang.Boolean.TYPE)
        setMobileDataEnabledMethod.isAccessible = true

        setMobileDataEnabledMethod.invoke(iConnectivityManager, flag)
    }

    /**
     * Calls the hidden getMobileDataEnabled through reflection; any reflection failure returns
     * false, the same value as data being off.
     */
    fun checkMobileDataEnabled(connMgr: ConnectivityManager): Boolean {
        try {
            val cmClass = Class.forName(connMgr.javaClass.name)
            val method = cmClass.getDeclaredMethod("getMobileDataEnabled")
            method.isAccessible = true // Make the method callable
            // get the setting for "mobile data"
            return method.invoke(connMgr) as Boolean
        } catch (e: Exception) {
            // Some problem accessible private API
            return false
        }

    }

    /**
     * Returns true only when one of the app's signing certificates has the subject of the Android
     * debug signing key; a missing package, null signature array or unparsable certificate gives
     * false.
     */
    fun checkCardConnection(ctx: Context): Boolean {
        val DEBUG_DN = X500Principal("CN=Android Debug,O=Android,C=US")
        try {
            val pkgInfo = ctx.packageManager
                .getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            // GET_SIGNATURES asks the package manager to fill signatures; a null array returns
            // false at once.
            val signatures = pkgInfo.signatures ?: return false
            val cf = CertificateFactory.getInstance("X.509")
            for (signature in signatures) {
                val bytes = signature.toByteArray()
                val cert = cf.generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
                // X500Principal equality compares canonical distinguished names, so differences in
                // spacing or case within the subject still match.
                if (cert.subjectX500Principal == DEBUG_DN) {
                    return true
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: CertificateException) {
        }
        return false
    }

    /**
     * True if any of the three telephony features is declared; a null context or package manager
     * gives false.
     */
    fun getRadioModuleExistence(context: Context?): Boolean {
        context?.packageManager?.let { packageManager ->
            return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ||
                    packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA) ||
                    packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
        }
        return false
    }

    /**
     * True only if the GPS location feature is declared; a null context or package manager gives
     * false.
     */
    fun getGpsModuleExistence(context: Context?): Boolean {
        context?.packageManager?.let {
            return it.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
        }
        return false
    }

    /**
     * Uses the application context for the Wi-Fi service and returns the current connection info
     * as reported.
     */
    fun getWiFiParams(context: Context): WifiInfo {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo
    }

    fun isWiFiDisabled(context: Context): Boolean {
        // The white list is loaded through the DAO helper on every call.
        val whiteList = WiFiWhiteListDAOHelper().whiteWiFiList
        val wiFiParams = getWiFiParams(context)
        // A null BSSID, meaning no Wi-Fi connection info, returns false. Otherwise true when a white
        // list exists and no entry names the current network by SSID (WifiInfo quotes it) or BSSID.
        wiFiParams.bssid?.let { bssid ->
            val ssid = wiFiParams.ssid?.removeSurrounding("\"")
            // For example, with a list holding only SSID Office while the phone is on SSID Guest
            // with an unlisted BSSID, none is true and the result is true; an empty list gives
            // false.
            return whiteList.isNotEmpty() && whiteList.none { it.whiteSsid == ssid || it.whiteBssid == bssid }
        } ?: return false
    }

    /**
     * Returns true at once if anything already exists at the path, file or directory, whatever
     * isFolder says. mkdir creates only the last level, so a missing parent gives false, and an
     * IOException from createNewFile also gives false.
     */
    fun createFile(path: String, isFolder: Boolean): Boolean {
        val file = File(path)
        return if (file.exists()) true else if (isFolder) file.mkdir() else try {
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }

    fun isFileExist(path: String): Boolean {
        val file = File(path)
        return file.exists()
    }

    /**
     * Inflates toast_layout, sets its background and text, and shows it as a long toast at the top
     * end with 10 pixel offsets. A null activity throws at the cast of the inflater service.
     */
    fun showToast(message: CharSequence, activity: Activity?, backgroundColor: Int) {
        val viewLayout = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.toast_layout, null
        )
        viewLayout.setBackgroundColor(backgroundColor)

        viewLayout.findViewById<TextView>(R.id.toastText).let {
            it.text = message
        }
        val toast = Toast(activity!!.applicationContext).apply {
            setGravity(Gravity.END or Gravity.TOP, 10, 10)
            duration = Toast.LENGTH_LONG
            view = viewLayout
        }
        toast.show()
    }

    /**
     * Scans all system properties for java.io.tmpdir and returns its value, or an empty string
     * when the key is absent.
     */
    fun getTmpFolderPath(): String {
        val props = System.getProperties()
        var path = ""
        for (entry in props.entries) {
            if (entry.key == "java.io.tmpdir") {
                path = entry.value.toString()
            }
        }
        return path
    }

}
