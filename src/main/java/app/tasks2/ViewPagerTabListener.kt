/*
 * Ties a TabLayout to a pager. Only the first tab shows both image views, and every selection
 * moves the pager to the tab's index.
 */
package app.tasks2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager

class ViewPagerTabListener(val firstView: AppCompatImageView?, val secondView: AppCompatImageView?, val viewPager: SmartViewPager?) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Any position other than 0 hides both views, and a null view is skipped.
        if (tab.position == 0) {
            firstView?.visibility = View.VISIBLE
            secondView?.visibility = View.VISIBLE
        } else {
            firstView?.visibility = View.GONE
            secondView?.visibility = View.GONE
        }
        // The pager moves after visibility is set, and a null pager leaves only the visibility
        // change.
        viewPager?.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Reselecting a tab changes neither the views nor the page.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
