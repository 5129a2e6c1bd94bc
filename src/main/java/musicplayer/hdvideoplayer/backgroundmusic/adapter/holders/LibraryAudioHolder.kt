/*
 * Binds one audio entry from a ProfileRecord's details: the title, a "lyrics - album" subtitle, an
 * optional Glide thumbnail, a row click that plays the track and a share button. The row click
 * refills the holder's playBucket with a single PlayBucket built from the same details and hands
 * it to the main fragment at index 0. The composer field is used as the file path, both as the
 * play item's imagePath and as the file to share.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import app.model2.PlayBucket
import app.model2.ProfileRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.hideKeyboard
import app.ui.shareFile

class LibraryAudioHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    /**
     * The list is reused across clicks and cleared before each add, so it holds only the clicked
     * track when passed on.
     */
    var playBucket: ArrayList<PlayBucket> = ArrayList()

    val tv_audioName = itemView.findViewById<TextView>(R.id.tv_audioName)
    val tv_audioAlbum = itemView.findViewById<TextView>(R.id.tv_audioAlbum)
    val im_thumbaudio = itemView.findViewById<ImageView>(R.id.im_thumbaudio)
    val iv_share_file = itemView.findViewById<ImageView>(R.id.iv_share_file)
    val cl_libraryaudioplay = itemView.findViewById<ConstraintLayout>(R.id.cl_libraryaudioplay)

    fun setData(model: ProfileRecord) {

        tv_audioName?.text = model.details?.key
        // String templates print missing parts as null, so a record with neither lyrics nor album
        // shows "null - null".
        tv_audioAlbum?.text = "${model.details?.lyrics} - ${model.details?.album}"


        // With no image URI, no load starts and the view is cleared, so a recycled view drops the
        // thumbnail it last showed.
        if (model.details?.imageUri != null) {
            Glide.with(im_thumbaudio.context)
                .load(model.details?.imageUri)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(2131231377)
                .into(im_thumbaudio)
        } else {
            Glide.with(im_thumbaudio.context).clear(im_thumbaudio)
        }

        // Each click hides the soft keyboard first, then builds a bucket holding one track.
        cl_libraryaudioplay.setOnClickListener {
            cl_libraryaudioplay.hideKeyboard()
            playBucket.clear()

            Log.e("checkName", "heklo111 "+playBucket.size)
            // albumArtUrl is built with a template, so a null imageUri becomes the text "null" and
            // not a null value.
            playBucket.add(
                PlayBucket(
                    title = model.details?.key,
                    songFrom = model.details?.album,
                    imagePath = model.details?.composer,
                    favrtSong = false,
                    songType = "audio", albumArtUrl = "${model.details?.imageUri}"
                )
            )
            // The item view's context must be a MainActivity, or this cast throws
            // ClassCastException. If mainFragment is null, the click does nothing after building
            // the bucket.
            val mainFragment = (itemViewGroup.context as MainActivity).mainFragment
            // Index 0 points at the only entry in the bucket.
            mainFragment?.openPlayBucket(0, playBucket)
        }

        iv_share_file.setOnClickListener {

            // A null composer means no share starts.
            model.details?.composer?.let { itemViewGroup.context.shareFile(File(it)) }
        }
    }
}
