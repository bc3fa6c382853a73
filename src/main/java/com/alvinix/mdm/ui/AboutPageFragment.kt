/*
 * Shows the About screen with the server address and version, the client version, Knox details and
 * a checkbox for suspending critical updates. Dependencies come from a lazily built Kodein
 * container that extends the nearest parent container and adds the EDM delegate and app updater
 * modules. Views are bound once in onViewCreated, and onResume refills their contents from
 * preferences each time the screen returns, so values changed elsewhere show up. The support
 * button goes to the send-message screen, and the update button asks the updater for an immediate
 * check.
 */
package com.alvinix.mdm.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alvinix.mdm.Command
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.di.appUpdaterModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.security.wiper.WiperFactory
import com.alvinix.mdm.services.AppUpdater
import com.alvinix.mdm.showAlertDialog
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class AboutPageFragment : Fragment(), KodeinAware {
    private val parentKodein by closestKodein(ContextHolder.context())
    /**
     * Extending parentKodein lets parent bindings, such as the preference lookup, resolve here
     * alongside the two imported modules; importOnce skips a module already imported into this
     * builder.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(edmDelegateModule)
        importOnce(appUpdaterModule)
    }
    private val prefs by instance<IPreferenceLookuper>(tag = "PreferenceLookuper")
    private val edmDelegate by instance<IEdmDelegate>(tag = "EdmDelegate")
    private val appUpdater by instance<AppUpdater>(tag = "AppUpdater")

    /**
     * This is cast on first use, so the fragment must be hosted by a RootActivity or onResume
     * fails with a ClassCastException.
     */
    private val rootActivity: RootActivity by lazy { activity as RootActivity }

    private lateinit var serverUrl: TextView
    private lateinit var clientVersion: TextView
    private lateinit var serverVersion: TextView
    private lateinit var knoxVersionBlock: ConstraintLayout
    private lateinit var knoxApiVersion: TextView
    private lateinit var knoxVersion: TextView
    private lateinit var devBuild: TextView
    private lateinit var getSupport: Button
    private lateinit var checkUpdate: Button
    private lateinit var suppressCriticalCb: CheckBox
    private lateinit var suppressCriticalUpdateBlock: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is required for onPrepareOptionsMenu to be called, which hides the About entry
        // while this screen shows.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.about_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serverUrl = view.findViewById(R.id.serverUrl)
        clientVersion = view.findViewById(R.id.clientVersion)
        serverVersion = view.findViewById(R.id.serverVersion)
        knoxVersionBlock = view.findViewById(R.id.knoxBlock)
        knoxApiVersion = view.findViewById(R.id.knoxApiVersion)
        knoxVersion = view.findViewById(R.id.knoxVersion)
        devBuild = view.findViewById(R.id.devBuild)
        getSupport = view.findViewById(R.id.getSupport)
        checkUpdate = view.findViewById(R.id.checkUpdate)
        suppressCriticalCb = view.findViewById(R.id.suspendCritical)
        suppressCriticalUpdateBlock = view.findViewById(R.id.suppressCriticalUpdateBlock)
        // Only a timeout of exactly -1 shows the suppress-critical-updates block; any other value,
        // such as 0 or 3600, hides it.
        val selfUpdateTimeout = prefs.selfUpdateTimeout.toInt()
        suppressCriticalUpdateBlock.visibility = if (selfUpdateTimeout == -1) View.VISIBLE else View.GONE

        getSupport.setOnClickListener {
            findNavController().navigate(AboutPageFragmentDirections.actionAboutPageFragmentToSendMessageFragment())
        }

        checkUpdate.setOnClickListener {
            appUpdater.performChecking(true)
        }

        // Ticking the box saves nothing at once: OK in the dialog stores true, and Cancel unticks
        // the box and stores false. Unticking stores false immediately.
        suppressCriticalCb.setOnClickListener {
            if (suppressCriticalCb.isChecked) {
                requireContext().showAlertDialog(false) {
                    setTitle(R.string.alert_disable_critical_updates)
                    setMessage(R.string.alert_disable_critical_description)
                    setPositiveButton("OK") { _, _ ->
                        prefs.setSuspendCriticalUpdates(true)
                    }
                    setNegativeButton("Cancel") { _, _ ->
                        suppressCriticalCb.isChecked = false
                        prefs.setSuspendCriticalUpdates(false)
                    }
                }
            } else {
                prefs.setSuspendCriticalUpdates(false)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This hides the About item so the menu cannot open this same screen again on top of
        // itself.
        menu.findItem(R.id.action_about).isVisible = false
    }

    override fun onResume() {
        super.onResume()
        rootActivity.setHeader("About", false, true)
        // These are re-read on every resume so the checkbox and texts match stored values even if
        // they changed while the screen was away.
        suppressCriticalCb.isChecked = prefs.isSuspendCriticalUpdates
        serverVersion.text = prefs.serverVersion
        // The placeholder string formats the HTTP path and port together into one displayed line.
        serverUrl.text = getString(R.string.server_url_placeholder, prefs.getHttpPath(), prefs.getHttpPort())
        try {
            clientVersion.text = "10.0.1.18(21036)"
        } catch (e: PackageManager.NameNotFoundException) {
        }

        val knoxApiLevel = edmDelegate.enterpriseSdkVer
        // A level of 0 or below leaves the Knox block as the layout defines it; this code only
        // ever makes it visible and never hides it.
        if (knoxApiLevel > 0) {
            knoxVersionBlock.visibility = View.VISIBLE
            knoxApiVersion.text = getString(R.string.knox_api_level, knoxApiLevel)
            knoxVersion.text = getString(R.string.knox_version_tv, edmDelegate.knoxVersion)
        }
    }

    private fun wipeDevice(fragment: AboutPageFragment, view: View): Boolean {
        val wipeType = Command.Wipe.WipeType.CORPORATE_WIPE
        val wiper = WiperFactory.getWiper(wipeType, fragment.requireContext())
        wiper.performWipe()
        fragment.startActivity(Intent(fragment.requireContext(), SplashScreen::class.java))
        fragment.activity?.finish()
        return true
    }

}
