/*
 * Binds a list of repository app records into rows that show an icon, a name and an action button.
 * Each bind first resets the button to enabled with its original colours, because a recycled
 * holder keeps the previous row's state. It then picks the button label from the record's
 * requested action and whether the package is on the device. One shared listener handles both row
 * and button clicks and tells them apart by the views' tags.
 */
package com.alvinix.mdm.repository

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.R
import com.alvinix.mdm.checkAppInstallCompatible
import com.alvinix.mdm.checkIfApkInstalled
import com.alvinix.mdm.ormlite.AppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso

class AppViewCustomAdapter(
    val apps: List<AppRepository>?,
    private val listener: View.OnClickListener,
    val context: Context
) : RecyclerView.Adapter<AppViewCustomAdapter.ViewHolder>() {

    /**
     * Looks up the child views once per inflated row. buttonColors keeps the button's inflated
     * text colours so a row greyed out earlier can be restored when the holder is rebound.
     */
    inner class ViewHolder(itemView: ConstraintLayout) :
        RecyclerView.ViewHolder(itemView) {
        val appWidgetRoot: ConstraintLayout
        val appName: TextView
        val appIcon: ImageView
        val actionButton: MaterialButton
        val buttonColors: ColorStateList

        init {
            appWidgetRoot = itemView
            appName = itemView.findViewById(R.id.appName)
            appIcon = itemView.findViewById(R.id.appIcon)
            actionButton = itemView.findViewById(R.id.actionButton)
            buttonColors = actionButton.textColors
        }
    }

    override fun getItemCount(): Int {
        // A null list is shown as an empty list.
        return apps?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        apps?.run {
            val appDetails = this[position]

            // The row tag holds the record id. The button's id tag is overwritten below with the
            // position string, so the listener reads a position from the button and an id from the
            // row.
            viewHolder.appWidgetRoot.tag = appDetails.id
            viewHolder.actionButton.tag = appDetails.id

            // Reset on every bind, since a recycled holder may still be disabled or grey from an
            // earlier row.
            viewHolder.appIcon.visibility = View.VISIBLE
            viewHolder.actionButton.isEnabled = true
            viewHolder.actionButton.setTextColor(viewHolder.buttonColors)
            // An empty URL shows the placeholder directly, and a failed load also falls back to
            // it.
            if (appDetails.iconUrl.isNotEmpty()) {
                Picasso.get()
                    .load(appDetails.iconUrl)
                    .error(R.drawable.img_placeholder)
                    .noPlaceholder()
                    .into(viewHolder.appIcon);
            } else
                viewHolder.appIcon.setImageResource(R.drawable.img_placeholder)

            viewHolder.appName.text = appDetails.appName
            setEllipsize(viewHolder.appName)

            viewHolder.actionButton.tag = position.toString()

            val action = appDetails.action

            // Installed state is queried from the device on every bind rather than read from the
            // record.
            val repositoryAppInstalled = checkIfApkInstalled(appDetails.appPackage, context)
            // 1003: install, 1004: remove, 1007: update
            if (action == 1003 && !repositoryAppInstalled) {
                if (checkAppInstallCompatible(appDetails.appPackage, context))
                    viewHolder.actionButton.setText(R.string.btn_install)
                else {
                    viewHolder.actionButton.text = "incompatible"
                    viewHolder.actionButton.isEnabled = false
                    viewHolder.actionButton.setTextColor(context.resources.getColor(R.color.rowColorUnactive))
                }
            } else if (action == 1004 && repositoryAppInstalled) {
                viewHolder.actionButton.setText(R.string.btn_uninstall)
            } else if (action == AppRepositoryDAO.ACTION_UPDATE && repositoryAppInstalled) {
                viewHolder.actionButton.setText(R.string.btn_update)
            } else {
                // This covers any action whose condition doesn't hold. Present packages get a
                // disabled Installed button, and absent ones get the uninstalled label with the
                // button left enabled.
                if (repositoryAppInstalled) {
                    viewHolder.actionButton.setText(R.string.btn_installed)
                    viewHolder.actionButton.isEnabled = false;
                } else {
                    viewHolder.actionButton.setText(R.string.btn_uninstalled)
                }
            }

            viewHolder.actionButton.setOnClickListener(listener);
            viewHolder.appWidgetRoot.setOnClickListener(listener)


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_app, parent, false) as ConstraintLayout

        return ViewHolder(view)
    }

    /**
     * Long names scroll on one line. setSelected(true) is needed because a TextView runs its
     * marquee only while selected or focused.
     */
    private fun setEllipsize(tv: TextView) {
        tv.setSingleLine(true)
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        tv.setMarqueeRepeatLimit(-1) //-1 for marquee will run infinitely
        tv.setHorizontallyScrolling(true)
        tv.setSelected(true)
    }

}
