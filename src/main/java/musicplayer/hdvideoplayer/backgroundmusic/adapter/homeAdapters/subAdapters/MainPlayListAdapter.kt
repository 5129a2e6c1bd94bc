/*
 * Shows StatsRecord playlists through HomePlaylistSubHolder with a theme value. setListDate
 * updates the records and the theme, logs through Analytics, then rebinds all rows.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.StatsRecord

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.HomePlaylistSubHolder

import analytics.Analytics

class MainPlayListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<StatsRecord> = ArrayList()
    /**
     * Public, but assigning it directly does not redraw. New rows use it only after a rebind,
     * which setListDate triggers.
     */
    var selectedTheme = 1

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        (holder as HomePlaylistSubHolder).setDataOptimized(item, selectedTheme)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(mlist: List<StatsRecord>, selectedTheme: Int) {
        list.clear()
        this.selectedTheme = selectedTheme
        // Runs on every refresh, after list is cleared and before the new records are added.
        Analytics.appComponent.logInfo()
        list.addAll(mlist)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePlaylistSubHolder {
        return HomePlaylistSubHolder(
            ViewInflater.inflate(
                parent, R.layout.item_play_list_device_new, parent, false, "inflate(...)"
            )
        )
    }

}
