/*
 * Shows ArtistGroup rows with DeviceAudioFolderHolder, giving each holder the group and the albums
 * it carries. setListDate replaces the list and rebinds every row.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.ArtistGroup

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAudioFolderHolder

class MainAudioFolderAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<ArtistGroup> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The third argument is the same group's albums, read again from list[position].
        val item = list[position]
        (holder as DeviceAudioFolderHolder).setData(item, position, list[position].albums)
    }

    /**
     * Clears, then copies, so passing this adapter's own list empties it. The full notify redraws
     * every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(mlist: List<ArtistGroup>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    /**
     * The view type equals the position, so each row keeps its own holder pool, and viewType is
     * never read.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceAudioFolderHolder {
        return DeviceAudioFolderHolder(ViewInflater.inflate(parent, R.layout.item_device_folder_new, parent, false, "inflate(...)"))
    }

}
