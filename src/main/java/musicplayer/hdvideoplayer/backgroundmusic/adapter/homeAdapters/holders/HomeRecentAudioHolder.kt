/*
 * Binds one home-list row: a horizontal strip that snaps items to the center, filled from
 * model.playlists, and a header view whose click sends action 5 to the main fragment. The view
 * lookups and the MainRecentAudioAdapter are created once in init, so setData, which may run many
 * times as rows are recycled, only rebuilds the layout manager and swaps the adapter's list.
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
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainRecentAudioAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class HomeRecentAudioHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val cv_all_recent_audio_click: ConstraintLayout
    val rv_recently_audio: RecyclerView
    val mainRecentAudioAdapter: MainRecentAudioAdapter

    init {
        cv_all_recent_audio_click = itemViewGroup.findViewById(R.id.cv_all_recent_audio_click)
        rv_recently_audio = itemViewGroup.findViewById(R.id.rv_recently_audio)
        mainRecentAudioAdapter = MainRecentAudioAdapter()
    }

    fun setData(model: AdResponse) {
        // One span in HORIZONTAL orientation gives a single scrolling row.
        val gridLayoutManager = GridLayoutManager(itemViewGroup.context, 1, RecyclerView.HORIZONTAL, false)
        // span size
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }

        }
        rv_recently_audio?.layoutManager = gridLayoutManager
        rv_recently_audio?.adapter = mainRecentAudioAdapter
        val helper: SnapHelper = CenterSnapHelper()
        // The helper is attached only on the first bind, since attaching a new helper while a
        // fling listener is set throws IllegalStateException.
        if (rv_recently_audio.onFlingListener == null) {
            helper.attachToRecyclerView(rv_recently_audio)
        }
        rv_recently_audio.isNestedScrollingEnabled = false

        // set click listener
        cv_all_recent_audio_click.setOnClickListener {
            Analytics.logEvent("all_recent_click")
            Analytics.logInfo()
            // This cast throws ClassCastException unless the view's context is a MainActivity.
            val activity = itemViewGroup.context as MainActivity
            // When mainFragment is null the click only logs the analytics events.
            val tabs = activity.mainFragment;   tabs?.runWhenAttached(MainFragmentAction(tabs, 5))
        }

        // Throws NullPointerException when the response has no playlists.
        mainRecentAudioAdapter.setListDate(model.playlists!!)
    }
}
