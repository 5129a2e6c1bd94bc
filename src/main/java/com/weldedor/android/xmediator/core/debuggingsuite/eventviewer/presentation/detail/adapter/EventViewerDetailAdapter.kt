/*
 * Keeps its own list of rows, replaced as a whole by updateData, and binds each row to a
 * ViewerEventView. Rows come from recycled views when possible and from the shared event item
 * layout otherwise.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import kotlinx.coroutines.Job

/**
 * The events of one placement, newest first as given, in the same rows as the event list; the
 * detail rows do not tick their relative time.
 */
internal class EventViewerDetailAdapter : BaseAdapter() {
    private val events = ArrayList<ViewerEventUI>()

    override fun getCount(): Int = events.size

    override fun getItem(position: Int): ViewerEventUI = events[position]

    /**
     * The id comes from the row's hashCode, so it depends on how ViewerEventUI defines equality,
     * and equal rows share an id.
     */
    override fun getItemId(position: Int): Long = events[position].hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a ViewerEventView. Otherwise the layout is
        // inflated without attaching, because the list adds the view itself; the cast requires the
        // layout's root to be a ViewerEventView.
        val view = convertView as? ViewerEventView
            ?: LayoutInflater
                .from(parent.context)
                .inflate(R.layout.com_weldedor_list_item_ad_event, parent, false) as ViewerEventView
        // Each call of the lambda yields a new Job that is already complete.
        view.showEvent(getItem(position)) { Job().apply { complete() } }
        return view
    }

    fun updateData(newEvents: List<ViewerEventUI>) {
        // The old rows are dropped first. The references are then copied in, so later changes to
        // the caller's list do not reach the adapter.
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }
}
