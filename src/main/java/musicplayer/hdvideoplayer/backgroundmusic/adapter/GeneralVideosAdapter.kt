/*
 * Keeps DeviceVideoModel items for a list whose view type 1 rows use a YouTube trending holder and
 * type 2 rows a DeviceVideoRVHolder built on the device audio row layout. setListDate replaces the
 * contents and redraws every row.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import models.DeviceVideoModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceVideoRVHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.YoutubeTrendingRVHolder
import util.ViewInflater

class GeneralVideosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list  = arrayListOf<DeviceVideoModel>()
    override fun getItemCount(): Int = list.size

    // No element of the list has a supported view type.
    override fun getItemViewType(position: Int): Int {
        list[position]!!
        throw ClassCastException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        list[position]!!
        throw ClassCastException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  when(viewType){
            1 -> YoutubeTrendingRVHolder( ViewInflater.inflate(parent,
                R.layout.view_holder_youtube_trending, parent, false, "inflate(...)") )
            2 -> DeviceVideoRVHolder(
                ViewInflater.inflate(parent,
                    R.layout.view_holder_device_audio, parent, false, "inflate(...)"
                   ) )
            else -> {
                // Any view type other than 1 or 2 ends here in a NullPointerException from the !!
                // on null.
                val holder: RecyclerView.ViewHolder? = null
                holder!!
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(mlist:  ArrayList<DeviceVideoModel>) {
        list.clear()
        // The elements go into the adapter's own list, so later changes to mlist itself do not
        // change the rows.
        list.addAll(mlist)
        notifyDataSetChanged()
    }
}
