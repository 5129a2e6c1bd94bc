/*
 * Binds one MediaItem2 row of a RecyclerView list and handles its two click paths. bind fills the
 * title, subtitle, 1-based index, an info label chosen by sortBy and a Glide thumbnail, then sets
 * the click listeners. A row click turns the whole list into PlayBucket entries and opens playback
 * at the row's position. A menu click opens an options sheet whose callback passes the chosen
 * number through fragmentResultAction into checkClickedValue, which plays, adds to a playlist,
 * shows info, shares or deletes. Every action casts the view's context to MainActivity, so any
 * other host throws ClassCastException.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder

import app.ui.formatMonthYear

import analytics.Analytics
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.StatsRecord
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.formatDuration
import app.ui.DialogHelpers
import app.ui.hideKeyboard
import app.ui.shareFile
import app.ui.showToast
import java.io.File

class TrackHolder(private var itemViewGroup: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemViewGroup) {
    val listCheckBox: CheckBox? = itemViewGroup.findViewById(R.id.iv_addIcon)
    val tvvv: TextView? = itemViewGroup.findViewById(R.id.tv_sortingInfo)
    val iv_deviceAudioMenu: ImageView? = itemViewGroup.findViewById(R.id.iv_deviceAudioMenu)
    val iv_youtubeicon: AppCompatImageView? =
        itemViewGroup.findViewById(R.id.iv_youtubeicon)
    val im_thumbaudio: ImageView? = itemViewGroup.findViewById(R.id.im_thumbaudio)
    val cl_audio_parent_item: ConstraintLayout? =
        itemViewGroup.findViewById(R.id.cl_audio_parent_item)
    /**
     * Play queue shared by itemClickAction and the play menu entry. Each clears and rebuilds it
     * from the full list before calling openPlayBucket, so it always mirrors the list as last
     * bound.
     */
    private var playBucketHolder: ArrayList<PlayBucket> = arrayListOf()
    val tv_audioName: TextView? = itemViewGroup.findViewById(R.id.tv_audioName)
    val tv_audioAlbum: TextView? = itemViewGroup.findViewById(R.id.tv_audioAlbum)
    /**
     * Stored on each bind and read only when the playlist picker opens in checkClickedValue.
     */
    private var selectedTheme: Int = 0

    /**
     * dataObject must be a MediaItem2, or the cast below throws. list is the whole displayed list,
     * and sortBy picks which field fills the info label.
     */
    fun bind(dataObject: Any, list: ArrayList<MediaItem2>?, sortBy: Int, selectedTheme: Int) {
        this.selectedTheme = selectedTheme
        val item = dataObject as MediaItem2
        // Despite its name, this holds the item's position found by equals. It is null when list
        // is null and -1 when the item is absent, and duplicates resolve to the first match. For
        // example, the third item gives 2, shown as "3".
        val filePath = list?.indexOf(item)
        tv_audioName?.text = item.key
        tv_audioAlbum?.text = "${item.lyrics} - ${item.album}"
        if (filePath != null) {
            itemViewGroup.findViewById<TextView>(R.id.indexOfAudio)?.text = (filePath + 1).toString()
        }

        try {
            // A sortBy outside 0 to 3 leaves tvvv's text and visibility as the previous binding
            // set them, because the view is recycled.
            when (sortBy) {

                0 -> {
                    try {
                        tvvv?.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                1 -> {
                    try {
                        // artist is read as a Long and formatted as a duration. A non-numeric
                        // artist leaves the text null, which shows as empty.
                        tvvv?.text =
                            item.artist?.toLongOrNull()?.let { itemViewGroup.context.formatDuration(it.toString()) }
                        tvvv?.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                2 -> {
                    try {
                        // note is parsed as epoch-style Long and shown as month and year. A null
                        // or non-numeric note shows the literal text "Null" rather than an empty
                        // label.
                        tvvv?.text =
                            item.note?.toLongOrNull()?.let { formatMonthYear(it) }
                                ?: "Null"
                        tvvv?.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                3 -> {
                    try {
                        // summary is shown unchanged, and null clears the label.
                        tvvv?.text = item.summary
                        tvvv?.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The checkbox is hidden, but its checked state still tracks the favorite flag.
        listCheckBox?.visibility = View.GONE
        iv_deviceAudioMenu?.visibility = View.VISIBLE
        listCheckBox?.isChecked = item.favorite


        iv_youtubeicon?.visibility = View.GONE
        // With no imageUri, the drawable resource id is loaded instead. The same drawable serves
        // as the placeholder while loading and the fallback on a load error.
        val thumbnailPath = item.imageUri ?: R.drawable.ic_audio_black

        // The layout must contain im_thumbaudio, or the !! throws NullPointerException during
        // bind.
        Glide.with(im_thumbaudio!!.context)
            .asDrawable()
            .load(thumbnailPath)
            .error(R.drawable.ic_audio_black)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.ic_audio_black).into(im_thumbaudio)


        // Listeners are set again on every bind, so a recycled row acts on the item, position and
        // list from its latest binding.
        iv_deviceAudioMenu?.setOnClickListener {
            deviceMenuAction(this, item, filePath, list)
        }

        cl_audio_parent_item?.setOnClickListener {
            itemClickAction(this, list, filePath)
        }


    }

    companion object Companion {

        /**
         * Hides the keyboard, then opens the options sheet with the row's item. The sheet later
         * calls obtain with the chosen menu number, so the work happens in fragmentResultAction.
         * If mainFragment is null, nothing opens.
         */
        private fun deviceMenuAction(
            holder: TrackHolder,
            data: MediaItem2,
            filePathTracker: Int?,
            audiosModels: ArrayList<MediaItem2>?
        ) {
            holder.iv_deviceAudioMenu?.let { it.hideKeyboard() }
            val activity = holder.itemViewGroup.context as MainActivity
            val obtain: (Int) -> Unit = { menu ->
                fragmentResultAction(holder, data, filePathTracker, audiosModels, menu)
            }
            activity.mainFragment?.showOptionsSheet(
                false, false,
                false, false,
                true, false,
                data, obtain
            )
        }

        /**
         * Runs only when both data and the position exist. A non-null position comes only from
         * indexOf on a non-null list, which is why audiosModels!! holds. pendingFiles must be set
         * on the activity, or the !! throws. It is passed on as the playlist choices.
         */
        private fun fragmentResultAction(
            holder: TrackHolder,
            data: MediaItem2?,
            filePathTracker: Int?,
            audiosModels: ArrayList<MediaItem2>?,
            menu: Int
        ) {
            Log.e("TAG", "setData111: $menu")
            if (data != null && filePathTracker != null) {
                val activity = holder.itemViewGroup.context as MainActivity
                val playlistCount = activity.pendingFiles!!
                holder.checkClickedValue(
                    menu,
                    data,
                    playlistCount,
                    itemViewGroup = holder.itemViewGroup,
                    audioPosition = filePathTracker,
                    list = audiosModels!!
                )

            }
        }

        /**
         * Adds the item to the named playlist only when the picker reports fromDialog as true and
         * the position lies within the list. The PlaylistModel takes composer as the file path and
         * lyrics as the artist. A null imageUri becomes the string "null" through toString.
         */
        private fun playlistSelectedAction(
            filePathTracker: Int,
            audiosModels: ArrayList<MediaItem2>,
            item: MediaItem2,
            view: View,
            fromDialog: Boolean,
            name: String
        ) {
            if (fromDialog && filePathTracker < audiosModels.size) {
                val dudby = PlaylistModel(
                    playlistName = name,
                    songName = item.key,
                    filePath = item.composer,
                    artistName = item.lyrics,
                    songAlbum = item.album,
                    songType = "audio",
                    favrtSong = false,
                    albumArtUrl = item.imageUri.toString()
                )
                val activity = view.context as MainActivity
                activity.mainFragment?.addPlaylist(dudby, false)
            }
        }

        /**
         * Rebuilds the play queue from the whole list so the position indexes the same order the
         * user sees, then starts playback there. Analytics events are skipped while
         * KoinStart.IS_FIRST_SESSION is true.
         */
        private fun itemClickAction(
            holder: TrackHolder,
            audiosModels: ArrayList<MediaItem2>?,
            filePathTracker: Int?
        ) {
            holder.iv_deviceAudioMenu?.let { it.hideKeyboard() }
            holder.playBucketHolder.clear()
            audiosModels?.forEach {
                holder.playBucketHolder.add(
                    PlayBucket(
                        title = it.key,
                        songFrom = it.album,
                        imagePath = it.composer,
                        favrtSong = false,
                        songType = "audio",
                        albumArtUrl = it.imageUri.toString()
                    )
                )
            }
            val activity = holder.cl_audio_parent_item!!.context as MainActivity
            if (!KoinStart.IS_FIRST_SESSION) {
                Analytics.logEvent("fo_audios_item_click")
                Analytics.logError()
            }
            holder.playAudioInPlayer(filePathTracker, activity)
        }
    }

    /**
     * Menu numbers map to 1 play, 2 add to playlist, 3 info, 4 share and 5 delete. 7 and any
     * unlisted value do nothing.
     */
    private fun checkClickedValue(
        value: Int,
        audioModel: MediaItem2,
        playlistCount: List<Any>,
        itemViewGroup: View,
        audioPosition: Int,
        list: ArrayList<MediaItem2>
    ) {
        when (value) {

            1 -> {//play
                // Builds the same queue as a row click. When a floatingService exists, its
                // repeatMode is first reset to 0 before playback opens.
                if (audioPosition < list.size) {
                    playBucketHolder.clear()
                    list.forEach {
                        playBucketHolder.add(
                            PlayBucket(
                                title = it.key,
                                songFrom = it.album,
                                imagePath = it.composer,
                                favrtSong = false,
                                songType = "audio",
                                albumArtUrl = it.imageUri.toString()
                            )
                        )
                    }
                    val activity = itemViewGroup.context as MainActivity
                    if (activity.mainFragment?.floatingService != null) {
                        val mediaMenuDialog =
                            itemViewGroup.context as MainActivity
                        mediaMenuDialog.mainFragment?.floatingService!!.repeatMode = 0
                    }
                    val activity1 = itemViewGroup.context as MainActivity
                    activity1.mainFragment
                        ?.openPlayBucket(audioPosition, playBucketHolder)
                }
            }

            2 -> {//PlayList
                val activity = itemViewGroup.context as MainActivity
                // The picker reports its result as untyped values, so the lambda casts them to
                // Boolean and String. Any other types would throw ClassCastException.
                DialogHelpers.showPlaylistPicker(
                    activity,
                    playlistCount,
                    selectedTheme,
                    { fromDialog, name ->
                        playlistSelectedAction(
                            audioPosition, list, audioModel,
                            itemViewGroup,
                            fromDialog as Boolean, name as String
                        )
                    })


            }

            3 -> {
                if (audioPosition < list.size) {
                    val activity = itemViewGroup.context as MainActivity
                    activity.mainFragment
                        ?.showAudioInfo(audioModel, list, audioPosition)
                }
            }

            4 -> {//Share
                if (audioPosition < list.size) {
                    val activity = itemViewGroup.context as MainActivity

                    // composer is treated as the file path, and a null composer throws on the !!.
                    activity.shareFile(File(audioModel.composer!!))
                }
            }

            5 -> {//Delete File
                try {
                    if (audioPosition < list.size) {

                        val activity = itemViewGroup.context as MainActivity
                        // Deletion is refused with a toast when the current play bucket's
                        // imagePath equals the row's composer. Buckets store composer in
                        // imagePath, so this blocks deleting the track that is playing.
                        val success = if (activity.mainFragment?.playBucket?.imagePath != null &&
                            (itemViewGroup.context
                                    as MainActivity).mainFragment?.playBucket?.imagePath
                                ?.equals(list[audioPosition].composer)!!
                        ) {
                            (itemViewGroup.context as MainActivity).showToast(
                                itemViewGroup.context.getString(R.string.cant_delete_track)
                            )
                            false
                        } else {
                            val activity1 = itemViewGroup.context as MainActivity
                            // deleteMediaFile's Boolean result decides whether the cleanup steps
                            // below run.
                            activity1.deleteMediaFile(
                                audioPosition,
                                list[audioPosition].composer!!
                            )
                        }
                        // After a successful delete, a media scanner broadcast is sent and
                        // settings drops the path. The home list then refreshes that position, and
                        // the library reloads in a coroutine on the main thread.
                        if (success) {
                            val scanIntent =
                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            itemViewGroup.context.sendBroadcast(scanIntent)
                            val activity2 = itemViewGroup.findViewById<ImageView>(R.id.iv_deviceAudioMenu)
                                .context as MainActivity
                            activity2.settings.deleteFile(list[audioPosition].composer!!)
                            val activity3 = itemViewGroup.context as MainActivity
                            activity3.mainFragment?.homeFragment
                                ?.refreshItem(audioPosition)
                            val activity4 = itemViewGroup.context as MainActivity
                            activity4.lifecycleScope.launch(Dispatchers.Main) {
                                (itemViewGroup.context as MainActivity).settings
                                    .loadLibrary(itemViewGroup.context)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in the delete path is only logged to analytics and not
                    // rethrown, so a failure partway can leave some cleanup steps undone.
                    Analytics.logInfo(e.toString())
                }

            }


            7 -> {
            }

        }
    }


    /**
     * Plays from playBucketHolder as it currently stands, so callers must fill it first. A null
     * position does nothing.
     */
    private fun playAudioInPlayer(audioPosition: Int?, activityCurrent: MainActivity) {
        Log.i("TAG", "playAudioInPlayer: ")
        audioPosition?.let {
            activityCurrent.mainFragment
                ?.openPlayBucket(it, playBucketHolder)
        }
    }
}
