/*
 * Backs the network ListView with a list that submitList replaces wholesale. Each row reuses or
 * inflates a NetworkItemView, and a tap is reported by position to onItemClickListener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI

internal class NetworksListAdapter : BaseAdapter() {

    private val items = mutableListOf<NetworkUI>()
    var onItemClickListener: ((position: Int) -> Unit)? = null

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Ids come from the name's hash, so two items with the same name get the same id.
     */
    override fun getItemId(position: Int) = items[position].name.hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast relies on the inflated layout's root being a NetworkItemView, and on
        // convertView being a row this adapter made earlier.
        val view = (convertView
            ?: LayoutInflater.from(parent.context).inflate(R.layout.com_weldedor_list_item_in_app_network, parent, false)) as NetworkItemView

        view.show(getItem(position))
        // The click listener is set again on every bind, so a recycled row reports its current
        // position rather than the one it was first bound at.
        view.setOnClickListener { onItemClickListener?.invoke(position) }

        return view
    }

    internal fun submitList(list: List<NetworkUI>) {
        items.clear()
        items.addAll(list)

        notifyDataSetChanged()
    }
}
