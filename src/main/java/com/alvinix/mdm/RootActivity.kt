/*
 * Hosts the main screen of the device management app: a navigation host driven by a bottom
 * navigation bar, a toolbar header, and badges for unread messages and alerts. Dependencies come
 * from a Kodein container that extends the closest parent container, and each service is resolved
 * lazily on first use. On create the activity opens the start screen, registers a broadcast
 * receiver for alert, message and repository events, and starts the badge updates. The receiver
 * and the back-stack handling both switch tabs through setSelectedItemId, which runs
 * onNavigationItemSelected. Each resume rechecks the device admin state and decides whether the
 * kiosk tab is shown or kiosk mode is reapplied from stored settings.
 */
package com.alvinix.mdm

import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.edmKioskModeModule
import com.alvinix.mdm.di.emmKioskModeHelperModule
import com.alvinix.mdm.di.messengerDaoHelperModule
import com.alvinix.mdm.di.realmModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.edm.IEdmKioskMode
import com.alvinix.mdm.ext.isDeviceOwner
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.profile.EmmKioskModeHelper
import com.alvinix.mdm.profile.realm.RealmKnoxKioskSettingsRepository
import com.alvinix.mdm.realm.RealmService
import com.alvinix.mdm.security.UninstallProtection
import com.alvinix.mdm.security.permissions.PermissionHelperFactory
import com.alvinix.mdm.services.AdminBroadcastReceiver
import com.alvinix.mdm.ui.kiosk.KioskConfig
import com.alvinix.mdm.ui.messenger.RealmMessageService
import com.alvinix.mdm.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nikedlab.roller.LogRoller
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * The activity is its own bottom-bar listener and is Kodein-aware, so the by instance delegates
 * below resolve from the kodein property.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class RootActivity: Hilt_RootActivity(), BottomNavigationView.OnNavigationItemSelectedListener, KodeinAware {

    /**
     * Taken from ContextHolder when the activity object is built, before onCreate; both the Kodein
     * lookup and the kiosk helper module use this context, not the activity.
     */
    private val context = ContextHolder.context()
    private val parentKodein: Kodein by closestKodein(context = context)
    /**
     * Built lazily on first access: it inherits all bindings of the parent container and adds the
     * messenger, alerts, kiosk, Realm and EDM modules, while importOnce keeps a module from being
     * imported a second time.
     */
    override val kodein: LazyKodein = Kodein.lazy {

        extend(parentKodein)
        importOnce(messengerDaoHelperModule)
        importOnce(alertsDaoHelperModule)
        importOnce(edmKioskModeModule)
        importOnce(emmKioskModeHelperModule(context))
        importOnce(realmModule)
        importOnce(edmDelegateModule)
    }

    /**
     * Null until onCreate finds the view; every use goes through ?., so calls that arrive earlier
     * do nothing.
     */
    var bottomNavigationView: BottomNavigationView? = null
    /**
     * Each of these is a lazy Kodein lookup by tag that is resolved when first read, so a missing
     * binding fails at that read rather than at construction.
     */
    private val realmMessageService: RealmMessageService by instance("RealmMessageService")
    private val alertsDAO: IAlertsDAO by instance("AlertsDAOHelper")
    private val pref: IPreferenceLookuper by instance("PreferenceLookuper")
    private val devicePolicyManager: DevicePolicyManager by instance()
    private val kioskMode : IEdmKioskMode by instance("EdmKioskMode")
    private val emmKioskModeHelper: EmmKioskModeHelper by instance("EmmKioskModeHelper")
    private val realmService: RealmService by instance("RealmService")
    private val edmDelegateIfc: IEdmDelegate by instance("EdmDelegate")
    private val realmKnoxKioskSettingsRepository: RealmKnoxKioskSettingsRepository by instance("RealmKnoxKioskSettingsRepository")
    /**
     * Set by the first back press on the start screen and cleared 2000 ms later by a posted
     * callback.
     */
    private var doubleBackToExitPressedOnce = false


    // Screens on which an incoming alert must not switch the tab to notifications
    val alertExcludedDestinations = mutableListOf<String>(
        "NotificationsFragment",
        "VirusListFragment",
        "AppManagementFragment",
        "ViolationsListFragment",
        "EnablePermissionsFragment",
        "SuccessFragment"
    )

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while the activity
     * exists.
     */
    private val broadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {

            // Runs for every received action before the action is dispatched, keeping the
            // repository tab in line with the current preference.
            bottomNavigationView?.menu?.findItem(R.id.nav_applications)?.isVisible = pref.isShowRepo

            intent?.let {
                when (it.action) {
                    Constants.BROADCAST_START_ALERT -> {
                        // Computed before the screen check; the tab switch further down happens
                        // only when this result is neither null nor empty.
                        val result = Utils.checkWhiteListedRestrictionWindows(this@RootActivity.applicationContext)
                        sendBroadcast(Intent(Constants.BROADCAST_UPDATE_NOTIFICATION_LIST))
                        // selectTab is false here because this branch makes its own decision
                        // below; with the default true, the badge update would jump to
                        // notifications even on excluded screens.
                        updateNotificationBadge(selectTab = false)

                        // Compared against the label strings in alertExcludedDestinations; a null
                        // label matches none of them, so the tab switch can still happen.
                        val currentDestinationLabel =
                            this@RootActivity.findNavController(R.id.navHostFragment).currentDestination?.label

                        if (alertExcludedDestinations.contains(currentDestinationLabel) ) {
                            // Returns from onReceive itself, since let is inline; the list
                            // broadcast and badge refresh above have already run.
                            return
                        }

                        if (!result.isNullOrEmpty()) {
                            // Selecting the item calls onNavigationItemSelected, which navigates
                            // to the notifications screen.
                            bottomNavigationView?.setSelectedItemId(R.id.nav_notifications)
                        }
                    }
                    Constants.BROADCAST_UPDATE_MESSAGES_COUNT -> {
                        // Only the repository menu item above is refreshed
                    }
                    // Both actions only recount the badge, but with the default selectTab a
                    // non-zero count also opens the notifications tab.
                    Constants.BROADCAST_UPDATE_NOTIFICATION_COUNT,
                    Constants.BROADCAST_REPOSITORY_RECHECK -> {
                        updateNotificationBadge()
                    }
                }
            }
        }
    }

    /**
     * Runs on each resume, and only for an authorized user. A device owner whose admin state check
     * fails gets its licence key activated through the EDM delegate. Every other case prompts the
     * user to activate the admin receiver when it is inactive and no uninstall protection is in
     * progress.
     */
    private fun deviceAdminChecker() {
        if (!pref.authorized) {
            Logger.i("deviceAdminChecker: user not authorized, skipping admin checks")
            return
        }
        Logger.i("Check device administrator state")
        val adminState = Utils.deviceAdministratorState(applicationContext, AdminBroadcastReceiver::class.java, devicePolicyManager)
        Logger.i("Check device administrator state --> Current adminState: $adminState, isDeviceOwner: ${applicationContext.isDeviceOwner()}")

        if (applicationContext.isDeviceOwner() && !adminState) {
            edmDelegateIfc.activateLicenceKey { result ->
                LogRoller.i("edmDelegateIfc.activateLicenceKey --> success: ${result.isSuccess()}")
            }
        } else {
            // Read from a shared flag; while it is set, no admin prompt is started.
            val uninstallProtectionInProgress = UninstallProtection.uninstallProtectionInProgress.get()
            Logger.i("uninstallProtection -> $uninstallProtectionInProgress")
            if (!uninstallProtectionInProgress) {
                val componentName = ComponentName(applicationContext, AdminBroadcastReceiver::class.java)
                val isActive = devicePolicyManager.isAdminActive(componentName)
                Logger.i("Check device admin --> $isActive")
                if (!isActive) {
                    Logger.i("Check device admin --> $isActive")
                    val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName)
                    // The system activation screen is started only when some activity can handle
                    // the intent, which avoids an ActivityNotFoundException where none exists.
                    if (Utils.isActivityExists(intent, applicationContext)) {
                        startActivity(intent)
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a declined admin prompt comes back the next time the activity
        // returns to the foreground.
        deviceAdminChecker()
        bottomNavigationView?.menu?.findItem(R.id.nav_applications)?.isVisible = pref.isShowRepo
        // Hidden first, so only the branches below can show it again.
        bottomNavigationView?.menu?.findItem(R.id.nav_kiosk)?.isVisible = false

        if (context.isDeviceOwner()) {
            // Example: a stored kiosk config with bypass off writes the bypass state as false and
            // reapplies kiosk mode with isBypass forced to false. With bypass on, kiosk mode is
            // left alone and the kiosk tab is shown, so the user can re-enter it from there.
            val isByPassEnabled = realmService.getBypassEnabled()
            val kioskConfig: KioskConfig? = realmService.getKiosk()
            if (kioskConfig != null) {
                if (!isByPassEnabled) {
                    realmService.updateBypassState(false)
                    emmKioskModeHelper.setup(kioskConfig.copy(isBypass = false))
                } else  {
                    bottomNavigationView?.menu?.findItem(R.id.nav_kiosk)?.apply {
                        isVisible = true
                    }
                }
            }
        } else {
            // Without device ownership, the tab needs Knox kiosk mode enabled, stored Knox kiosk
            // settings, and a true result from checkKioskInstalled.
            if (kioskMode?.isKioskModeEnabled == true && realmKnoxKioskSettingsRepository.readSettings() != null) {
                bottomNavigationView?.menu?.findItem(R.id.nav_kiosk)?.isVisible = checkKioskInstalled(this@RootActivity)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // -1 is used when the extra is missing; any value other than the three notification
            // constants leaves the current tab unchanged.
            val fragmentToShow = it.getIntExtra(Constants.INTENT_FRAGMENT_DESTINATION, -1)
            if (fragmentToShow == Constants.NOTIFICATION_NEW_USER_MESSAGE) {
                // Tab selection goes through onNavigationItemSelected, which performs the
                // navigation.
                bottomNavigationView?.setSelectedItemId(R.id.nav_messages)
            } else if (fragmentToShow == Constants.NOTIFICATION_REPO_UPDATE_AVAILABLE || fragmentToShow == Constants.NOTIFICATION_REPO_NEW_AVAILABLE) {
                bottomNavigationView?.setSelectedItemId(R.id.nav_applications)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, and only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.root_layout)
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        bottomNavigationView?.setOnNavigationItemSelectedListener(this)

        // Pushes the start screen; onBackPressed treats this destination as the one from which
        // back exits.
        this.findNavController(R.id.navHostFragment).navigate(R.id.startFragment)

        val filter = IntentFilter()
        filter.addAction(Constants.BROADCAST_START_ALERT)
        filter.addAction(Constants.BROADCAST_UPDATE_MESSAGES_COUNT)
        filter.addAction(Constants.BROADCAST_UPDATE_NOTIFICATION_COUNT)
        filter.addAction(Constants.BROADCAST_REPOSITORY_RECHECK)
        // Registered after bottomNavigationView is set, because the receiver updates its menu and
        // badges.
        registerReceiverSafe(broadcast, filter)
        // Starts the badge coroutine on lifecycleScope, which is cancelled when the activity is
        // destroyed.
        setupBadges()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch ignores that and any other failure.
            unregisterReceiver(broadcast)
        } catch (e: Exception){ }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Puts the text into the custom path view and re-installs the toolbar as the action bar on
     * each call. The built-in title is hidden, so only that view shows text.
     */
    fun setHeader(headerText: String, showBack: Boolean, showLogo: Boolean) {
        findViewById<Toolbar>(R.id.toolbar)?.let {
            val textView : TextView = it.findViewById(R.id.path)
            textView.text = headerText
            setSupportActionBar(it)
        }

        // If no toolbar view exists, these flags apply to whatever action bar is already set.
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(showBack)
            if (showLogo) {
                it.setLogo(R.drawable.ic_launcher)
            } else {
                it.setLogo(null)
            }
            it.setDisplayShowTitleEnabled(false)

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow follows the same rules as the back key: it pops a screen or
            // starts the double-press exit.
            android.R.id.home -> {
                this.onBackPressed()
                return true
            }
            R.id.action_about -> {
                // There is no return here, so after navigating the item also reaches
                // super.onOptionsItemSelected.
                this.findNavController(R.id.navHostFragment).navigate(R.id.aboutPageFragment)
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Both updates run in one coroutine on lifecycleScope, with the messages badge first.
     */
    private fun setupBadges(): Job {

        return lifecycleScope.launch {
            updateMessagesBadge()
            updateNotificationBadge()
        }
    }

    /**
     * Example: alerts of types A, A and B plus one permissions violation, while
     * checkAllPermissions returns 3 missing permissions, give 1 + 1 + 3 = 5. With
     * maxCharacterCount 3, the badge shows at most two digits plus a plus sign, so 150 appears as
     * 99+. A zero count disables the tab instead of showing a badge.
     */
    private fun updateNotificationBadge(selectTab: Boolean = true) {
        try {
            // The old badge is dropped first, so a zero count leaves no badge behind; exceptions
            // from the removal are ignored.
            bottomNavigationView?.removeBadge(R.id.nav_notifications)
        } catch (e: Exception) {
        }
        // One per violation type; the permissions violation counts each missing permission
        val count = alertsDAO.getAlerts().distinctBy { it.violationType }.fold(0) { acc, alert ->
            acc + if (alert.violationType == Constants.VIOLATION_ENABLE_REQUIRED_PERMISSIONS)
                PermissionHelperFactory.manager.checkAllPermissions().size
            else 1
        }

        if (count > 0) {
            bottomNavigationView?.menu?.findItem(R.id.nav_notifications)?.isEnabled = true
            val badgeNotification = bottomNavigationView?.getOrCreateBadge(R.id.nav_notifications)
            badgeNotification?.backgroundColor = ContextCompat.getColor(applicationContext, R.color.activeTabTitleColor)
            badgeNotification?.maxCharacterCount = 3
            badgeNotification?.number = count
            badgeNotification?.setVisible(true, true)
            // A non-zero count also moves the user to the notifications tab, unless the caller
            // (an alert, with its excluded screens and whitelist check) decides that itself.
            if (selectTab) bottomNavigationView?.setSelectedItemId(R.id.nav_notifications)
        } else {
            bottomNavigationView?.menu?.findItem(R.id.nav_notifications)?.isEnabled = false
        }
    }

    private fun updateMessagesBadge() {
        try {
            bottomNavigationView?.removeBadge(R.id.nav_messages)
        } catch (e: Exception) {

        }

        // The badge is redrawn for each unread count that collectFlow delivers from
        // unreadQuantityFlow. A positive count shows it, capped the same way as the notification
        // badge, and zero removes it.
        collectFlow(realmMessageService.unreadQuantityFlow) { count ->
            if (count > 0) {
                val badge = bottomNavigationView?.getOrCreateBadge(R.id.nav_messages)
                badge?.backgroundColor = ContextCompat.getColor(applicationContext, R.color.activeTabTitleColor)
                badge?.maxCharacterCount = 3
                badge?.number = count
                badge?.setVisible(true, true)
            } else {
                try {
                    bottomNavigationView?.removeBadge(R.id.nav_messages)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Each branch navigates with the nav controller; returning true marks the tapped item as
     * selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.nav_dashboard -> {
                this.findNavController(R.id.navHostFragment).navigate(R.id.startFragment)
            }
            R.id.nav_messages -> {
                this.findNavController(R.id.navHostFragment).navigate(R.id.messengerFragment)
            }
            R.id.nav_applications -> {
                this.findNavController(R.id.navHostFragment).navigate(R.id.appRepositoryFragment)
            }
            R.id.nav_notifications -> {
                this.findNavController(R.id.navHostFragment).navigate(R.id.notificationsFragment)
            }
            R.id.nav_kiosk -> {
                // For a device owner, the stored kiosk config is read in a coroutine. When it is
                // present, bypass is switched off and kiosk mode is applied; when it is absent,
                // the kiosk tab is hidden.
                if (applicationContext.isDeviceOwner()) {
                    lifecycle.coroutineScope.launch {
                        val kioskConfig = realmService.getKiosk()
                        if (kioskConfig != null) {
                            realmService.updateBypassState(false)
                            emmKioskModeHelper.setup(kioskConfig)
                        } else {
                            bottomNavigationView?.menu?.findItem(R.id.nav_kiosk)?.isVisible = false
                        }
                    }
                    // false keeps the kiosk item from becoming the selected tab, so the current
                    // tab stays highlighted.
                    return false
                } else {
                    if (checkKioskInstalled(this@RootActivity)) {
                        // Without device ownership, the kiosk app is launched by its package, and
                        // the item is still marked as selected by the return below.
                        startActivity(packageManager.getLaunchIntentForPackage(Constants.KIOSK_PACKAGE))
                    } else  {
                        Toast.makeText(applicationContext, "Kiosk is not installed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        return true
    }

    override fun onBackPressed() {

        // Any screen other than the start screen just pops one entry off the back stack.
        if (this.findNavController(R.id.navHostFragment).currentDestination?.id != R.id.startFragment) {
            this.findNavController(R.id.navHostFragment).popBackStack()
            return
        }

        // The second press within the window finishes the activity, with no further prompt.
        if (doubleBackToExitPressedOnce) {
            finish()
            return
        }

        this.doubleBackToExitPressedOnce = true

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
        // Example: a press at 0 ms sets the flag and shows the toast. A second press before 2000
        // ms finishes the activity, while a press after the reset shows the toast again. Handler()
        // binds to the looper of the main thread, where back presses arrive.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }
}
