/*
 * Shows the stored app repository entries in a RecyclerView and routes taps on each row either to
 * navigation or to SimpleAppManager. Kodein supplies the DAO and the manager. onViewCreated sets
 * up the toolbar and the list and gives the host activity to SimpleAppManager. It then calls
 * fillAppList, which loads the entries, removes duplicates and filters them by the fragment
 * arguments. The filtered appList is both the adapter's data and the lookup table for onClick, so
 * a button's position indexes into the same list its row was built from.
 */
package com.alvinix.mdm.repository

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.R
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.simpleAppManagerModule
import com.alvinix.mdm.getStringResource
import com.alvinix.mdm.ormlite.AppRepositoryDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AppListFragment : Fragment(), View.OnClickListener, KodeinAware {

    /**
     * Built on first use, so the modules are imported only when an injected property is first
     * read.
     */
    override val kodein = Kodein.lazy {
        importOnce(appRepositoryDAOModule)
        importOnce(simpleAppManagerModule)
    }

    private val appRepositoryDAO: IAppRepositoryDAO by instance("AppRepositoryDAO")
    private val simpleAppManager: SimpleAppManager by instance("SimpleAppManager")

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RecyclerView.Adapter<*>

    /**
     * Holds the list after filtering. onClick looks rows up here by position, so it must stay in
     * step with the adapter's data.
     */
    private var appList = listOf<AppRepository>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_items_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.let {
            // RootActivity and AppRepositoryActivity both host this list.
            val toolbar = (activity as AppCompatActivity).supportActionBar
            toolbar?.title = getString(R.string.application_management)

            recyclerView = it.findViewById(R.id.my_recycler_view)

            recyclerView.setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(activity)
            recyclerView.layoutManager = layoutManager

            // The manager receives the host activity here, before any row exists whose buttons
            // call processInstall, processUpdate or removeApplication.
            simpleAppManager.setActivity(requireActivity())
            fillAppList()
        }
    }

    private fun fillAppList() {
        // Defaults to true when the key is absent, so the enterprise-only filter applies only when
        // the caller passes false.
        val playEnabled = arguments?.getBoolean("app_list_play_enabled", true)

        // distinctBy keeps the first entry for each appPackage, so two rows for the same package
        // collapse into one. A null result from the DAO becomes an empty list.
        appList = appRepositoryDAO.getApplicationList()
            ?.distinctBy { it.appPackage }
            ?: emptyList()
        // When the list is empty, no adapter is attached and the RecyclerView shows nothing.
        if (appList.isNotEmpty()) {
            if (!playEnabled!!) {
                appList = appList.filter {
                    it.isEnterprise
                }
            }

            // Any other value, or missing arguments, leaves the list unchanged by this step.
            when (arguments?.getInt("app_list_bundle_key")) {
                // installed apps whose pending action is 1007
                200003 -> {
                    appList = appList.filter {
                        it.action == AppRepositoryDAO.ACTION_UPDATE && it.isInstalled
                    }
                }

                // required apps that are not installed yet
                200002 -> {
                    appList = appList.filter {
                        it.isRequired && !it.isInstalled
                    }
                }
            }

            adapter = AppViewCustomAdapter(appList, this, requireActivity())
            recyclerView.adapter = adapter
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.appWidgetRoot -> {
                // Row roots carry the app id as a Long tag, which the info screen receives as
                // appId.
                val id = v.tag as Long
                findNavController().navigate(
                    AppRepositoryFragmentDirections
                        .appRepositoryFragmentToAppInfoFragment(appId = id)
                )
            }

            R.id.actionButton -> {
                // Action buttons carry their row position as a String tag.
                val position = (v.tag as String).toInt()
                // The action is chosen by comparing the button's visible label with localized
                // strings, so the adapter must set that text from the same resources. A label that
                // matches none of them does nothing.
                if ((v as Button).text.toString() == R.string.btn_install.getStringResource(requireContext())) {
                    simpleAppManager.processInstall(appList[position])
                } else if ((v).text.toString() == R.string.btn_update.getStringResource(requireContext())) {
                    simpleAppManager.processUpdate(appList[position])
                } else if ((v).text.toString() == R.string.btn_uninstall.getStringResource(requireContext())) {
                    simpleAppManager.removeApplication(appList[position].appPackage)
                } else if ((v).text.toString() == R.string.btn_open.getStringResource(requireContext())) {
                    // If the package has no launch intent, nothing is started.
                    requireContext().packageManager.getLaunchIntentForPackage(
                        appList[position].appPackage
                    )?.let { requireContext().startActivity(it) }
                }
            }
        }
    }
}
