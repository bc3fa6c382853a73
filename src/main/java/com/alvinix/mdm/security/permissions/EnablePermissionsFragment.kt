/*
 * Shows the permissions the app still lacks as a list and sends a tap on each entry down the right
 * grant path. When the view is created it asks the shared permission manager for the missing list
 * and hands it to PermissionsListAdapter, with this fragment as click listener. onClick reads the
 * tapped view's tag as the permission string. Overlay, usage access and accessibility open system
 * settings screens, background location first shows an explanation dialog, and any other string
 * goes through a runtime permission request with request code 0.
 */
package com.alvinix.mdm.security.permissions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.R
import com.alvinix.mdm.showAlertDialog

class EnablePermissionsFragment : Fragment(), View.OnClickListener {
    private var adapter: RecyclerView.Adapter<*>? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Request code for both settings screens started for a result: overlay and usage access.
     */
    private val OVERLAY_PERMISSION_REQ_CODE = 1234 // Can be any number
    private var permsList: MutableList<String> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.enable_permission_layout, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This same list object is passed to the adapter below, so it must be filled before the
        // adapter is built.
        permsList = PermissionHelperFactory.manager.checkAllPermissions()
        if(permsList.isEmpty()){

        }
        recyclerView = view.findViewById(R.id.my_recycler_view)
        recyclerView?.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.layoutManager = layoutManager
        adapter = PermissionsListAdapter(permsList, this, requireContext())
        recyclerView?.adapter = adapter
    }

    override fun onClick(v: View) {
        // Each row's view must carry its permission string as its tag. The branches below compare
        // that string against the markers that the permission helper adds.
        var permission =  v.tag.toString()

        if(permission.equals("android.permission.SYSTEM_ALERT_WINDOW")){
            // on click canvas permission -> open system settings screen. no permission picker.
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity?.packageName)
                ), OVERLAY_PERMISSION_REQ_CODE
            )
        } else if(permission.equals("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            // show an explanation dialog before requesting background location
            showAlertDialog(requireContext()) {
                setTitle(R.string.alert_enable_background_location)
                setMessage(R.string.alert_enable_background_location_dialog)
                // The background location request is made only when OK is pressed; dismissing the
                // dialog requests nothing.
                setPositiveButton("OK", { dialog, which ->
                    requestPermissions(arrayOf(permission), 0)

                })
            }
        } else {
            // The entries from here on are not ordinary runtime permissions: usage access and
            // accessibility are granted only from system screens.
            if(permission.equals("android.permission.PACKAGE_USAGE_STATS")){
                // usage access -> open system settings screen after an explanation dialog. no permission picker.
                showAlertDialog(requireContext()) {
                    setTitle(R.string.alert_enable_usage_access)
                    setMessage(R.string.alert_enable_usage_dialog)
                    setPositiveButton("OK") { dialog, which ->
                        startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), OVERLAY_PERMISSION_REQ_CODE)
                    }
                }
            } else if (permission == Settings.ACTION_ACCESSIBILITY_SETTINGS) {
                // accessibility -> open the system's accessibility screen. no permission picker.
                startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            } else {
                // Every other tag is treated as a runtime permission name and requested alone.
                requestPermissions(arrayOf(permission), 0)
            }
        }
    }
    /**
     * Coming back from the overlay or usage screen arrives here with code 1234. It only forwards
     * to super, so the list stays as it was built in onViewCreated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
