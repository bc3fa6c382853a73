/*
 * Hosts the alerts screen: onCreate puts a NotificationsFragment into fragmentContainer, and
 * onResume shows the noNotifications label only when the DAO returns no alerts. onAttachFragment
 * records the latest attached fragment, and onBackPressed reads it to choose between closing the
 * activity and swapping the list back in.
 */
package com.alvinix.mdm.ui.alerts

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alvinix.mdm.R
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.ormlite.IAlertsDAO
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class AlertActivity : AppCompatActivity(), KodeinAware {

    /**
     * The container is built on first use and imports the alerts DAO module once; alertsDAO is
     * then resolved by the tag AlertsDAOHelper.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(alertsDaoHelperModule)
    }
    private val alertsDAO: IAlertsDAO by instance("AlertsDAOHelper")
    private var fragmentTransaction: FragmentTransaction? = null
    private lateinit var mainListFragment: NotificationsFragment
    /**
     * Stays null until a fragment attaches, so an early back press takes the replace path.
     */
    private var lastAttachedFragment: Fragment? = null
    /**
     * Looked up on first access in onResume, once the content view exists.
     */
    private val noNotifications by lazy { findViewById<TextView>(R.id.noNotifications) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list fragment goes into fragmentContainer; its view carries the noNotifications label.
        setContentView(R.layout.empty_activity_layout)

        mainListFragment = NotificationsFragment()

        fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction?.add(R.id.fragmentContainer, mainListFragment, "mainListFragment")
        fragmentTransaction?.commit()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The action bar up arrow goes through onBackPressed, so it follows the same fragment
        // logic as the back key.
        if (item.itemId === android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        noNotifications.visibility= if(alertsDAO.getAlerts().isEmpty()){
                                    View.VISIBLE
        }
        else View.GONE
    }

    fun backButton(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // If the list fragment attached last, the activity closes; otherwise the container is
        // swapped back to the list with a slide-right animation.
        if(lastAttachedFragment != null) {
            if (lastAttachedFragment is NotificationsFragment) {
                finish()

                return
            }
        }

        fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction?.setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_right)
        fragmentTransaction?.replace(R.id.fragmentContainer, mainListFragment)
        fragmentTransaction?.commit()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        lastAttachedFragment = fragment
    }

}
