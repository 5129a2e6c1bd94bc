/*
 * Binds one home-list row: a horizontal, center-snapping strip filled from model.genres, and a
 * header view that opens action 9 in the main fragment. The RecyclerView and MainPlayListAdapter
 * are set up once in init and reused on every bind. A click is handled only if the fragment exists
 * and enough time has passed since its lastClickTime. Handled clicks turn on the fragment's
 * progress overlay before the action is queued.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders

import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import analytics.Analytics
import app.main.callbacks.MainFragmentAction
import app.core.AppComponent
import app.model2.AdResponse
import app.ui.CenterSnapHelper
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainPlayListAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class HomePlayListHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val rv_device_videos: RecyclerView
    val cv_all_playlistaudio_click: ConstraintLayout
    private val homePlayListAdapter: MainPlayListAdapter

    init {
        rv_device_videos = itemViewGroup.findViewById(R.id.rv_device_videos)
        cv_all_playlistaudio_click = itemViewGroup.findViewById(R.id.cv_all_playlistaudio_click)
        homePlayListAdapter = MainPlayListAdapter()
    }

    fun setData(model: AdResponse) {
        // One span in HORIZONTAL orientation lays the items out as a single scrolling row.
        val gridLayoutManager = GridLayoutManager(itemViewGroup.context, 1, RecyclerView.HORIZONTAL, false)
        // span size
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }

        }
        rv_device_videos?.layoutManager = gridLayoutManager
        rv_device_videos?.adapter = homePlayListAdapter
        val helper: SnapHelper = CenterSnapHelper()
        // A fresh helper would throw IllegalStateException if a fling listener were already set,
        // so a rebound row skips the attach.
        if (rv_device_videos.onFlingListener == null) {
            helper.attachToRecyclerView(rv_device_videos)
        }
        rv_device_videos.isNestedScrollingEnabled = false

        cv_all_playlistaudio_click.setOnClickListener {
            Analytics.logEvent("all_playlist_click")
            Analytics.logInfo()
            val activity = itemViewGroup.context as MainActivity
            val tabs = activity.mainFragment
            if (tabs != null) {
                // ignore clicks that come too quickly after the previous one
                val now = SystemClock.elapsedRealtime()
                // Example: with lastClickTime 1000 and now 1300, the click is dropped when
                // CLICK_DEBOUNCE_TIME is above 300. Otherwise the time is stored and the click
                // goes on.
                if (now - tabs.lastClickTime < tabs.CLICK_DEBOUNCE_TIME) return@setOnClickListener
                tabs.lastClickTime = SystemClock.elapsedRealtime()
                // Show the loading view
                tabs.binding?.let {
                    it.progressOverlay.isVisible = true
                }
                tabs.runWhenAttached(MainFragmentAction(tabs, 9))
            }
        }

        // Passes the same code 9 that the click sends. Throws NullPointerException if genres is
        // null.
        homePlayListAdapter.setListDate(model.genres!!, 9)
    }
}
