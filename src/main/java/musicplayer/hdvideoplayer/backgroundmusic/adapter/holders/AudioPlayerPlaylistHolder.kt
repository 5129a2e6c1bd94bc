/*
 * Binds one playlist track row: title, source, a 1-based index and a thumbnail. The thumbnail is
 * first loaded from albumArtUrl through Glide, or reset to the placeholder when there is none. For
 * tracks whose songType contains "youtube", a second Glide request then targets the same
 * ImageView, with imagePath as the video id, and the badge views are shown. Glide replaces an
 * earlier request on the same target, so for those rows the YouTube thumbnail is the one
 * displayed.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.model2.PlayBucket
import musicplayer.hdvideoplayer.backgroundmusic.R

class AudioPlayerPlaylistHolder(private var itemViewGroup: View)
	: RecyclerView.ViewHolder(itemViewGroup) {
	val tv_audioName = itemViewGroup.findViewById<TextView>(R.id.tv_audio_name)
	val tv_audioAlbum = itemViewGroup.findViewById<TextView>(R.id.tv_audio_album)
	val tv_songCount = itemViewGroup.findViewById<TextView>(R.id.tv_songCount)
	val tvvv: TextView? = itemViewGroup.findViewById(R.id.tvYoutube)
	val im_thumbaudio = itemViewGroup.findViewById<ImageView>(R.id.im_thumbaudio)
	val iv_youtubeicon: AppCompatImageView? = itemViewGroup.findViewById(R.id.iv_youtubeicon)
	var playlistName: String? = null

	fun setData(playBucket: PlayBucket, position: Int, listSize: Int) {
		tv_audioName.text = playBucket.title
		tv_audioAlbum.text = playBucket.songFrom
		// position is 0-based, so the first row (position 0) shows "1".
		tv_songCount.text = (position + 1).toString()
		val songPath: String? = playBucket.albumArtUrl
		// When albumArtUrl is null any earlier request is cleared and the placeholder is shown,
		// unless the YouTube branch loads one.
		if (songPath != null)
			Glide.with(im_thumbaudio.context)
				.load(songPath)
				.listener(object : RequestListener<Drawable> {
					// Returning false leaves failure handling to Glide; the listener only
					// observes.
					override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
						return false
					}

					// Returning false lets Glide set the drawable on the target itself.
					override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
						return false
					}
				})
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.placeholder(R.drawable.music_end_logo)
				.into(im_thumbaudio)
		else {
			// Clearing cancels any request still pending from a previous row bound to this
			// recycled holder, so it cannot overwrite the placeholder later.
			Glide.with(im_thumbaudio.context).clear(im_thumbaudio)
			im_thumbaudio.setImageResource(R.drawable.music_end_logo)
		}
		// The null-safe comparison treats a null songType as a non-YouTube track.
		if (playBucket.songType?.contains("youtube") == true) {
			iv_youtubeicon?.visibility = View.VISIBLE
			tvvv?.visibility = View.VISIBLE
			// The thumbnail URL is built from imagePath; an imagePath of "abc" gives the ytimg
			// path for "abc" ending in /hqdefault.jpg.
			Glide.with(im_thumbaudio.context)
				.load("https://i.ytimg.com/vi/" + playBucket.imagePath + "/hqdefault.jpg")
				.listener(object : RequestListener<Drawable> {
					override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
						return false
					}

					override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
						return false
					}
				})
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.music_end_logo)
				.into(im_thumbaudio)
		} else {
			// The badges are hidden explicitly because a recycled holder may have shown them for
			// an earlier YouTube row.
			iv_youtubeicon?.visibility = View.GONE
			tvvv?.visibility = View.GONE
		}
	}
}
