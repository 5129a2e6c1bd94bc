/*
 * Binds one device folder as an album card, showing a cover, the folder name and the song count. A
 * click logs analytics and opens the folder's songs in the main fragment. The cover is loaded only
 * when the folder has songs and the path held in the first song's composer field exists on disk. A
 * null coverUri loads the placeholder drawable with a crossfade instead. All binding runs in one
 * try block, and its catch reports an error through the analytics tracker.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import analytics.Analytics
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import app.core.AppComponent
import java.io.File
import app.model2.MediaFolder
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.hideKeyboard

class DeviceAlbumHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
	val iv_album_icon = itemViewGroup.findViewById<AppCompatImageView>(R.id.iv_album_icon)
	val tv_tv_album_name = itemViewGroup.findViewById<TextView>(R.id.tv_tv_album_name)
	val cv_albumCLick = itemViewGroup.findViewById<ConstraintLayout>(R.id.cv_albumCLick)
	val tv_album_songs = itemViewGroup.findViewById<TextView>(R.id.tv_album_songs)
	fun setData(model: MediaFolder, viewTypeList: Boolean = false) {
		try {
			val albumSongList = model.songs
			val albumArtUrl = model.coverUri
			if (albumSongList.isNotEmpty()) {
				val audioModel = albumSongList[0]
				// the cover is only loaded while the first song's file still exists
				if (File(audioModel.composer).exists()) {
					if (albumArtUrl != null) {
						val requestBuilder = Glide.with(itemViewGroup.context)
							.load(albumArtUrl)
							.listener(object : RequestListener<Drawable> {
								override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
									Log.e("TAG", "onLoadFailed: ")
									return false
								}

								override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
									// These view settings are applied only on success and are not
									// reset elsewhere in this method, so they persist on the
									// recycled view.
									iv_album_icon.adjustViewBounds = true
									iv_album_icon.scaleType = ImageView.ScaleType.CENTER_CROP
									return false
								}
							})
							.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
							.placeholder(R.drawable.zan_ic_home_album_placeholder)
							.error(R.drawable.zan_ic_home_album_placeholder)
						// Using the URL as the cache signature keys cached results to that URL:
						// the same URL reuses the cached entry, a different URL gets its own.
						requestBuilder
							.signature(ObjectKey(albumArtUrl))
							.into(iv_album_icon)
					} else {
						Glide.with(itemViewGroup.context).load(R.drawable.zan_ic_home_album_placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.zan_ic_home_album_placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(iv_album_icon)
					}
				}
			}
			val albumName = model.folderName
			// A null folder name is shown as the literal "<unknown>".
			if (albumName != null) tv_tv_album_name.text = albumName
			else tv_tv_album_name.text = "<unknown>"
			// Unlike the cover logic, the count uses the whole song list, so an empty folder shows
			// "0 " plus the songs string.
			tv_album_songs.text = albumSongList.size.toString() + " " + itemViewGroup.context.getString(R.string.text_songs)
			cv_albumCLick.setOnClickListener {
				// The analytics event and info are logged before the album is opened, on every
				// click.
				Analytics.tracker.logEvent("album_click")
				Analytics.logInfo()
				cv_albumCLick.hideKeyboard()
				(itemViewGroup.context as MainActivity).mainFragment?.openAlbum(
					tv_tv_album_name.text.toString(),
					model.songs
				)
			}
		} catch (e: Exception) {
			val firstSong = model.songs[0]
			// only the string forms are built; the logger call takes no arguments
			e.toString()
			firstSong.toString()
			Analytics.tracker.logError()
		}
	}
}
