/*
 * Shows the app repository as tabs of AppListFragment pages, or as a progress bar or a
 * no-applications message instead. onViewCreated finds the views and calls initTabs, which reads
 * the DAO's application list. An empty list starts AppCatalogGetter and shows the progress bar,
 * and a later BROADCAST_REPOSITORY broadcast re-runs initTabs with its "empty" extra. A non-empty
 * list is filtered by Google Play's state and then split into All, Required and Update tabs, whose
 * fragments are handed to an AppFragmentPageAdapter.
 */
package com.alvinix.mdm.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alvinix.mdm.Constants
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.ormlite.AppRepositoryDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.profile.ProfileHandler
import com.google.android.material.tabs.TabLayout

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class AppRepositoryFragment : Fragment(), KodeinAware {
    private lateinit var pager: ViewPager
    private lateinit var tabs: TabLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var noApplications: TextView
    private lateinit var rootActivity: RootActivity

    /**
     * Dependencies come from a lazily built container, and the three delegated properties below
     * look up their instances by tag on first access, so the imported modules must bind those
     * exact tags.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(edmDelegateModule)
        importOnce(appRepositoryDAOModule)
        importOnce(profileHandlerModule)
    }

    private val edmDelegate: IEdmDelegate by instance("EdmDelegate")
    private val appRepositoryDAO: IAppRepositoryDAO by instance("AppRepositoryDAO")
    private val profileHandler: ProfileHandler by instance("ProfileHandler")
    /**
     * Stays true unless the policy check in initTabs runs; after that it keeps the last value
     * read, across later initTabs calls.
     */
    private var isGooglePlayEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The receiver lives as long as the view: registered on each view creation and
        // unregistered when the view is destroyed.
        requireContext().registerReceiverSafe(receiver, IntentFilter(Constants.BROADCAST_REPOSITORY))
        return inflater.inflate(R.layout.repository_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering a receiver that is not registered throws, and any exception here is
        // dropped so view teardown carries on.
        try {
            requireContext().unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a RootActivity; any other activity makes this cast throw.
        rootActivity = activity as RootActivity
        rootActivity.setHeader("Applications", showBack = false, showLogo = false)

        pager = view.findViewById(R.id.pager)
        tabs = view.findViewById(R.id.tab_layout)
        progressBar = view.findViewById(R.id.progressBar)
        noApplications = view.findViewById(R.id.noApplications)

        initTabs()
    }

    /**
     * When noAppInRepo is true, only the no-applications message is shown; otherwise tabs are
     * built from the DAO list, or progress is shown while that list is empty.
     */
    private fun initTabs(noAppInRepo: Boolean = false) {
        var  applicationList = appRepositoryDAO.applicationList
        if(noAppInRepo) {
            tabs.visibility = View.GONE
            progressBar.visibility = View.GONE
            pager.visibility = View.GONE
            noApplications.visibility = View.VISIBLE
        } else {
            noApplications.visibility = View.GONE
            pager.visibility = View.VISIBLE

            if (applicationList.isEmpty()) {
                // With nothing stored yet, the catalog service is started and the progress bar
                // stays up; the receiver re-runs this method when BROADCAST_REPOSITORY arrives.
                context?.startService(Intent(requireContext(), AppCatalogGetter::class.java))
                tabs.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            } else {
                tabs.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                // Counts only the All and Required tabs, so it later gives the Update tab's index
                // and shows whether a Required tab exists.
                var order = 0
                // Filter repository apps here, with Google Play's state read afresh as the
                // policy may have changed it.
                if (profileHandler.checkKnoxEnabled()) isGooglePlayEnabled =
                    edmDelegate.edmApplicationPolicy.getApplicationStateEnabled("com.android.vending")
                // Without Google Play only enterprise apps remain, which can leave the list empty,
                // in which case no tabs are added at all.
                if (!isGooglePlayEnabled) applicationList =
                    applicationList.filter { it.isEnterprise() }
                if (applicationList.isNotEmpty()) {
                    //Add All tab
                    val appList = AppListFragment()
                    // Each tab's fragment gets its own app_list_bundle_key value, and only the All
                    // tab also receives the Play-enabled flag.
                    var bundle = Bundle()
                    bundle.apply {
                        putInt("app_list_bundle_key", 200001)
                        putBoolean("app_list_play_enabled", isGooglePlayEnabled)
                    }
                    appList.arguments = bundle
                    // mutableMapOf keeps insertion order, so entries go in as All, Required,
                    // Update, each keyed by its tab title.
                    val fragmentMap = mutableMapOf<String, Fragment>()
                    fragmentMap[getString(R.string.tab_all)] = appList
                    tabs.addTab(tabs.newTab())
                    order++
                    //Add required tab fragment if there is any.
                    val requiredAppList = applicationList.filter { it.isRequired() && !it.isInstalled() }
                    if (requiredAppList.isNotEmpty()) {
                        val requiredAppListTabFragment = AppListFragment()
                        bundle = Bundle()
                        bundle.putInt("app_list_bundle_key", 200002)
                        requiredAppListTabFragment.arguments = bundle
                        fragmentMap[getString(R.string.tab_required)] = requiredAppListTabFragment
                        tabs.addTab(tabs.newTab())
                        order++
                    }
                    //Add update tab fragment for installed apps with a pending update action.
                    val updateList = applicationList.filter { it.action == AppRepositoryDAO.ACTION_UPDATE && it.isInstalled() }
                    if (updateList.isNotEmpty()) {
                        val updateAppListTabFragment = AppListFragment()
                        bundle = Bundle()
                        bundle.putInt("app_list_bundle_key", 200003)
                        updateAppListTabFragment.arguments = bundle
                        fragmentMap[getString(R.string.tab_update)] = updateAppListTabFragment
                        tabs.addTab(tabs.newTab())
                    }
                    //Set/Create the adapter and select Required tab if there is any.
                    pager.adapter = AppFragmentPageAdapter(
                        rootActivity,
                        fragmentMap,
                        childFragmentManager
                    )
                    // setupWithViewPager rebuilds the tabs from the adapter, so the badges go on
                    // the rebuilt Required and Updates tabs.
                    tabs.setupWithViewPager(pager)
                    // Index 1 is safe to force here because the Required tab always follows All.
                    if (requiredAppList.isNotEmpty()) setupBadge(tabs.getTabAt(1)!!, requiredAppList.size)
                    // For example, with a Required tab order is 2, so the Update tab sits at index
                    // 2; without one, order is 1 and Update sits at index 1.
                    if (updateList.isNotEmpty()) setupBadge(tabs.getTabAt(order)!!, updateList.size)
                    // ViewPagerOnTabSelectedListener moves the pager to the selected tab, while
                    // the two overrides make reselect and unselect do nothing.
                    tabs.addOnTabSelectedListener(object :
                        TabLayout.ViewPagerOnTabSelectedListener(pager) {
                        override fun onTabReselected(tab: TabLayout.Tab?) {
                            //No action is necessary.
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            //No action is necessary.
                        }
                    })
                    // order exceeds 1 only when a Required tab was added, and that tab is then
                    // selected instead of All.
                    if (order > 1) tabs.getTabAt(1)?.select()
                }
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing "empty" extra counts as false, so the tabs are rebuilt
            // from the DAO list.
            val isRepoEmpty: Boolean = intent?.getBooleanExtra("empty", false) ?: false
            initTabs(isRepoEmpty)
        }
    }

    /**
     * A count above zero shows a colored badge limited to three characters, while zero or less
     * hides the tab's badge.
     */
    private fun setupBadge(tab: TabLayout.Tab, number: Int) {
        val badge = tab.orCreateBadge
        if (number > 0) {
            badge.isVisible = true
            badge.number = number
            badge.backgroundColor = ContextCompat.getColor(requireContext(), R.color.activeTabTitleColor)
            badge.maxCharacterCount = 3
        } else {
            badge.isVisible = false
        }
    }
}
