/*
 * Lists YouTube search result items, each bound through a YoutubeSearchVideoHolder. setListDate
 * and clearList replace the whole list and redraw it.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.YoutubeSearchVideoHolder
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse.Item
import viewhelpers.ViewInflater

class YoutubeSearchAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list = arrayListOf<Item>()
    fun clearList() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns the position itself, so every row has its own view type. onCreateViewHolder ignores
     * it and always inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return (holder as YoutubeSearchVideoHolder).setData(list[position])
    }

    /**
     * Nothing in it suspends. Because it notifies the RecyclerView, the calling coroutine must run
     * on the main thread.
     */
    suspend fun setListDate(mlist: List<Item>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): YoutubeSearchVideoHolder {
        val root =
            ViewInflater.inflateNonNull(parent, R.layout.youtbue_search_item_layout, parent, false, "inflate(...)")
        return YoutubeSearchVideoHolder(root)
    }
}
