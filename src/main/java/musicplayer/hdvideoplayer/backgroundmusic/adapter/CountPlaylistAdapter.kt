/*
 * Shows StatsRecord entries as grid items using a single holder type; setListDate replaces the
 * whole list and redraws it.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.StatsRecord

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.CountPlaylistHolder

class CountPlaylistAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order; setListDate replaces the contents of this list rather than the
     * reference.
     */
    var list: ArrayList<StatsRecord> = ArrayList()



    override fun getItemCount() = list.size
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CountPlaylistHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CountPlaylistHolder).setData(list[position])


    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CountPlaylistHolder {
        val binding = ViewInflater.inflate(
            parent, R.layout.all_audios_grid_item_layout, parent, false, "inflate(...)"
        )
        return CountPlaylistHolder(binding)

    }


    /**
     * A null list clears the old rows; either way the list is redrawn.
     */
    fun setListDate(mlist: List<StatsRecord>?) {
        this.list.clear()

        mlist?.let {
            this.list.addAll(it)
        }
        notifyDataSetChanged()
    }
}
