package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.PlayBucket
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.AudioPlayerPlaylistHolder

/**
 * The queue of the player screens (the main player and, with isDriveMode, the drive-mode player);
 * their drag callbacks move its rows.
 */
class AudioPlayerPlaylistAdapter(val isDriveMode: Boolean = false) :
    RecyclerView.Adapter<AudioPlayerPlaylistHolder>() {

    var dataList: ArrayList<PlayBucket> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioPlayerPlaylistHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_player_queue, parent, false)
        return AudioPlayerPlaylistHolder(view)
    }

    override fun onBindViewHolder(holder: AudioPlayerPlaylistHolder, position: Int) {
        holder.setData(dataList[position], position, dataList.size)
    }

    override fun getItemCount(): Int = dataList.size
}
