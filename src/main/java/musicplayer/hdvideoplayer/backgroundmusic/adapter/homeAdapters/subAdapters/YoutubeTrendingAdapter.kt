/*
 * Shows Items rows with YoutubeTrendingHolder. setListDate, a suspend function, clears and refills
 * the list and then redraws. Each bind passes only the item.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.YoutubeTrendingHolder
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse.Items

class YoutubeTrendingAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list: ArrayList<Items> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        (holder as YoutubeTrendingHolder).setData(item)
    }

    /**
     * suspend only limits where it can be called. The body never suspends, and because it notifies
     * the RecyclerView it must run on the main thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    suspend fun setListDate(mlist: List<Items>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    /**
     * Returning position makes each row a unique view type, so RecyclerView keeps a separate
     * holder pool for each index.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeTrendingHolder {
        return YoutubeTrendingHolder(
            ViewInflater.inflate(
                parent, R.layout.item_youtube_music_trending, parent, false, "inflate(...)"
            )
        )
    }


}
