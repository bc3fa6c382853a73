/*
 * Hosts the login screen: a tabbed ViewPager holding a pin-code login page and a directory login
 * page. Intent extras choose the starting tab and whether the pin-code page should display the
 * EULA. The request codes declared here let the login fragments recognise results coming back from
 * the EULA screen. Back navigation returns to ServerSettingsActivity.
 */
package com.alvinix.mdm.ui.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.alvinix.mdm.R
import com.alvinix.mdm.ui.ServerSettingsActivity
import com.google.android.material.tabs.TabLayout

class LoginActivity : AppCompatActivity() {
    companion object {
        /**
         * LDAPLoginFragment starts the EULA screen with 13 and checks for 13 in onActivityResult.
         */
        const val REQUEST_CODE_LDAP = 13
        const val REQUEST_CODE_PINCODE = 12
    }

    /**
     * These lazy lookups resolve on first use, so they must not be touched before setContentView
     * in onCreate.
     */
    private val backButton: AppCompatImageButton by lazy { findViewById(R.id.backButton) }
    private val pager: ViewPager by lazy { findViewById(R.id.pager) }
    private val tabs: TabLayout by lazy { findViewById(R.id.tab_layout) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activation_layout)

        // From VANILLA_ICE_CREAM on, the top and bottom padding are set to 164 pixels while the
        // side padding is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
            if (rootLayout != null) {
                rootLayout.setPadding(rootLayout.paddingLeft, 164, rootLayout.paddingRight, 164)
            }
        }

        // A missing token becomes "", and a missing EULA flag defaults to true.
        val token = intent.getStringExtra("token") ?: ""
        val shouldDisplayTabEula = intent.getBooleanExtra("shouldDisplayEula", true)
        initTabs(token, shouldDisplayTabEula)
        backButton.setOnClickListener {
            finish()
            onBackPressed()
        }
    }

    private fun initTabs(token: String = "", shouldDisplayTabEula: Boolean) {
        pager.adapter = LoginFragmentPageAdapter(this, token, shouldDisplayTabEula)
        // Page 0 is the pin-code tab and page 1 is the directory tab. A non-empty token opens the
        // pin-code page; an empty one opens the directory page.
        if (token.isNotEmpty())
            pager.currentItem = 0
        else
            pager.currentItem = 1
        tabs.setupWithViewPager(pager)
        // An extra listener that keeps the pager following tab selection; reselecting or
        // unselecting a tab does nothing.
        tabs.addOnTabSelectedListener(
            object : TabLayout.ViewPagerOnTabSelectedListener(pager) {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            }
        )
    }

    /**
     * Runs the default back handling, then starts ServerSettingsActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val mainIntent = Intent(applicationContext, ServerSettingsActivity::class.java)
        startActivity(mainIntent)
    }
}
