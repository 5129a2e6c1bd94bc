/*
 * Binds one audio entry of an album or artist list into a row and turns taps into playback or menu
 * actions. setData fills the texts and thumbnail. It wires the row click to addPlaylist, which
 * rebuilds playBucket from the list's existing files and hands it to the main fragment's player.
 * It wires the menu icon to an options sheet whose chosen index is dispatched by
 * checkClickedValue. The row's index in the list, computed once per bind, is the shared key for
 * playing, sharing, playlist adding and deleting, and every action reaches the app through the
 * hosting MainActivity and its mainFragment.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.StatsRecord
import app.ui.DialogHelpers
import app.ui.getOrNullAt
import app.ui.shareFile
import app.ui.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.Analytics
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import java.io.File
import java.io.FileInputStream

class SelectedAlbumHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {
    val tv_audioName: TextView = itemViewGroup.findViewById(R.id.tv_audioName)
    val tv_audioAlbum: TextView = itemViewGroup.findViewById(R.id.tv_audioAlbum)
    val tv_audioCount: TextView = itemViewGroup.findViewById(R.id.tv_audioCount)
    val listCheckBox: CheckBox = itemViewGroup.findViewById(R.id.listCheckBox)
    val iv_deviceAudioMenu: ImageView = itemViewGroup.findViewById(R.id.iv_deviceAudioMenu)
    /**
     * One retriever per holder is reused across binds and reads the author tag only when the menu
     * is opened.
     */
    private val retriever = MediaMetadataRetriever()
    /**
     * Copied from each setData call and passed to the playlist picker dialog.
     */
    var selectedTheme = 1
    /**
     * Cleared and refilled on every addPlaylist call, so it holds only the entries whose files
     * existed at that moment.
     */
    var playBucket = arrayListOf<PlayBucket>()
    val im_thumbaudio = itemViewGroup.findViewById<ImageView>(R.id.im_thumbaudio)
    val cl_audio_parent_item =
        itemViewGroup.findViewById<ConstraintLayout>(R.id.cl_audio_parent_item)

    fun setData(
        model: MediaItem2,
        name: String?,
        listFrom: String?,
        listOfModel: ArrayList<MediaItem2>,
        selectedTheme: Int
    ) {
        // Despite its name this is the entry's position in listOfModel, found by equality. It is
        // -1 when the model is absent, which makes the row number below read 0.
        val listSize = listOfModel.indexOf(model)
        val albumArt = model.imageUri
        val file = File(model.composer)
        this.selectedTheme = selectedTheme
        // Thumbnail and both click listeners are set only when the file at composer exists.
        if (file.exists()) {
            tv_audioName.text = model.key
            tv_audioAlbum.text = name
            listCheckBox.isVisible = false
            iv_deviceAudioMenu.isVisible = true
            listCheckBox.isChecked = model.favorite
            // Shows a one-based number, so the entry at index 2 reads 3.
            tv_audioCount.text = (listSize + 1).toString()
            Glide.with(im_thumbaudio.context).load(albumArt).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ball_animation).into(im_thumbaudio)
            // Clicking the row plays the whole list starting from this entry.
            cl_audio_parent_item.setOnClickListener {
                addPlaylist(listOfModel, name, listSize)
            }
            iv_deviceAudioMenu.setOnClickListener {
                try {
                    // The file is checked again at click time because it may have been removed
                    // since the row was bound. If it is gone, the click does nothing.
                    val menuFile = model.composer?.let { File(it) }
                    if (menuFile != null && menuFile.exists()) {
                        val fileInputStream = FileInputStream(model.composer)
                        retriever.setDataSource(fileInputStream.fd)
                        // A missing author tag becomes an empty string, and that value later goes
                        // into a playlist entry.
                        val artistName: String =
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_AUTHOR) ?: ""
                        (itemViewGroup.context as MainActivity).mainFragment?.showOptionsSheet(
                            true,
                            false,
                            false,
                            false,
                            true,
                            false,
                            MediaItem2(
                                model.key,
                                model.title,
                                null,
                                model.album,
                                model.lyrics,
                                null,
                                model.summary,
                                null,
                                model.imageUri
                            ),
                            { index: Int ->
                                val contextView =
                                    (itemViewGroup.context as MainActivity).pendingFiles!!
                                // The chosen option index comes back through this callback
                                // together with the activity's pendingFiles list, which the
                                // playlist picker receives.
                                checkClickedValue(
                                    index, listOfModel, listSize, name, artistName, contextView
                                )
                            }
                        )
                    }
                } catch (e: Exception) {
                    // A failure while opening or reading the file is logged, and in that case no
                    // options sheet is shown.
                    Analytics.instance.logEvent(e.toString())
                }
            }
        } else {
            // Rows for missing files still show name, album and number. The image is cleared and
            // both listeners removed so a recycled view keeps no stale thumbnail or click action
            // from an earlier item.
            tv_audioName.text = model.key
            tv_audioAlbum.text = name
            tv_audioCount.text = (listSize + 1).toString()
            Glide.with(im_thumbaudio.context).clear(im_thumbaudio)
            im_thumbaudio.setImageDrawable(null)
            cl_audio_parent_item.setOnClickListener(null)
            iv_deviceAudioMenu.setOnClickListener(null)
        }
    }

    // Menu options: 1 plays the list, 2 adds to a playlist, 4 shares, 5 deletes the file
    private fun checkClickedValue(
        index: Int,
        listOfModel: ArrayList<MediaItem2>,
        listSize: Int,
        albumName: String?,
        artistName: String?,
        contextView: List<Any>
    ) {
        val menuIcon = itemViewGroup.findViewById<ImageView>(R.id.iv_deviceAudioMenu)
        if (index == 1) {
            // This bound check keeps addPlaylist from being asked to start past the end of the
            // list.
            if (listSize < listOfModel.size) {
                addPlaylist(listOfModel, albumName, listSize)
            }
        }
        if (index == 2) {
            val activity = itemViewGroup.context as MainActivity
            DialogHelpers.showPlaylistPicker(activity, contextView, selectedTheme) { isAdded, playlistName ->
                if (isAdded == true && listOfModel.getOrNullAt(listSize) != null) {
                    val fileX = listOfModel[listSize].composer?.let { File(it) }
                    if (fileX != null && fileX.exists()) {
                        val playlistModel =
                            PlaylistModel(
                                playlistName = playlistName as String,
                                songName = listOfModel[listSize].key,
                                filePath = fileX.absolutePath,
                                artistName = albumName,
                                songAlbum = artistName,
                                songType = "audio",
                                favrtSong = false,
                                albumArtUrl = listOfModel[listSize].imageUri.toString()
                            )
                        (itemViewGroup.context as MainActivity).mainFragment?.addPlaylist(
                            playlistModel,
                            false
                        )
                    }
                }
            }
        }

        // Sharing reads the path from the list entry at the bound index rather than from the bound
        // model.
        if (index == 4) {
            if (listOfModel.getOrNullAt(listSize) != null) {
                (itemViewGroup.context as MainActivity).shareFile(
                    File(
                        listOfModel[listSize].composer!!
                    )
                )
            }
        }

        if (index == 5) {
            if (listOfModel.getOrNullAt(listSize) != null) {
                val audioPath: String = listOfModel[listSize].composer!!
                val activity = itemViewGroup.context as MainActivity
                // The path of the track currently loaded in the main fragment's player, compared
                // below to block deleting it.
                val currentPath = activity.mainFragment?.playBucket?.imagePath
                try {
                    // Deleting the playing file is refused with a toast and counted as not
                    // deleted. Otherwise deleteMediaFile decides the result from the index and
                    // path.
                    val isDeleteFileSuccessfully =
                        if (currentPath != null && currentPath == audioPath) {
                            activity.showToast(
                                itemViewGroup.context.getString(R.string.currently_playing_message)
                            )
                            false
                        } else {
                            activity.deleteMediaFile(
                                listSize,
                                audioPath
                            )
                        }
                    Analytics.instance.logEvent("isDeleteFileSuccessfully: $isDeleteFileSuccessfully")
                    // Only a successful delete refreshes the artist and album adapters at this
                    // index, removes the path from settings and reloads the library.
                    if (isDeleteFileSuccessfully) {
                        if (activity.mainFragment?.artistFragment != null) {
                            activity.mainFragment?.artistFragment?.adapter?.notifyChange(listSize)
                        }
                        if (activity.mainFragment?.albumFragment != null) {
                            activity.mainFragment?.albumFragment?.adapter?.notifyChange(listSize)
                        }

                        (menuIcon.context as MainActivity).settings.deleteFile(audioPath)
                        // The library reload runs in a new coroutine on the main dispatcher, so
                        // this method returns before the reload finishes.
                        CoroutineScope(Dispatchers.Main).launch {
                            activity.settings.loadLibrary(itemViewGroup.context)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the delete or the refresh steps is only logged to
                    // analytics.
                    Analytics.instance.logEvent(e.toString())
                }
            }
        }
    }

    /**
     * Collects every list entry whose file exists into playBucket and starts playback at the entry
     * chosen by position, shifted to its place in the filtered list.
     */
    fun addPlaylist(list: ArrayList<MediaItem2>, name: String?, position: Int) {
        playBucket.clear()
        Log.e("checkName", "heklo111 ${playBucket.size}")
        try {
            var startIndex = position
            // Example: with five entries, files at indexes 0 and 2 missing and position 3, the
            // bucket holds entries 1, 3 and 4. startIndex ends at 1, which is still entry 3.
            for ((index, item) in list.withIndex()) {
                val fileToCheck = item.composer?.let { File(it) }
                if (fileToCheck != null && fileToCheck.exists()) {
                    playBucket.add(
                        PlayBucket(
                            title = item.key,
                            songFrom = item.album,
                            imagePath = item.composer,
                            favrtSong = false,
                            songType = "audio",
                            albumArtUrl = item.imageUri.toString()
                        )
                    )
                } else if (index < position) {
                    // Only missing entries before the start position shift it. Missing entries
                    // after it leave the index unchanged.
                    startIndex--
                }
            }
            // repeatMode on a running floating service is set to 0 before the new bucket is
            // opened.
            if ((itemViewGroup.context as MainActivity).mainFragment?.floatingService != null) {
                (itemViewGroup.context as MainActivity).mainFragment?.floatingService!!.repeatMode = 0
            }
            (itemViewGroup.context as MainActivity).mainFragment?.openPlayBucket(
                startIndex, playBucket
            )
        } catch (e: Exception) {
            // Any exception, including a context that is not a MainActivity, is only logged to
            // analytics, and no playback starts.
            Analytics.instance.logEvent(e.toString())
        }
    }

}
