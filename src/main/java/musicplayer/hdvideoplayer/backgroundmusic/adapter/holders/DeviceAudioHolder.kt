/*
 * Binds one audio row of a RecyclerView list and handles its actions. setData shows the title,
 * loads a thumbnail with Glide and sets a tap handler. On a tap, that handler rebuilds playBucket
 * from the whole list and hands it to the main fragment along with the row's position.
 * checkClickedValue runs row actions by code: rebuild the bucket, pick a playlist, play, share or
 * delete. Those actions read the list, position and theme that setData stored, so a row must be
 * bound first. The host context is cast to MainActivity throughout.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.StatsRecord
import app.core.AppComponent
import analytics.Analytics
import app.ui.DialogHelpers
import app.ui.shareFile
import app.ui.showToast
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class DeviceAudioHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    /**
     * Theme code passed to the playlist picker; each bind overwrites the default of 1.
     */
    private var selectedTheme = 1
    fun setData(
        model: MediaItem2,
        position: Int,
        list: ArrayList<MediaItem2>,
        selectedTheme: Int
    ) {
        // These are stored so that later actions in checkClickedValue work on the list and
        // position this row was last bound with.
        this.selectedTheme = selectedTheme
        audioList = list
        audioPosition = position

        // Guards against findViewById having returned null when the layout lacks this view.
        if (tv_audio_name != null) {
            tv_audio_name.text = model.key
        }
        try {
            // Holders are recycled, so each bind replaces the listener; a tap always uses the list
            // and position from the latest bind.
            cl_audio_parent_item.setOnClickListener {
                // Clearing first stops repeated taps from appending duplicates. The bucket gets
                // one entry per list item in list order, so position picks the same song: a list
                // of 3 tapped at row 1 opens a bucket of 3 at index 1.
                playBucket.clear()
                for (media in list) {
                    playBucket.add(
                        PlayBucket(
                            title = media.key,
                            songFrom = media.album,
                            imagePath = media.composer,
                            favrtSong = false,
                            songType = "audio",
                            albumArtUrl = media.imageUri.toString()
                        )
                    )
                }
                (cl_audio_parent_item?.context as MainActivity).mainFragment?.openPlayBucket(position, playBucket)
                Analytics.instance.setThreadTag("audios_click")
                Analytics.logInfo()
            }
            val path = model.composer
            val mediaThumb = model.imageUri
            // Here path!! throws when composer is null, and the catch below absorbs it. The tap
            // handler is already set by then. No image load starts when the file is missing.
            if (File(path!!).exists()) {
                if (mediaThumb != null) {
                    // Skips Glide when the activity is finishing, so no load is tied to an
                    // activity that is going away.
                    if (!(itemViewGroup.context as MainActivity).isFinishing) Glide.with(iv_media.context)
                        .load(mediaThumb)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder)
                        .into(iv_media)
                } else {
                    // With no thumbnail URI the placeholder itself is loaded, replacing any art a
                    // previous row left in the recycled view.
                    if (!(itemViewGroup.context as MainActivity).isFinishing) Glide.with(iv_media.context)
                        .load(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .into(iv_media)
                }
            }
        } catch (e: Exception) {
            // Exceptions from the casts or !! are logged and not rethrown, so one bad row does not
            // stop the list from binding.
            Analytics.instance.logInfo(e.toString())
        }
    }


    /**
     * Handles codes 1 to 5; any other value does nothing. playlistCount is used only by code 2.
     */
    private fun checkClickedValue(value: Int, audioModel: MediaItem2, playlistCount: List<StatsRecord>) {
        when (value) {
            // rebuild the play bucket from the current audio list
            1 -> {
                // Unlike the tap handler, this rebuild leaves albumArtUrl unset.
                playBucket.clear()
                for (media in audioList) {
                    playBucket.add(
                        PlayBucket(
                            title = media.key,
                            songFrom = media.album,
                            imagePath = media.composer,
                            favrtSong = false,
                            songType = "audio"
                        )
                    )
                }
            }
            // add to playlist
            2 -> {
                // The callback's arguments are cast to Boolean and String; any other type throws
                // ClassCastException.
                DialogHelpers.showPlaylistPicker(
                    (itemViewGroup.context as MainActivity),
                    playlistCount,
                    selectedTheme
                ) { isNewPlaylist, name ->
                    onPlaylistNameEntered(audioModel, this, isNewPlaylist as Boolean, name as String)
                }

            }
            // play
            3 -> {
                (itemViewGroup.context as MainActivity).mainFragment?.apply {
                    playAudio(audioModel, audioList, audioPosition)
                }
            }
            // share
            4 -> {
                ((itemViewGroup.context as MainActivity)).shareFile(File(audioModel.composer!!))
            }
            // delete, unless the file is the one currently in the player
            5 -> {

                // Deletion is refused when the path equals the current bucket's imagePath,
                // compared case-sensitively. If mainFragment or playBucket is null the left side
                // is null, which matches only a null composer; so with nothing playing and a real
                // path, deletion goes ahead.
                val deletionState: Boolean =
                    if ((itemViewGroup.context as MainActivity).mainFragment?.playBucket?.imagePath
                            .equals(audioList[audioPosition!!].composer, false)
                    ) {
                        ((itemViewGroup.context as MainActivity)).showToast(itemViewGroup.context.getString(R.string.create_bucket_warning))
                        // Returning false skips the broadcast, refresh and reload below.
                        false
                    } else {
                        (itemViewGroup.context as MainActivity).deleteMediaFile(
                            audioPosition!!,
                            audioList[audioPosition!!].composer!!
                        )
                    }
                // Only a true result from deleteMediaFile triggers the scan broadcast, the list
                // refresh and the library reload.
                if (deletionState) {
                    // file deleted successfully
                    val mediaScanIntent =
                        Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")//Broadcast the Media Scanner Intent to trigger it
                    itemViewGroup.context.sendBroadcast(mediaScanIntent);
                    (itemViewGroup.context as MainActivity).mainFragment?.homeFragment!!.refreshItem(
                        audioPosition!!
                    )
                    // Dispatched to the main thread as a coroutine rather than run inline in the
                    // handler.
                    GlobalScope.launch(Dispatchers.Main) {
                        (itemViewGroup.context as MainActivity).settings.loadLibrary(
                            itemViewGroup.context
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Adds a playlist only when newPlaylist is true; choosing an existing playlist does
         * nothing here.
         */
        private fun onPlaylistNameEntered(
            audioModel: MediaItem2,
            holder: DeviceAudioHolder,
            newPlaylist: Boolean,
            name: String
        ) {
            if (newPlaylist) {
                // Maps composer to the file path and lyrics to the artist name, matching how this
                // holder uses those fields elsewhere.
                val playlist = PlaylistModel(
                    playlistName = name,
                    songName = audioModel.key,
                    filePath = audioModel.composer,
                    artistName = audioModel.lyrics,
                    songAlbum = audioModel.album,
                    songType = "audio",
                    favrtSong = false,
                    albumArtUrl = audioModel.imageUri.toString())
                (holder.itemViewGroup.context as MainActivity).mainFragment?.addPlaylist(
                    playlist,
                    false
                )
            }
        }
    }

    /**
     * Null until setData runs; the !! uses in delete throw if it is still null.
     */
    private var audioPosition: Int? = null
    /**
     * Shared by the tap handler and code 1, and rebuilt in place by both.
     */
    var playBucket = ArrayList<PlayBucket>()
    private var audioList: ArrayList<MediaItem2> = arrayListOf()

    /**
     * Looked up once when the holder is created and reused across binds.
     */
    val tv_audio_name = itemViewGroup.findViewById<TextView>(R.id.tv_audio_name)
    val iv_media = itemViewGroup.findViewById<ImageView>(R.id.iv_media)
    val cl_audio_parent_item = itemViewGroup.findViewById<ConstraintLayout>(R.id.cl_audio_parent_item)

}
