/*
 * Binds a stats row: the label, then the total followed by the songs string, so a total of 12
 * shows "12 " plus that text.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.StatsRecord
import musicplayer.hdvideoplayer.backgroundmusic.R

class CountPlaylistHolder(private var itemViewGroup: View)
	: RecyclerView.ViewHolder(itemViewGroup) {
	val tv_songcount = itemViewGroup.findViewById<TextView>(R.id.tv_songcount)
	val tv_playlistName = itemViewGroup.findViewById<TextView>(R.id.tv_playlistName)
	fun setData(model: StatsRecord) {
		tv_playlistName.text = model.label
		tv_songcount.text = "${model.total} ${tv_playlistName.context.getString(R.string.text_songs)}"
	}
}
