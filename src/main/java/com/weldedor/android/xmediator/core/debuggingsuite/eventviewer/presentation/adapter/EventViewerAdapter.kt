/*
 * Shows a list of ViewerEventUI rows in an AdapterView. updateData swaps in a new list and asks
 * the widget to redraw. getView reuses or inflates a ViewerEventView and binds the event to it. It
 * also passes along the tick subscription so each row can keep its timestamp label current, and it
 * reports clicks with the row's event.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import kotlinx.coroutines.Job

internal class EventViewerAdapter(
    private val subscribeToTicks: ((() -> Unit) -> Job),
    private val onEventClickListener: (ViewerEventUI) -> Unit,
) : BaseAdapter() {

    /**
     * The adapter owns this list, and only updateData replaces its contents.
     */
    private val events = ArrayList<ViewerEventUI>()

    override fun getCount(): Int = events.size

    override fun getItem(position: Int): ViewerEventUI = events[position]

    /**
     * The id comes from the event's hashCode, so equal events get the same id.
     */
    override fun getItemId(position: Int): Long = events[position].hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a ViewerEventView. Otherwise the inflated
        // layout's root must be a ViewerEventView, or the cast throws.
        val view = convertView as? ViewerEventView
            ?: LayoutInflater
                .from(parent.context)
                .inflate(R.layout.com_weldedor_list_item_ad_event, parent, false) as ViewerEventView

        view.showEvent(
            getItem(position),
            subscribeToTicks
        )

        // The listener looks up the item when the click happens, so it reports whatever event is
        // at this position in the current list.
        view.setOnClickListener { onEventClickListener(getItem(position)) }

        return view
    }

    fun updateData(newEvents: List<ViewerEventUI>) {
        events.clear()
        events.addAll(newEvents)
        // Without this notification the widget would keep showing rows built from the old list.
        notifyDataSetChanged()
    }
}
