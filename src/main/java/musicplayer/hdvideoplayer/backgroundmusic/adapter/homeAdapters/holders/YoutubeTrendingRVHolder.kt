/*
 * Binds a home-list row whose horizontal, center-snapping strip shows model.trendingVideos through
 * one YoutubeTrendingAdapter made in init. The list is handed to the adapter inside coroutines
 * tied to the hosting MainActivity. The rest of setData runs at once on the calling thread.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.AdResponse
import app.ui.CenterSnapHelper
import android.view.View
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.YoutubeTrendingAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class YoutubeTrendingRVHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    private val youtubeTrendingAdapter: YoutubeTrendingAdapter
    val rv_youtube_trending: RecyclerView

    init {
        youtubeTrendingAdapter = YoutubeTrendingAdapter()
        rv_youtube_trending = itemViewGroup.findViewById(R.id.rv_youtube_trending)
    }

    fun setData(model: AdResponse) {
        val gridLayoutManager = GridLayoutManager(itemViewGroup.context, 1, RecyclerView.HORIZONTAL, false)
        // span size
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }

        }
        rv_youtube_trending?.layoutManager = gridLayoutManager
        rv_youtube_trending?.adapter = youtubeTrendingAdapter
        val helper: SnapHelper = CenterSnapHelper()
        // The snap helper is attached only once, because a second attach while a fling listener is
        // set throws IllegalStateException.
        if (rv_youtube_trending.onFlingListener == null) {
            helper.attachToRecyclerView(rv_youtube_trending)
        }
        rv_youtube_trending.isNestedScrollingEnabled = false

        (itemViewGroup.context as MainActivity).lifecycleScope.launch(Dispatchers.IO) {
            // The inner launch runs setListDate on the main thread. There, a null trendingVideos
            // list throws NullPointerException.
            launch(Dispatchers.Main) {
                // set list data
                youtubeTrendingAdapter.setListDate(model.trendingVideos!!)
            }
        }

    }
}
