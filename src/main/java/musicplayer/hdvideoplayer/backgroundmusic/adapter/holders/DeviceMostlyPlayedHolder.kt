/*
 * Binds one "mostly played" row. It first cancels any pending image load on the recycled icon and
 * resets it to the placeholder, then sets the title. A tap logs an analytics event, rebuilds
 * playBucket from the whole bound list and opens it through the main fragment at audioPosition.
 * Artwork comes from a thumbnail path built from filePath for "youtube" rows. For "audio" rows
 * whose file exists, it comes from albumArtUrl when that is set, or else from the embedded
 * picture. Every parameter is nullable, and the null cases are handled by safe calls or by the
 * catch at the end.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics
import app.core.AppComponent
import app.model2.PlayBucket
import app.model2.SongsModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.io.File

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class DeviceMostlyPlayedHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val tv_recent_audio_name = itemViewGroup.findViewById<TextView>(R.id.tvTitleRecentAudio)
    val iv_recent_audio_icon = itemViewGroup.findViewById<ImageView>(R.id.imgAudioRecentAudio)
    val cv_recent_audio_CLick = itemViewGroup.findViewById<ConstraintLayout>(R.id.clParentMostlyPlayedAudio)
    /**
     * Kept across binds and refilled on each tap. It starts non-null, so the let call in the
     * listener always runs.
     */
    var playBucket: ArrayList<PlayBucket>? =  ArrayList()
    private var audioList: ArrayList<SongsModel>? = ArrayList()
    /**
     * Rewritten on every bind, and the tap listener reads this field rather than the position
     * parameter.
     */
    private var audioPosition: Int = 0

    fun setData(model: SongsModel?, position: Int, list: ArrayList<SongsModel>?) {
        audioList = list
        audioPosition = position
        tv_recent_audio_name?.text = model?.songName
        // Clearing first stops a request started for an earlier row from later drawing into this
        // recycled view.
        Glide.with(itemViewGroup.context).clear(iv_recent_audio_icon)
        iv_recent_audio_icon?.setImageResource(R.drawable.ic_music_file_icon)
        // Listener setup and art loading both run inside this try. Any exception, such as the !!
        // on a null filePath or setDataSource rejecting a path, is only logged, and the row keeps
        // the placeholder icon.
        try {
            cv_recent_audio_CLick?.setOnClickListener {
                Analytics.appComponent.logEvent("mostlyplayedtrackclick")
                Analytics.logInfo()
                playBucket?.clear()
                // With a null list the bucket stays empty but is still passed to openPlayBucket.
                if (list != null) {
                    for (i in list)
                        playBucket?.add(PlayBucket(
                            title = i.songName,
                            songFrom = i.songAlbum,
                            imagePath = i.filePath,
                            favrtSong = i.favrtSong,
                            songType = i.songType,
                            albumArtUrl = i.albumArtUrl.toString()))
                }
                playBucket?.let { (cv_recent_audio_CLick?.context as MainActivity).mainFragment?.openPlayBucket(audioPosition, it) }
            }
            // If model is null, songType is null, and null.equals("youtube", true) is false, as is
            // the "audio" check. In that case no artwork load starts.
            if (model?.songType.equals("youtube", false)) {
                Glide.with(itemViewGroup.context).load("https://i.ytimg.com/vi/" + model?.filePath + "/hqdefault.jpg").diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().transition(
                    DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.ic_music_file_icon).into(iv_recent_audio_icon)
            } else if (model?.songType.equals("audio", false)) {
                val fExists2 = File(model?.filePath!!).exists()
                if (fExists2) {
                    //For art work
                    if (model.albumArtUrl != null) {
                        //For Glide image
                        Glide.with(itemViewGroup.context).load(model.albumArtUrl).listener(object : RequestListener<Drawable> {
                            // Returning false leaves failure handling to Glide, so the placeholder
                            // stays.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                return false
                            }

                            // Returning false lets Glide still place the drawable. The listener
                            // only adjusts the scale settings first.
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                iv_recent_audio_icon?.scaleType = ImageView.ScaleType.FIT_XY; iv_recent_audio_icon?.adjustViewBounds = true
                                return false
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.ic_music_file_icon)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(iv_recent_audio_icon)
                    } else {
                        val metaRetriver = MediaMetadataRetriever()
                        val art: ByteArray? = try {
                            // Reads the file by path. The release in finally frees the retriever
                            // whether or not this throws.
                            metaRetriver.setDataSource(model.filePath)
                            metaRetriver.embeddedPicture
                        } finally {
                            metaRetriver.release()
                        }
                        // With no embedded picture, no load starts and the icon keeps the placeholder.
                        if (art != null) {
                            val songImage: Bitmap? = BitmapFactory.decodeByteArray(art, 0, art.size)
                            // The decoded bitmap is loaded with the same listener, cache,
                            // placeholder and cross-fade as the albumArtUrl branch above.
                            Glide.with(itemViewGroup.context).load(songImage).listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    iv_recent_audio_icon?.scaleType = ImageView.ScaleType.FIT_XY
                                    iv_recent_audio_icon?.adjustViewBounds = true
                                    return false
                                }

                            }).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.ic_music_file_icon)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv_recent_audio_icon)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Only the exception text is logged. Nothing is rethrown, so binding continues for
            // other rows.
            Analytics.appComponent.logError(e.toString())
        }
    }
}
