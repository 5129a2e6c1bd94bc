/*
 * Lists SongsModel rows with DeviceFavrtAudioHolder. setListDate, a suspend function, replaces the
 * data. updateList drops one entry. Both end with notifyDataSetChanged, so both must run on the
 * main thread.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.SongsModel

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceFavrtAudioHolder

class MainFavrtAudioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<SongsModel> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = list[position]
        (holder as DeviceFavrtAudioHolder).setData(item, position, list)
    }

    /**
     * Has no suspension point, but being suspend it can only be called from a coroutine or another
     * suspend function, and that coroutine must be on the main thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    suspend fun setListDate(mlist: List<SongsModel>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Removes the first element equal to list[position], not necessarily that index: [x, y, x]
     * with position 2 drops index 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(position: Int) {
        list.remove(list[position])
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceFavrtAudioHolder {
        return DeviceFavrtAudioHolder(ViewInflater.inflate(parent, R.layout.item_device_recent_new, parent, false, "inflate(...)"))
    }

}
