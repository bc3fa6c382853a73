/*
 * Lists stored alerts as AlertBean rows, with a text chosen from each alert's type. It reloads the
 * whole list on resume and on every BROADCAST_UPDATE_NOTIFICATION_LIST broadcast while resumed. A
 * process-wide flag records whether the list is showing, which other code reads through
 * isForeground. Tapping a permissions alert navigates to the permissions screen; other rows do
 * nothing.
 */
package com.alvinix.mdm.ui.alerts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alvinix.mdm.Constants
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.ormlite.IAlertsDAO
import com.alvinix.mdm.ormlite.domains.Alert
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/** The stored alerts, newest first; an alert about missing permissions opens the screen that grants them. */
class NotificationsFragment : Fragment(), KodeinAware {
    private val parentKodein by closestKodein()
    /**
     * A child container that adds alertsDaoHelperModule to the inherited bindings, so the tagged
     * DAO can be resolved.
     */
    override val kodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(alertsDaoHelperModule)
    }
    private val alertsDAO: IAlertsDAO by instance("AlertsDAOHelper")

    /**
     * Every matching broadcast rebuilds the list from the DAO.
     */
    private val refresh = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = fill()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.main_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ListView>(android.R.id.list).setOnItemClickListener { parent, _, position, _ ->
            val bean = parent.getItemAtPosition(position) as AlertBean
            // Only this violation type leads anywhere; taps on other rows are ignored.
            if (bean.alert.violationType == Constants.VIOLATION_ENABLE_REQUIRED_PERMISSIONS) {
                findNavController().navigate(R.id.enablePermissionsFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        foreground = true
        (activity as? RootActivity)?.setHeader(getString(R.string.nav_notifications), false, false)
        // The receiver is registered here and unregistered in onPause. Refreshes therefore arrive
        // only while the fragment is resumed, and each register has its matching unregister.
        requireContext().registerReceiverSafe(refresh, IntentFilter(Constants.BROADCAST_UPDATE_NOTIFICATION_LIST))
        // Broadcasts sent while paused are missed, so the list is reloaded on every resume.
        fill()
    }

    override fun onPause() {
        super.onPause()
        foreground = false
        requireContext().unregisterReceiver(refresh)
    }

    private fun fill() {
        val view = view ?: return
        val beans = alertsDAO.getAlerts().map { AlertBean(text(it), it.certificateAlias, it) }
        view.findViewById<ListView>(android.R.id.list).adapter = AlertsListAdapter(beans, requireContext())
        // The empty-state label shows only when the DAO returned no alerts.
        view.findViewById<View>(R.id.noNotifications).visibility = if (beans.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The alert type decides first. Virus and app-management alerts name their subject, using the
     * virus path or the package when no name is stored.
     */
    private fun text(alert: Alert): String = when (alert.alertType) {
        Constants.VIRUS_ALERT -> getString(R.string.virus_alert) + ": " + (alert.virusName ?: alert.virusPath)
        Constants.APP_MANAGEMENT, Constants.APP_MANAGEMENT_REPO ->
            getString(R.string.application_management) + ": " + (alert.appManageName ?: alert.appManagePackage)
        else -> when {
            // Among the remaining alerts, a certificate alias wins over any violation type.
            // Unknown types get the generic violation text.
            alert.certificateAlias != null -> getString(R.string.alert_install_certificatre)
            alert.violationType == Constants.VIOLATION_ENABLE_REQUIRED_PERMISSIONS -> getString(R.string.alert_turn_on_permissions)
            alert.violationType == Constants.VIOLATION_HIGH_ACCURACY_LOCATION -> getString(R.string.alert_enable_high_accuracy_location)
            alert.violationType == Constants.VIOLATION_APP_UPDATE -> getString(R.string.alert_application_update)
            else -> getString(R.string.violation_alert)
        }
    }

    companion object {
        /**
         * Volatile, so a read on any thread sees the latest write from onResume or onPause.
         */
        @Volatile
        private var foreground = false

        /** Whether the notifications list is on screen now. */
        fun isForeground(): Boolean = foreground
    }
}
