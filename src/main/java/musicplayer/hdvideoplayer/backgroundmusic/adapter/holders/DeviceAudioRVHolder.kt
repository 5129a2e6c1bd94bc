/*
 * Binds a row that holds a nested list of device audio. Each setData call gives the inner
 * RecyclerView a new one-column vertical grid and attaches the holder's own adapter.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.DeviceMediaModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainAudioAdapter

class DeviceAudioRVHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {

    /**
     * Created once per holder and reattached on every bind.
     */
    val deviceAudioAdapter: MainAudioAdapter = MainAudioAdapter()

    val rv_device_videos = itemView.findViewById<RecyclerView>(R.id.rv_device_videos)

    private var selectedTheme = 1

    fun setData(model: DeviceMediaModel, selectedTheme: Int) {
        this.selectedTheme = selectedTheme
        // With a span count of 1 and every item spanning 1, the grid lays items out as a single
        // vertical column.
        val layoutManager = GridLayoutManager(itemViewGroup.context, 1, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        // Safe calls make binding do nothing if the layout lacks this view.
        rv_device_videos?.layoutManager = layoutManager

        rv_device_videos?.adapter = deviceAudioAdapter
    }
}
