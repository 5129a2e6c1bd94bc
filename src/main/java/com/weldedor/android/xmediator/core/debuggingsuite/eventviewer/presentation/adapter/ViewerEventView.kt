/*
 * Draws one ad event as a horizontal row and binds its fields through a holder stored in the
 * view's tag. showEvent fills every field and then subscribes to ticks, and each tick rewrites the
 * date label with a fresh relative time. The Job from that subscription is kept in pendingJob and
 * cancelled when the view is detached or when onViewRecycled is called. Dates are shown relative
 * to the current time for up to a day, and older ones are shown as an absolute date.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.core.WallClock
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Locale

internal class ViewerEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Looks up the child views once per row, so rebinding does not repeat findViewById.
     */
    class ViewerEventViewHolder(val root: ViewerEventView) {
        val placementId: TextView = root.findViewById(R.id.placementId)
        val date: TextView = root.findViewById(R.id.date)
        val image: ImageView = root.findViewById(R.id.image)
        val statusChip: TextView = root.findViewById(R.id.statusChip)
        val mediationName: TextView = root.findViewById(R.id.mediationName)
        val adNetworkName: TextView = root.findViewById(R.id.adNetwork)
        val placementName: TextView = root.findViewById(R.id.placementName)
        val placementNameContainer: LinearLayout = root.findViewById(R.id.placementNameContainer)
    }

    /**
     * This relies on init having put the holder in the tag. Any other tag value makes the cast
     * fail.
     */
    private val viewHolder: ViewerEventViewHolder
        get() = tag as ViewerEventViewHolder

    /**
     * Holds the Job from the latest subscribeToTicks call, which keeps this row's date label
     * updating.
     */
    private var pendingJob: Job? = null
    /**
     * Uses a fixed US locale and is only used for events at least a day old.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)

    private val clock: WallClock = ServiceLocator.clock.value

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // Inflating with this view as the root adds the layout's children here. That has to happen
        // before the holder is created, because the holder looks those children up.
        inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event, this)
        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white)
        tag = ViewerEventViewHolder(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingJob?.cancel(null)
    }

    fun onViewRecycled() {
        pendingJob?.cancel(null)
    }

    /**
     * Every field is set on each call because views are reused. The placement name container is
     * hidden when there is no name, so a row never keeps the previous event's name.
     */
    fun showEvent(item: ViewerEventUI, subscribeToTicks: ((() -> Unit) -> Job)) {
        viewHolder.placementId.text = item.placementId
        viewHolder.placementId.maxLines = item.placementIdMaxLines

        if (item.placementName == null) {
            viewHolder.placementNameContainer.visibility = GONE
        } else {
            viewHolder.placementNameContainer.visibility = VISIBLE
            viewHolder.placementName.text = item.placementName
        }

        // The label is set right away so it is correct before the first tick arrives.
        viewHolder.date.text = formatRelativeTime(item.timestamp, context)

        viewHolder.image.setImageDrawable(ContextCompat.getDrawable(context, item.drawableResId))
        viewHolder.statusChip.text = context.getString(item.nameResourceId)

        pendingJob = subscribeToTicks {
            viewHolder.date.text = formatRelativeTime(item.timestamp, context)
        }
        viewHolder.mediationName.text = item.mediationName
        viewHolder.mediationName.visibility = item.mediationNameVisibility

        viewHolder.adNetworkName.text = item.adNetworkName
        viewHolder.adNetworkName.visibility = item.adNetworkNameVisibility

        TextViewCompat.setTextAppearance(viewHolder.statusChip, item.style)
        viewHolder.statusChip.background = ContextCompat.getDrawable(context, item.chipBackground)
    }

    private fun formatRelativeTime(timestamp: Long, context: Context): String {
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        val diff: Long = System.currentTimeMillis() - timestamp
        return when {
            // The branches are checked in order, using milliseconds. A diff of 30,000 gives "30
            // seconds", 90,000 gives 1 minute, 7,200,000 gives 2 hours, and anything at or above
            // DAY (86,400,000) falls through to the absolute date.
            diff in Long.MIN_VALUE..SECONDS_100 -> context.getString(R.string.com_weldedor_string_time_few_seconds_ago)
            diff in 10L..<MINUTE -> context.resources.getQuantityString(
                R.plurals.com_weldedor_string_time_plural_seconds_ago,
                (diff / 1000).toInt(),
                (diff / 1000).toInt()
            )

            diff in 60L..<HOUR -> context.resources.getQuantityString(
                R.plurals.com_weldedor_string_time_plural_minutes_ago,
                (diff / 1000 / 60).toInt(),
                (diff / 1000 / 60).toInt()
            )

            diff in 3600L..<DAY -> context.resources.getQuantityString(
                R.plurals.com_weldedor_string_time_plural_hours_ago,
                (diff / 1000 / 60 / 60).toInt(),
                (diff / 1000 / 60 / 60).toInt()
            )

            else -> dateFormat.format(timestamp)
        }
    }

    companion object {
        /**
         * All of these constants are in milliseconds. SECONDS_100 is 10,000.
         */
        private const val SECONDS_100: Long = 1000L * 10
        private const val MINUTE: Long = 1000L * 60
        private const val HOUR = MINUTE * 60
        private const val DAY = HOUR * 24
    }

}
