/*
 * Lays items out in a horizontal row and, when scaleEnabled is set, shrinks each visible child by
 * its distance from a reference point after every layout and scroll. Layout reruns the scaling
 * with a zero scroll, and scrollEnabled alone decides whether horizontal scrolling is offered.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.utils

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CarouselLinearLayoutManager(context: Context, private val scrollEnabled: Boolean) :
    LinearLayoutManager(context, HORIZONTAL, false) {
    /**
     * Fraction removed from full size at the far end; 0.4 leaves distant children at 0.6.
     */
    var shrinkAmount = 0.0f
    var scaleEnabled = false
    var useChildWidth = false
    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler?, state: RecyclerView.State?
    ) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll reapplies scaling to freshly laid-out children without moving
        // them.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(
        dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

                if (scaleEnabled ){
        try {
            val shrinkAmount = shrinkAmount
            val shrinkDistance = 0.75f
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child != null) {
                    val childWidth = child.right - child.left
                    val childCenter = child.left + childWidth / 2f
                    // With useChildWidth this reduces to child.left, measured from the left edge
                    // instead of the parent's centre.
                    val distanceToCenter: Float = if (useChildWidth) {
                        childCenter - childWidth / 2f
                    } else {
                        childCenter - width / 2f
                    }
                    val scale: Float = if (useChildWidth) {
                        childWidth / 2f
                    } else {
                        width / 2f
                    }
                    val d0 = 0.0f
                    val d1 = scale * shrinkDistance
                    val s1 = 1.0f
                    val d2 = scale * shrinkDistance
                    val s2 = 1.0f - shrinkAmount
                    val centerAt = Math.min(d2, Math.abs(distanceToCenter))
                    // Falls linearly from 1 at distance 0 to 1 - shrinkAmount at 0.75 of the
                    // half-width: width 1000, shrinkAmount 0.4, distance 200 gives 1 - 200*0.4/375
                    // ≈ 0.79; past 375 it stays 0.6.
                    val diff = s1 + (centerAt - d0) * (s2 - s1) / (d1 - d0)
                    child.scaleX = diff
                    child.scaleY = diff
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
        return scrolled
    }
}
