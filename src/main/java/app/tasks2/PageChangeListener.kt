/*
 * Listens for ViewPager page selections and logs an analytics event for each of the first two
 * pages. Page 0 also posts a ContainerActionRunnable to the root layout. Page 1 logs an extra
 * folder-button event outside the first session. Other positions and scroll callbacks do nothing.
 */
package app.tasks2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import analytics.Analytics
import app.core.AppComponent
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment

class PageChangeListener(val fragment: ContainerFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                Analytics.instance.logEvent("videos_tb_videos")
                // post queues the runnable to run on the view's UI thread after the current work,
                // instead of running it inside the page callback.
                AppComponent.logError()
                (fragment.binding!!.rootLayout as ConstraintLayout).post(ContainerActionRunnable(fragment, 4))
            }
            1 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.instance.logEvent("fo_video_foldr_btn_clck")
                    AppComponent.logError()
                }
                Analytics.instance.logEvent("videos_tb_folders")
                AppComponent.logError()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
