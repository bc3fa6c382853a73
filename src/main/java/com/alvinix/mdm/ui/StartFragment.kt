/*
 * Shows the stored server host on the first tab and resets the activity header each time the tab
 * becomes visible.
 */
package com.alvinix.mdm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/** The dashboard, the main screen's first tab: which server manages the device. */
class StartFragment : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    private val prefs: IPreferenceLookuper by instance("PreferenceLookuper")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_main, container, false)

    /**
     * This runs in onResume rather than onCreateView, so the host text and header are refreshed
     * whenever the tab comes back. That covers, for example, another screen having changed the
     * header.
     */
    override fun onResume() {
        super.onResume()
        (activity as RootActivity).setHeader(getString(R.string.app_name), false, true)
        // server_url_tv is formatted with the host as its argument.
        requireView().findViewById<TextView>(R.id.textInfo).text = getString(R.string.server_url_tv, prefs.httpPath)
    }
}
