/*
 * Lists tracks for selection, binding each through TrackSelectionHolder with the current theme.
 * setListDateForSelection refills the visible list and, outside a search, also the full list in
 * listToSubmitNew. updatedSelection flips one track's favorite flag, hands the track to the
 * caller's callback and redraws that row.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.MediaItem2
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.TrackSelectionHolder
import util.ViewInflater

class DeviceTracksToSelectAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    var listNew: ArrayList<MediaItem2> = arrayListOf()
    var listToSubmitNew: ArrayList<MediaItem2> = arrayListOf()
    var countSelectedItems = 0
    var selectedTheme = 1

    override fun getItemCount(): Int = listNew.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrackSelectionHolder).setData(listNew[position], position, selectedTheme)
    }

    /**
     * Sends no notify, so the caller must refresh the adapter afterwards.
     */
    fun setListDateForSelection(
        tracks: ArrayList<MediaItem2>,
        search: Boolean = false,
        selectedTheme: Int,
    ) {
        listNew.clear()
        this.selectedTheme = selectedTheme
        listNew.addAll(tracks)
        // A search only replaces the visible rows, so listToSubmitNew keeps the tracks from the
        // last non-search call.
        if (!search) {
            listToSubmitNew.clear()
            listToSubmitNew.addAll(tracks)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatedSelection(position: Int, callBack2: (item: MediaItem2) -> Unit) {
        // After addAll both lists hold the same objects, so a flipped flag also shows in
        // listToSubmitNew when the track was added there by the same call.
        listNew[position].favorite = !listNew[position].favorite
        val track = listNew[position]
        callBack2(track)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackSelectionHolder {
        return TrackSelectionHolder(
            ViewInflater.inflate(
                parent,
                R.layout.item_track_selection,
                parent,
                false,
                "inflate(...)"
            )
        )
    }

    /**
     * Each position is its own view type, so a holder is only reused at the position it was made
     * for.
     */
    override fun getItemViewType(position: Int): Int = position
}
