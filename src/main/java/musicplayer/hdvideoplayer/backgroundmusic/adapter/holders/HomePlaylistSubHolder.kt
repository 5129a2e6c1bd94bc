/*
 * Binds a StatsRecord's label and track count to one row and gives the row a click listener. The
 * companion's handlers take the activity of the tapped view, set its main fragment's view model
 * sortKey to the label, and run a menu action once the fragment is attached. The menu handler does
 * exactly what a plain tap does.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.MenuActionHandler
import app.model2.StatsRecord
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * One playlist of the home screen's playlist row: its name and how many tracks it holds. A tap
 * opens that playlist's tracks.
 */
class HomePlaylistSubHolder(private val itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val tv_playlistName: TextView? = itemViewGroup.findViewById(R.id.tv_playlistName)
    val tv_songcount: TextView? = itemViewGroup.findViewById(R.id.tv_songcount)

    fun setDataOptimized(item: StatsRecord, selectedTheme: Int) {
        tv_playlistName?.text = item.label
        // With a total of 12, the count reads "12 " followed by the text_songs string.
        tv_songcount?.text = "${item.total} ${itemViewGroup.context.getString(R.string.text_songs)}"
        itemViewGroup.setOnClickListener(PlaylistSubClickListener(this, item, 0))
    }

    companion object {
        @JvmStatic
        fun onPlaylistClick(holder: HomePlaylistSubHolder, item: StatsRecord, view: View) {
            // Nothing happens if the context is not MainActivity, if it has no mainFragment, or if
            // the record has no label.
            val fragment = (view.context as? MainActivity)?.mainFragment ?: return
            fragment.viewModel.sortKey = item.label ?: return
            fragment.runWhenAttached { MenuActionHandler(8).invoke(it) }
        }

        @JvmStatic
        fun onPlaylistMenuClick(holder: HomePlaylistSubHolder, item: StatsRecord, view: View) {
            onPlaylistClick(holder, item, view)
        }
    }
}
