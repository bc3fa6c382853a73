/*
 * Binds a list of permission names to RecyclerView cards. Each card shows a readable label and
 * sends clicks to one shared listener, which learns the permission from the card's tag.
 */
package com.alvinix.mdm.security.permissions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.R

/** One card per missing permission; the card's tag is the permission, for the click listener. */
class PermissionsListAdapter(
    private val permissions: MutableList<String>,
    private val listener: View.OnClickListener,
    private val context: Context,
) : RecyclerView.Adapter<PermissionsListAdapter.Holder>() {

    class Holder(val card: CardView) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.row_permission, parent, false) as CardView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val permission = permissions[position]
        holder.card.tag = permission
        /**
         * The label drops the package prefix and the underscores, so
         * android.permission.READ_PHONE_STATE shows as READ PHONE STATE.
         */
        holder.card.findViewById<TextView>(R.id.txt).text = permission.substringAfterLast('.').replace('_', ' ')
        holder.card.setOnClickListener(listener)
    }

    override fun getItemCount(): Int = permissions.size
}
