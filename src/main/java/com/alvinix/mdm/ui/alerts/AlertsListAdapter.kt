/*
 * Supplies rows for a list of AlertBean items. It inflates alert_row and caches the row's two
 * TextViews in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. Each row
 * shows the alert text and, when certAlias is present, a scrolling second line.
 */
package com.alvinix.mdm.ui.alerts

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.alvinix.mdm.R

class AlertsListAdapter(private val itemList: List<AlertBean>, val context: Context?) : BaseAdapter() {

    private val inflater: LayoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(position: Int): AlertBean {
        return itemList[position]
    }

    override fun getItemId(position: Int): Long {
        //mock
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A non-null convertView is a recycled row, and its tag is taken to be the ViewHolder set
        // when it was first inflated.
        var rowView = convertView
        val holder: ViewHolder
        if (rowView == null) {
            holder = ViewHolder()
            rowView = inflater.inflate(R.layout.alert_row, parent, false)
            holder.title = rowView.findViewById(R.id.alertTitle)
            holder.titleSecond = rowView.findViewById(R.id.alertTitleSecond)
            rowView.tag = holder
        } else {
            holder = rowView.tag as ViewHolder
        }

        val item = itemList[position]

        if (holder.title != null) {
            holder.title!!.text = item.text
        }

        // Visibility is set in both branches because a recycled row may still carry the state of
        // the alert it showed before.
        val alias = item.certAlias
        if (!alias.isNullOrEmpty()) {
            holder.titleSecond!!.visibility = View.VISIBLE
            holder.titleSecond!!.text = alias
            setEllipsize(holder.titleSecond!!)
        } else
            holder.titleSecond!!.visibility = View.GONE


        return rowView
    }

    /**
     * Makes the view a single-line marquee that repeats without limit (-1); isSelected must be
     * true or the marquee never starts scrolling.
     */
    private fun setEllipsize(tv: TextView) {
        tv.setSingleLine(true)
        tv.ellipsize = TextUtils.TruncateAt.MARQUEE
        tv.marqueeRepeatLimit = -1
        tv.setHorizontallyScrolling(true)
        tv.isSelected = true
    }

    class ViewHolder {
        internal var title: TextView? = null
        internal var titleSecond: TextView? = null
    }
}
