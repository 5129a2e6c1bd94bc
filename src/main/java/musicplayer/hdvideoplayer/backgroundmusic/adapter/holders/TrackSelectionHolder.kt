/*
 * Binds one media item to a list row for selecting a track. The views are looked up once when the
 * holder is created. setData, called for each bind, fills the text, switches the row between its
 * plain and selected looks, and loads the thumbnail through Glide. Holders are reused across rows,
 * so each bind sets every toggled view's visibility again rather than relying on layout defaults.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.model2.MediaItem2
import musicplayer.hdvideoplayer.backgroundmusic.R
import app.ui.ThemeUtils

class TrackSelectionHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val iv_deviceAudioMenu: ImageView?
    val iv_favrt_song: ImageView?
    val iv_youtubeicon: ImageView?
    val im_thumbaudio: ImageView?
    val tv_audioName: TextView?
    val tv_audioAlbum: TextView?
    val tvvv: TextView?
    val v1: View?
    val rl_selected: RelativeLayout?

    init {
        // findViewById returns null when the inflated layout lacks an id, so the fields are
        // nullable and most uses in setData check them first.
        iv_deviceAudioMenu = itemViewGroup.findViewById(R.id.iv_deviceAudioMenu)
        this.iv_favrt_song = itemViewGroup.findViewById(R.id.iv_favrt_song)
        this.iv_youtubeicon = itemViewGroup.findViewById(R.id.iv_youtubeicon)
        this.im_thumbaudio = itemViewGroup.findViewById(R.id.im_thumbaudio)
        this.tv_audioName = itemViewGroup.findViewById(R.id.tv_audioName)
        this.tv_audioAlbum = itemViewGroup.findViewById(R.id.tv_audioAlbum)
        this.tvvv = itemViewGroup.findViewById(R.id.tvvv)
        this.v1 = itemViewGroup.findViewById(R.id.v1)
        this.rl_selected = itemViewGroup.findViewById(R.id.rl_selected)
    }

    fun setData(model: MediaItem2, position: Int, selectedTheme: Int) {

        if (this.tv_audioName != null) {
            this.tv_audioName!!.text = model.key
        }

        if (this.tv_audioAlbum != null) {
            // With lyrics "A" and album "B" the second line reads "A - B".
            this.tv_audioAlbum!!.text = model.lyrics + " - " + model.album
        }
        // These three views stay hidden in this row type whatever the item holds.
        if (this.iv_favrt_song != null) iv_favrt_song!!.visibility = View.GONE
        if (this.iv_youtubeicon != null) iv_youtubeicon!!.visibility = View.GONE
        if (this.tvvv != null) tvvv!!.visibility = View.GONE

        Analytics.logInfo(model.favorite, *arrayOf<Any>())
        // The favorite flag picks the row state. Unset shows the overflow menu with ic_more and
        // hides the selection block. Set shows the selection block with a themed gradient on v1.
        if (!model.favorite) {
            if (this.rl_selected != null) rl_selected!!.visibility = View.GONE
            if (this.iv_deviceAudioMenu != null) iv_deviceAudioMenu!!.setImageResource(R.drawable.ic_more)
            if (this.iv_deviceAudioMenu != null) iv_deviceAudioMenu!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the menu's space, so the text does not shift when a
            // row becomes selected.
            if (this.iv_deviceAudioMenu != null) iv_deviceAudioMenu!!.visibility =
                View.INVISIBLE

            if (this.v1 != null) {
                ThemeUtils.setGradientBackground(v1!!, selectedTheme)
            }
            if (this.rl_selected != null) {
                rl_selected!!.visibility = View.VISIBLE
            }
        }


        // With no image URI, the placeholder resource id is loaded instead; Glide accepts either
        // as the model.
        val uri: Any = model.imageUri ?: R.drawable.im_album_placeholder
        Glide.with(im_thumbaudio!!.getContext())
            .asDrawable()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on to show the error drawable.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable into the view with the
                    // cross-fade.
                    return false
                }
            })
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.im_album_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(im_thumbaudio!!)


    }
}
