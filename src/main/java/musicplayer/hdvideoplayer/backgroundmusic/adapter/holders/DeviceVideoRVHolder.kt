/*
 * Binds a row that holds a nested list of device videos: each setData call gives the inner
 * RecyclerView a new one-column grid layout manager and reattaches the holder's own
 * DeviceVideosAdapter.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.BottomSheetCallback
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.DeviceVideosAdapter

class DeviceVideoRVHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    val rv_device_videos = itemView.findViewById<RecyclerView>(R.id.rv_device_videos)
    /**
     * Created once per holder, so every bind reattaches this same adapter instance instead of
     * building a new one.
     */
    private val deviceVideoHolder: DeviceVideosAdapter = DeviceVideosAdapter()

    fun setData(model: BottomSheetCallback) {

        // With a span count of 1 and every item sized at 1 span, the grid lays items out as a
        // single vertical column.
        val gridLayoutManager = GridLayoutManager(itemViewGroup.context, 1, GridLayoutManager.VERTICAL, false)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        rv_device_videos?.layoutManager = gridLayoutManager
        rv_device_videos?.adapter = deviceVideoHolder

        GlobalScope.launch(Dispatchers.IO) {
            GlobalScope.launch(Dispatchers.Main) {
            }
        }
    }
}
