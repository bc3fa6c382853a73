/*
 * Serves an ordered map of titled fragments to a pager: position n is the map's nth entry, the key
 * gives the tab title and the value the page. Keys and values follow the same iteration order, so
 * titles stay aligned with pages.
 */
package com.alvinix.mdm.repository

import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AppFragmentPageAdapter(val activity: AppCompatActivity,
                             private val pages: Map<String, Fragment>,
                             fm: FragmentManager
)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return pages.values.elementAt(position)
    }

    override fun getCount(): Int {
        return pages.count()
    }

    /**
     * Returning null means no fragment states are saved for this adapter.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pages.keys.toList()[position]
    }
}
