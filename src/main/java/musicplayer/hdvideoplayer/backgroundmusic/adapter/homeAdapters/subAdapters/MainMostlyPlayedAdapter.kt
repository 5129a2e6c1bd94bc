/*
 * Shows SongsModel rows in a grid-item layout with DeviceMostlyPlayedHolder. setListDate replaces
 * list, and updateList removes one song, each followed by a full redraw.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.SongsModel

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceMostlyPlayedHolder

class MainMostlyPlayedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<SongsModel> = ArrayList()
    var newList: ArrayList<SongsModel> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Passes the index and the backing list as well, so the holder can reach the rest of the
        // songs.
        val item = list[position]
        (holder as DeviceMostlyPlayedHolder).setData(item, position, list)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(mlist: List<SongsModel>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    /**
     * One view type per position means holders are never recycled across rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up list[position] and removes its first equal occurrence. With duplicates, an earlier
     * copy goes. An out-of-range position throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(position: Int) {
        list.remove(list[position])
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceMostlyPlayedHolder {
        return DeviceMostlyPlayedHolder(ViewInflater.inflate(parent, R.layout.item_device_recent_grid_new, parent, false, "inflate(...)"))
    }

}
