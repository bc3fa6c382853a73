/*
 * Shows the app repository as tabs of app lists, with one list fragment per tab in a pager, built
 * from the repository DAO. Each onResume registers a broadcast receiver, checks whether the Google
 * Play Store app is enabled through the application policy (only when the Knox check passes), and
 * then rebuilds the tabs. onPause unregisters the receiver. A broadcast received while resumed
 * either closes the screen, when flagged empty, or rebuilds the tabs again.
 */
package com.alvinix.mdm.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alvinix.mdm.Constants
import com.alvinix.mdm.R
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.edmApplicationPolicyModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.edm.IEdmApplicationPolicy
import com.alvinix.mdm.ext.registerReceiverSafe
import com.alvinix.mdm.ormlite.AppRepositoryDAO
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.profile.ProfileHandler
import com.google.android.material.tabs.TabLayout

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class AppRepositoryActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {
  /**
   * The three modules are imported lazily, so the tagged instances below are resolved on first
   * access, which happens in onResume.
   */
  override val kodein: LazyKodein = Kodein.lazy {
    importOnce(appRepositoryDAOModule); importOnce(profileHandlerModule); importOnce(edmApplicationPolicyModule)
  }

  private val appRepositoryDAO by instance<IAppRepositoryDAO>(tag = "AppRepositoryDAO")
  private val profileHandler by instance<ProfileHandler>(tag = "ProfileHandler")
  private val appPolicy by instance<IEdmApplicationPolicy>(tag = "EdmApplicationPolicy")

  private var currentTab: Int = 0
  /**
   * Stays true unless the Knox check passes in onResume. When it is false, only enterprise apps
   * are listed.
   */
  private var isGooglePlayEnabled = true

  private val pager by lazy { findViewById<ViewPager>(R.id.pager) }
  private val tabs by lazy { findViewById<TabLayout>(R.id.tab_layout) }

  private val repoReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // A true "empty" extra closes the screen without rebuilding anything.
      if (intent.getBooleanExtra("empty", false)) {
        finish()
        return
      }
      // Any repository broadcast without "empty" set rebuilds the tabs.
      initTabs()
    }
  }

  /**
   * The action bar's home button goes through onBackPressed, which here only finishes.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  public override fun onCreate(inState: Bundle?) {
    super.onCreate(inState)
    setContentView(R.layout.repository_layout)
  }

  private fun initTabs() {
    // Throws if the DAO returns a null list. For example, with Play disabled and apps A
    // (enterprise) and B (not enterprise), only A is kept.
    val appList = appRepositoryDAO.applicationList!!
        .run { if (!isGooglePlayEnabled) filter { it.isEnterprise } else this }
    // An empty list after filtering finishes the activity instead of showing empty tabs.
    if (appList.isNotEmpty()) {
      // Tab title to its own list fragment, in tab order, for the pager's adapter.
      val pages = mutableMapOf<String, Fragment>()
      // The "All" tab is always added first. Only its fragment also receives the Play state; the
      // other tabs get just their key.
      val fragment = AppListFragment().apply {
        Bundle().apply {
          putInt("app_list_bundle_key", 200001)
          putBoolean("app_list_play_enabled", isGooglePlayEnabled)
        }.also { arguments = it }
      }
      // The run block evaluates to whether a Required tab was added, and that value is passed on
      // as isRequiredAppExists.
      tabs.run {
        mapOf(Pair(getString(R.string.tab_all), fragment)).forEach { (title, page) -> pages[title] = page; addTab(tabs.newTab()) }

        // The Required tab lists apps that are required but not yet installed.
        val requiredAppList = appList.filter { it.isRequired && !it.isInstalled }
        if (requiredAppList.isNotEmpty()) {
          AppListFragment().apply {
            Bundle().apply {
              putInt("app_list_bundle_key", 200002)
            }.also { arguments = it }
            mapOf(Pair(this@AppRepositoryActivity.getString(R.string.tab_required), this@apply))
                .forEach { (title, page) -> pages[title] = page; tabs.addTab(tabs.newTab()) }
          }
          true
        } else false
      }.also { isRequiredAppExists ->
        val updateList = appList.filter { it.action == AppRepositoryDAO.ACTION_UPDATE && it.isInstalled }
        if (updateList.isNotEmpty()) {
          AppListFragment().apply {
            Bundle().apply { putInt("app_list_bundle_key", 200003) }.also { arguments = it }
            mapOf(Pair(this@AppRepositoryActivity.getString(R.string.tab_update), this@apply))
                .forEach { (title, page) -> pages[title] = page; tabs.addTab(tabs.newTab()) }
          }
        }
        // setupWithViewPager rebuilds the tabs from the adapter's pages.
        pager.adapter = AppFragmentPageAdapter(this@AppRepositoryActivity, pages, supportFragmentManager)
        tabs.setupWithViewPager(pager)
        // Reselecting or unselecting a tab does nothing. Selecting a tab moves the pager to it.
        tabs.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(pager) {
          override fun onTabReselected(tab: TabLayout.Tab?) {}
          override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // Index 1 is the Required tab because All is always first, so missing required apps open
        // on that tab.
        if (isRequiredAppExists) tabs.getTabAt(1)?.select()
      }
    } else finish()
  }

  /**
   * Registers the repository receiver, refreshes the Google Play state when Knox is enabled and rebuilds the tabs.
   */
  override fun onResume() {
    super.onResume()
    // Stops the pager from saving its own state, so the page shown after resume comes from
    // initTabs rather than from restored state.
    pager.isSaveEnabled = false
    val filter = IntentFilter(Constants.BROADCAST_REPOSITORY)
    try {
      // Any exception during registration is swallowed, and the tabs are still built.
      registerReceiverSafe(repoReceiver, filter)
    } catch (ignored: Exception) {
    }
    if (profileHandler.checkKnoxEnabled()) isGooglePlayEnabled = appPolicy.getApplicationStateEnabled("com.android.vending")
    initTabs()
  }

  override fun onPause() {
    super.onPause()
    // Pairs with the registration in onResume, so broadcasts are handled only while the activity
    // is resumed.
    unregisterReceiver(repoReceiver)
  }

  override fun onClick(v: View) {
    when (v.id) {
    }
  }

  /**
   * Finishes directly, without the default back handling.
   */
  override fun onBackPressed() {
    finish()
  }
}
