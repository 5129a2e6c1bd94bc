/*
 * Scrolls a RecyclerView so the chosen item's leading edge lines up with the list's start padding.
 * findSnapView picks that item from the first visible position, and calculateDistanceToFinalSnap
 * turns it into a per-axis scroll offset. Both use OrientationHelpers that are created lazily and
 * cached on the instance. Layout managers that are not LinearLayoutManager fall back to the base
 * class's choice of snap view.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

internal class CenterSnapHelper : LinearSnapHelper() {
    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null
    /**
     * The helper is built on the first call and the cached one is returned afterward, even if a
     * different layout manager is passed in later; the horizontal getter below works the same way.
     */
    fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        val existingHelper = verticalHelper
        if (existingHelper == null) {
            val helper = OrientationHelper.createVerticalHelper(layoutManager)
            verticalHelper = helper
            return helper
        }
        return existingHelper
    }

    fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val existingHelper = horizontalHelper
        if (existingHelper == null) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager)
            horizontalHelper = helper
            return helper
        }
        return existingHelper
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
    ): IntArray {
        // Each axis gets how far the target's decorated start sits past the padded start. For
        // example, a start at 120 with padding 16 gives 104, a forward scroll of 104 px; an axis
        // that cannot scroll gets 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = getHorizontalHelper(layoutManager)
            val distance = helper.getDecoratedStart(targetView)!!.toInt() - helper.startAfterPadding
            out[0] = distance
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            val helper = getVerticalHelper(layoutManager)
            val distance =
                helper?.let { it.getDecoratedStart(targetView) - it.startAfterPadding }!!
            out[1] = distance
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        return if (layoutManager.canScrollHorizontally()) {
            findSnapViewFromManager(layoutManager, getHorizontalHelper(layoutManager))
        } else {
            getVerticalHelper(layoutManager)?.let {
                findSnapViewFromManager(layoutManager, it)
            }
        }
    }

    fun findSnapViewFromManager(
        layoutManager: LinearLayoutManager,
        helper: OrientationHelper,
    ): View? {
        val firstVisibleChild = layoutManager.findFirstVisibleItemPosition()
        val isLastItem =
            layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        // No snap view is returned when nothing is visible or the last item is already fully
        // shown, so the list can settle at its end.
        if (firstVisibleChild != RecyclerView.NO_POSITION && !isLastItem) {
            val child = layoutManager.findViewByPosition(firstVisibleChild)
            val end = helper.getDecoratedEnd(child)!!.toInt()
            val size = helper.getDecoratedMeasurement(child)!!.toInt() / 2
            // The first item is kept while at least half of it is on screen. An item 200 px long
            // that ends at 130 stays (130 >= 100), while one that ends at 90 yields the next
            // position instead.
            return if (end >= size && end > 0) {
                child
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.itemCount - 1) {
                layoutManager.findViewByPosition(firstVisibleChild + 1)
            } else null
        }
        return null
    }
}
