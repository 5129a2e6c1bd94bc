/*
 * Binds one home-list row: a horizontal strip that snaps items to the center, fed from
 * model.videos, and a header view whose click sends action 5 to the main fragment. The child
 * RecyclerView and the MainMostlyPlayedAdapter are created once in init, so every setData call
 * reuses that adapter and only swaps its list. A new layout manager is built on each bind, but the
 * snap helper is attached only once.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import analytics.Analytics
import app.ui.runWhenAttached
import app.main.callbacks.MainFragmentAction
import app.core.AppComponent
import app.model2.AdResponse
import app.ui.CenterSnapHelper
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainMostlyPlayedAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class HomeMostlyPlayedHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val rv_recently_audio: RecyclerView
    val cv_all_most_recentaudio_click: ConstraintLayout
    val mainMostlyPlayedAdapter: MainMostlyPlayedAdapter

    init {
        rv_recently_audio = itemViewGroup.findViewById(R.id.rv_recently_audio)
        cv_all_most_recentaudio_click =
            itemViewGroup.findViewById(R.id.cv_all_most_recentaudio_click)
        mainMostlyPlayedAdapter = MainMostlyPlayedAdapter()
    }

    fun setData(model: AdResponse) {
        // One span in HORIZONTAL orientation puts every item in a single scrolling row.
        val gridLayoutManager = GridLayoutManager(itemViewGroup.context, 1, RecyclerView.HORIZONTAL, false)
        // span size
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }

        }
        rv_recently_audio?.layoutManager = gridLayoutManager
        rv_recently_audio?.adapter = mainMostlyPlayedAdapter
        val helper: SnapHelper = CenterSnapHelper()
        // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener is
        // already set, so this check lets a recycled row be rebound.
        if (rv_recently_audio.onFlingListener == null) {
            helper.attachToRecyclerView(rv_recently_audio)
        }
        rv_recently_audio.isNestedScrollingEnabled = false


        cv_all_most_recentaudio_click.setOnClickListener {
            Analytics.logEvent("all_mostlyplayed_click")
            Analytics.logInfo()
            // The view's context must be a MainActivity, or this cast throws ClassCastException on
            // click.
            val activity = itemViewGroup.context as MainActivity
            val tabs = activity.mainFragment ;    tabs?.runWhenAttached(MainFragmentAction(tabs, 5))
        }

        // Throws NullPointerException when the response has no videos list.
        mainMostlyPlayedAdapter.setListDate(model.videos!!)
    }
}
