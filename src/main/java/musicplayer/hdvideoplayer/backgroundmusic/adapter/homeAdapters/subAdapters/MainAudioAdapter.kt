/*
 * Lists MediaItem2 audio rows with DeviceAudioHolder and applies a theme value to every row.
 * setListDate sets both the items and the theme before one full redraw. updateList removes a
 * single row.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.MediaItem2

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAudioHolder

class MainAudioAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<MediaItem2> = ArrayList()
    /**
     * Theme passed to each bind. It stays 1 until setListDate supplies another value.
     */
    private var selectedTheme = 1

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = list[position]
        (holder as DeviceAudioHolder).setData(item, position, list, selectedTheme)
    }

    /**
     * The theme is stored before notifyDataSetChanged, so every rebound row uses the new value.
     * mlist must not be list itself, because it is cleared first.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(mlist: List<MediaItem2>, selectedTheme: Int) {
        list.clear()
        this.selectedTheme = selectedTheme
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Takes the item at position and removes the first equal element. With [a, b, a],
     * updateList(2) removes index 0. An index outside 0 until size throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(position: Int) {
        list.remove(list[position])
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceAudioHolder {
        return DeviceAudioHolder(ViewInflater.inflate(parent, R.layout.item_device_recent_new, parent, false, "inflate(...)"))
    }

}
