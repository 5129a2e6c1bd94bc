/*
 * Shows MediaGroup artists as rows in a RecyclerView, using DeviceArtistHolder. setListDate
 * replaces the data and redraws everything. Each bind passes the item, its index and the backing
 * list to the holder.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.MediaGroup

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceArtistHolder

class MainArtistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<MediaGroup> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // The holder gets the adapter's own list reference, not a copy, so later setListDate calls
        // change the list it holds.
        val item = list[position]
        (holder as DeviceArtistHolder).setData(item, position, list)
    }

    fun setListDate(mlist: List<MediaGroup>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    /**
     * Each position is a separate view type, so holders are never shared between rows. The cast in
     * onBindViewHolder holds because onCreateViewHolder only builds DeviceArtistHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceArtistHolder {
        return DeviceArtistHolder(ViewInflater.inflate(parent, R.layout.item_device_artist_new, parent, false, "inflate(...)"))
    }

}
