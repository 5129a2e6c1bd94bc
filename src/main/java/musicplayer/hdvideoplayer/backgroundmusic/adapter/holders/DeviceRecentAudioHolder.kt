/*
 * Binds one row of a recent-audio list. It shows the track title and loads artwork through Glide,
 * but only when the track's file is still on disk. A click rebuilds the play queue from the whole
 * list and passes it, with the row position, to the main fragment. setData stores the list and
 * position in the holder, and checkClickedValue later reads them to play, share or delete, so
 * setData must run before any of those actions. Every action casts the view's context to
 * MainActivity.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.StatsRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import analytics.Analytics
import app.ui.DialogHelpers
import app.ui.shareFile
import app.ui.showToast
import java.io.File

class DeviceRecentAudioHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    val tv_recent_audio_name = itemViewGroup.findViewById<TextView>(R.id.tv_recent_audio_name)
    val cv_recent_audio_CLick = itemViewGroup.findViewById<LinearLayout>(R.id.cv_recent_audio_CLick)
    /**
     * Cleared and refilled on every click or action 1, so the queue never carries songs over from
     * an earlier build.
     */
    var playBucket: ArrayList<PlayBucket> = ArrayList()
    private var audioList: ArrayList<MediaItem2> = ArrayList()
    val iv_recent_audio_icon = itemViewGroup.findViewById<ImageView>(R.id.iv_recent_audio_icon)

    /**
     * Stays null until setData runs; the delete action unwraps it with !!, so calling it first
     * throws.
     */
    private var audioPosition: Int? = null
    fun setData(model: MediaItem2, position: Int, list: ArrayList<MediaItem2>) {
        audioList = list
        audioPosition = position
        tv_recent_audio_name.text = model.key

        try {

            // The listener captures this row's list and position; a recycled holder gets a new
            // listener on each bind.
            cv_recent_audio_CLick.setOnClickListener(handleRecentClick(this, list, position))


            // The composer field is used as the file path throughout; a null value throws here and
            // is only logged below. In that case the click listener is already set, but the icon
            // keeps whatever a recycled row last showed.
            val file = File(model.composer!!)
            // When the file is missing, no Glide request runs and the icon is reset to the note icon.
            if (file.exists()) {
                // The load is posted to the main thread and skipped once the activity is
                // finishing.
                GlobalScope.launch(Dispatchers.Main) {
                    if (!(itemViewGroup.context as MainActivity).isFinishing) {
                        if (model.imageUri != null) {
                            // Built with the application context, so the request is not tied to
                            // the activity's lifecycle.
                            val load: RequestBuilder<Drawable> =
                                Glide.with(itemViewGroup.context.applicationContext)
                                    .load(model.imageUri)
                                    .listener(object : RequestListener<Drawable> {
                                        // Returning false from both callbacks lets Glide go on to
                                        // apply the error drawable or set the image as usual.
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

                            load.error(R.drawable.ic_round_music_note_24px)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv_recent_audio_icon)
                        } else {

                            // With no image URI, the note drawable itself is loaded with disk
                            // caching off, keeping the same crossfade as real artwork.
                            val placeholder: RequestBuilder<Drawable> = Glide.with(
                                iv_recent_audio_icon.context
                            ).load(R.drawable.ic_round_music_note_24px)
                            placeholder
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.ic_round_music_note_24px)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv_recent_audio_icon)

                        }
                    }
                }
            } else {
                // Clearing cancels any pending request on this recycled view, so an earlier row's
                // artwork cannot arrive after the reset.
                Glide.with(iv_recent_audio_icon).clear(iv_recent_audio_icon)
                iv_recent_audio_icon.setImageResource(R.drawable.ic_round_music_note_24px)
            }
        } catch (e: java.lang.Exception) {
            // Any failure while binding is logged and the row is left as it is.
            Analytics.logError(e.toString())
        }

    }

    companion object {
        /**
         * A static helper, so the holder is passed in explicitly and its queue is mutated through
         * it.
         */
        private fun handleRecentClick(
            holder: DeviceRecentAudioHolder,
            audioModelArrayList: ArrayList<MediaItem2>,
            position: Int
        ): View.OnClickListener? {
            // Each click maps every list item to a PlayBucket. A null imageUri becomes the string
            // "null" through Kotlin's nullable toString.
            return (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    holder.playBucket.clear()
                    for (audio in audioModelArrayList) {
                        holder.playBucket.add(
                            PlayBucket(
                                title = audio.key,
                                songFrom = audio.album,
                                imagePath = audio.composer,
                                favrtSong = false,
                                songType = "audio",
                                albumArtUrl = audio.imageUri.toString())
                        )
                    }
                    (((holder.cv_recent_audio_CLick.context) as MainActivity).mainFragment.let {
                        // If the main fragment is null, nothing plays, but the event and
                        // interaction are still logged.
                        if (it != null) {
                            it.openPlayBucket(position, holder.playBucket)
                        }
                    })

                    Analytics.logEvent("recent_click")
                    Analytics.trackInteraction()
                }
            })
        }

        /**
         * Adds a one-song PlaylistModel under the chosen name, but only when the picker reports
         * that the song was added.
         */
        private fun submitPlaylistName(
            audio: MediaItem2,
            holder: DeviceRecentAudioHolder,
            added: Boolean,
            name: String
        ) {
            if (added) {
                ((holder.itemViewGroup.context) as MainActivity).mainFragment.let {
                    if (it != null) {
                        it.addPlaylist(
                            PlaylistModel(
                                playlistName = name,
                                songName = audio.key,
                                filePath = audio.composer,
                                artistName = audio.lyrics,
                                songAlbum = audio.album,
                                songType = "audio",
                                favrtSong = false,
                                albumArtUrl = audio.imageUri.toString()), false
                        )
                    }
                }
            }
        }
    }

    /**
     * The clicked values 1 to 5 pick an action; any other value does nothing.
     */
    private fun checkClickedValue(clicked: Int, audioModel: MediaItem2, playlistCount: List<StatsRecord>) {
        if (clicked == 1) {
            // The queue is rebuilt from the stored audioList, and albumArtUrl is left at its
            // constructor default.
            playBucket.clear()
            for (audio in audioList) {
                playBucket.add(
                    PlayBucket(
                        title = audio.key,
                        songFrom = audio.album,
                        imagePath = audio.composer,
                        favrtSong = false,
                        songType = "audio")
                )
            }
        } else if (clicked == 2) {
            // The picker callback's values are cast to Boolean and String; a value of another type
            // throws ClassCastException.
            DialogHelpers.showPlaylistPicker(
                itemViewGroup.context as MainActivity,
                playlistCount,
                9
            ) { added, name ->
                submitPlaylistName(audioModel, this, added as Boolean, name as String)
            }
        } else if (clicked == 3) {

            (itemViewGroup.context as MainActivity).mainFragment.let {
                if (it != null) {
                    // Uses the list and position saved by the last setData, not the menu's own
                    // model index.
                    it.playAudio(
                        audioModel,
                        audioList,
                        audioPosition
                    )
                }
            }


        } else if (clicked == 4) {//Share
            (itemViewGroup.context as MainActivity).shareFile(File(audioModel.composer!!))
        } else if (clicked == 5) {
            (itemViewGroup.context.showToast("helooo555"))
            // delete the file from system
            if ((itemViewGroup.context as MainActivity).deleteMediaFile(
                    audioPosition!!, audioList[audioPosition!!].composer!!
                )
            ) {
                // invalidate the cache
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                // This runs only when deleteMediaFile reports success for the stored position and
                // its path.
                itemViewGroup.context.sendBroadcast(intent)
                // delete the file from our local data store

                (itemViewGroup.context as MainActivity).mainFragment?.homeFragment!!.refreshItem(
                    audioPosition!!
                )
                // Runs after the row refresh; the homeFragment!! just before it throws if the main
                // fragment has no home fragment.
                GlobalScope.launch(Dispatchers.Main) {
                    (itemViewGroup.context as MainActivity).settings.loadLibrary(
                        itemViewGroup.context,
                    )
                }

            }

        }
    }

}
