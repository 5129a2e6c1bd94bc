/*
 * Shows one row per mediation network, with its name, logo, versions and a status icon, in a
 * RecyclerView. The adapter keeps its own list, which changes only when updateData replaces the
 * whole list and redraws every row. onCreateViewHolder inflates a row and its ViewHolder looks up
 * each child view once. onBindViewHolder then sets those views in one of two states, chosen by the
 * item's missingAdapter flag.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.NetworkInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrl

class IntegrationReportAdapter : RecyclerView.Adapter<IntegrationReportAdapter.ViewHolder>() {

    /**
     * Filled only by updateData. The caller's elements are copied into this list, so later changes
     * to the caller's list do not reach the adapter until updateData is called again.
     */
    private val items = ArrayList<NetworkInfoUI>()

    override fun getItemCount(): Int = items.size
    /**
     * The id is the item's Int hash code widened to Long, so items that are equal share an id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(updatedAdapters: List<NetworkInfoUI>) {
        XMediatorLogger.info(Category.debuggingSuite) { "IntegrationReportAdapter - updateData: ${updatedAdapters.size}" }

        // Clearing, then adding, then notifying replaces the whole list and redraws every row. An
        // empty list leaves no rows.
        items.clear()
        items.addAll(updatedAdapters)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name

        // Each branch sets the visibility of every view it uses because recycled holders keep the
        // state from their last binding. A row that once showed a missing adapter must have its
        // versions shown again when reused.
        if (item.missingAdapter) {
            holder.adapterVersion.visibility = View.GONE
            holder.sdkVersion.visibility = View.GONE
            holder.missingAdapter.visibility = View.VISIBLE
            holder.missingAdapter.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.missing_adapter_text_color
                )
            )
            holder.statusIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.com_weldedor_drawable_error_24
                )
            )
            holder.statusIcon.visibility = View.VISIBLE
        } else {
            holder.missingAdapter.visibility = View.GONE
            holder.adapterVersion.visibility = View.VISIBLE
            holder.adapterVersion.text = item.adapterVersion

            val sdkVersion = item.sdkVersion
            // Null and empty are both hidden. The text is also cleared so no stale version stays
            // in a recycled row.
            if (sdkVersion.isNullOrEmpty()) {
                holder.sdkVersion.visibility = View.GONE
                holder.sdkVersion.text = ""
            } else {
                holder.sdkVersion.visibility = View.VISIBLE
                holder.sdkVersion.text = item.sdkVersion
            }

            holder.statusIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.com_weldedor_drawable_checked_24
                )
            )
            holder.statusIcon.visibility = View.VISIBLE
        }

        // The logo is set in both states.
        holder.image.setNetworkImageUrl(item.imageUrl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.com_weldedor_integration_report_item, parent, false)
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: RemoteImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.tvNetworkName)
        val sdkVersion: TextView = view.findViewById(R.id.tvSdkVersion)
        val adapterVersion: TextView = view.findViewById(R.id.tvAdapterVersion)
        val missingAdapter: TextView = view.findViewById(R.id.tvMissingAdapter)
        val statusIcon: ImageView = view.findViewById(R.id.statusIcon)
    }
}
