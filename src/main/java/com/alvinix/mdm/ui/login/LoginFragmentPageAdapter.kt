/*
 * Provides the pager with its two login fragments and their tab titles, in the insertion order of
 * a map that mapOf keeps ordered. Position 0 is the pin-code fragment and position 1 the directory
 * fragment. Only the pin-code fragment receives arguments, the token and the EULA flag, which are
 * set once in init.
 */
package com.alvinix.mdm.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alvinix.mdm.Constants
import com.alvinix.mdm.R

class LoginFragmentPageAdapter(val activity: AppCompatActivity, val token: String, shouldDisplayTabEula: Boolean) :
    FragmentStatePagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Each fragment instance is created once per adapter and returned again every time getItem
     * asks for it.
     */
    private val pinCodeLoginFragment = PinCodeLoginFragment()
    private val ldapLoginFragment = LDAPLoginFragment()
    /**
     * The keys are tab titles from string resources. If the two strings were equal, one entry
     * would replace the other and getCount would return 1.
     */
    private val pages: Map<String, Fragment> = mapOf(
        activity.getString(R.string.tab_login_to_via_pincode) to pinCodeLoginFragment,
        activity.getString(R.string.tab_login_to_via_ad) to ldapLoginFragment
    )

    init {
        val bundle = Bundle()
        bundle.putString(Constants.BUNDLE_PIN_CODE, token)
        bundle.putBoolean(Constants.BUNDLE_SHOULD_DISPLAY_EULA, shouldDisplayTabEula)
        pinCodeLoginFragment.arguments = bundle
    }

    override fun getItem(position: Int): Fragment {
        // elementAt walks the values in insertion order; a position at or beyond the size throws.
        return pages.values.elementAt(position)
    }

    override fun getCount() = pages.size

    override fun getPageTitle(position: Int): CharSequence {
        // The keys are copied into a new list on every call.
        return pages.keys.toList()[position]
    }
}
