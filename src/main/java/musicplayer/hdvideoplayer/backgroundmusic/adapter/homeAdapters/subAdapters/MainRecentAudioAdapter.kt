/*
 * Shows recent MediaItem2 audio in a grid-item layout via DeviceRecentAudioHolder. setListDate
 * replaces the items and updateList removes one. Each change triggers a full notifyDataSetChanged.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.MediaItem2

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceRecentAudioHolder

class MainRecentAudioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<MediaItem2> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = list[position]
        (holder as DeviceRecentAudioHolder).setData(item, position, list)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(mlist: List<MediaItem2>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Removes the first element equal to list[position]. If an equal item sits earlier, that one
     * is removed instead. A position at or past size throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(position: Int) {
        list.remove(list[position])
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceRecentAudioHolder {
        return DeviceRecentAudioHolder(ViewInflater.inflate(parent, R.layout.item_device_recent_grid_new, parent, false, "inflate(...)"))
    }

}
