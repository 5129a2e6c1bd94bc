package app.tasks2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.tabs.TabSelectionEvent
import app.tabs.TabSelectionListener
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager

class ViewPagerTabListener(val firstView: AppCompatImageView?, val secondView: AppCompatImageView?, val viewPager: SmartViewPager?) : TabSelectionListener {
    /**
     * Both icons show only on the first tab. The pager then moves to the selected position.
     */
    override fun onTabSelected(event: TabSelectionEvent) {
        if (event.position == 0) {
            firstView?.visibility = View.VISIBLE
            secondView?.visibility = View.VISIBLE
        } else {
            firstView?.visibility = View.GONE
            secondView?.visibility = View.GONE
        }
        viewPager?.currentItem = event.position
    }
}
