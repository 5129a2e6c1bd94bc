/*
 * Binds one artist group row to the item view. It shows the artist name and the number of that
 * artist's albums. A click hides the keyboard and asks the host activity's main fragment to open
 * those albums.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.model2.ArtistGroup
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.hideKeyboard

class AllAudiosByFolderHolder(private var itemViewGroup: View)
	: RecyclerView.ViewHolder(itemViewGroup) {
	val tv_folder_name = itemViewGroup.findViewById<TextView>(R.id.tv_folder_name)
	val tv_folder_tracks = itemViewGroup.findViewById<TextView>(R.id.tv_folder_tracks)
	/**
	 * Nullable lookup: if the layout has no such card, no click listener is attached and the row
	 * does nothing on tap.
	 */
	val cv_albumCLick: CardView? = itemViewGroup.findViewById(R.id.cv_albumCLick)

	fun setData(modelVideos: ArtistGroup) {
		try {
			tv_folder_name.text = modelVideos.artistName
			// The number shown is the album count, followed by a space and the text_songs string;
			// 3 albums gives "3 " plus that text.
			tv_folder_tracks.text = modelVideos.albums.size.toString() + " " + itemViewGroup.context.getString(R.string.text_songs)
			cv_albumCLick?.setOnClickListener {
				// The view's context must be a MainActivity for this cast. The title passed on is
				// read from the TextView at click time.
				cv_albumCLick?.hideKeyboard()
				(itemViewGroup.context as MainActivity).mainFragment?.openAlbum(
					tv_folder_name.text.toString(),
					modelVideos.albums
				)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
