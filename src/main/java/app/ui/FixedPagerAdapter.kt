package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

// Pages are the container's existing child views; nothing is inflated here.
class FixedPagerAdapter(private val pageCount: Int) : PagerAdapter() {
    override fun getCount() = pageCount
    /**
     * Pages match by identity because instantiateItem returns the child view itself.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj
    /**
     * position must be below the child count; otherwise getChildAt gives null.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        container.getChildAt(position)
    /**
     * Pages are the container's own children and stay attached, so nothing is removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }
}
