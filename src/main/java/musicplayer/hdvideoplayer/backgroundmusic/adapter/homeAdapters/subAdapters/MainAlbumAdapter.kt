/*
 * Shows MediaFolder albums as rows in a RecyclerView, with one DeviceAlbumHolder for each folder.
 * Callers replace the whole list through setListDate, which rebinds every row. Each bind hands one
 * folder to its holder.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.MediaFolder

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAlbumHolder

class MainAlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<MediaFolder> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = list[position]
        (holder as DeviceAlbumHolder).setData(item)
    }

    /**
     * Clears list, copies mlist into it and redraws all rows. mlist must not be this adapter's own
     * list, because clearing it first would leave the adapter empty.
     */
    fun setListDate(mlist: List<MediaFolder>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused at the
     * same position. onCreateViewHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceAlbumHolder {
        return DeviceAlbumHolder(ViewInflater.inflate(parent, R.layout.item_device_album_new, parent, false, "inflate(...)"))
    }

}
