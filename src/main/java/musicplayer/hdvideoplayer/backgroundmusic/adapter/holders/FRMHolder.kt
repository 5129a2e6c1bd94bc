/*
 * Binds one song row of a RecyclerView list and turns its taps into player, playlist, share and
 * delete actions. setData fills the views from a SongsModel, loads a thumbnail with Glide, and
 * installs three click listeners that capture the whole list and the song's index in it. Row taps
 * and the options sheet go through companion helpers, which rebuild the holder's shared playBucket
 * from the whole list and hand it, with a start index, to MainActivity's mainFragment. Favourite
 * taps update the floating service's queue copy and persist the status through settings. Deletes
 * branch on song type and on whether the list came from a playlist.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.performBlocking
import app.callbacks.Marker
import analytics.Analytics
import migration.PlaylistDetailsQuery
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.SongsModel
import app.model2.StatsRecord
import app.ui.DialogHelpers
import app.ui.shareFile
import app.ui.shareText
import app.ui.showToast
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * The RecyclerView reuses this holder for different rows, so each setData call has to overwrite
 * the view state it relies on. The views are looked up once, at construction, and findViewById
 * returns null for an id the layout lacks.
 */
class FRMHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val iv_youtubeicon = itemViewGroup.findViewById<AppCompatImageView>(2131362866)
    val tvvv = itemViewGroup.findViewById<android.widget.TextView>(2131364059)
    val tv_audioName = itemViewGroup.findViewById<android.widget.TextView>(2131363935)
    val tv_audioAlbum = itemViewGroup.findViewById<android.widget.TextView>(2131363933)
    val tv_songCount = itemViewGroup.findViewById<android.widget.TextView>(2131364028)
    val iv_favrt_song = itemViewGroup.findViewById<android.widget.ImageView>(2131362798)
    val im_thumbaudio = itemViewGroup.findViewById<android.widget.ImageView>(2131362671)
    val iv_deviceAudioMenu = itemViewGroup.findViewById<android.widget.ImageView>(2131362793)
    val cl_audio_parent_item = itemViewGroup.findViewById<ConstraintLayout>(2131362243)

    /**
     * Thumbnail source for the current bind. It stays empty for song types other than audio or
     * youtube, which sends the bind to the placeholder branch.
     */
    var loadUrl: String? = ""
    /**
     * Queue built from the bound list on each play request. It is cleared first, so repeated taps
     * don't append a second copy of the list.
     */
    private val playBucket = ArrayList<PlayBucket>()
    /**
     * Kept from the last setData so that the playlist picker, opened later from the options sheet,
     * uses the same theme.
     */
    var selectedTheme: Int = 1

    /**
     * An exception thrown while binding is caught and logged, and the rest of the bind is skipped.
     * Listeners set after the failing step are then not attached for that row.
     */
    fun setData(
        songsModel: SongsModel,
        list: java.util.ArrayList<SongsModel>,
        favrt: Boolean = false,
        isDataFromPlaylist: Boolean,
        viewClickHandle: Marker,
        playListname: String?,
        selectedTheme: Int
    ) {
        try {
            this.selectedTheme = selectedTheme
            // indexOf matches by equals and returns the first hit. The row's index, its shown
            // number and every later action use the first equal entry, and a song absent from the
            // list gives -1.
            val actualPosition = list.indexOf(songsModel)

            // Reset before the type checks so that a recycled holder doesn't reuse the previous
            // row's URL.
            loadUrl = ""
            // Type names are compared ignoring case, so "Audio" and "AUDIO" also take this branch.
            if (songsModel.songType.equals("audio", false)) {
                iv_youtubeicon?.setVisibility(View.GONE)
                tvvv?.setVisibility(View.GONE)
                loadUrl = songsModel.albumArtUrl
            } else {
                if (songsModel.songType.equals("youtube", false)) {
                    iv_youtubeicon?.setVisibility(View.VISIBLE)
                    tvvv?.setVisibility(View.VISIBLE)
                    // For youtube songs, filePath becomes a path segment of a remote thumbnail
                    // address instead of a stored art URL.
                    loadUrl =
                        "https://i.ytimg.com/vi/" + songsModel.filePath + "/hqdefault.jpg"
                }
            }
            // When favrt is false, the heart's visibility is left as it is.
            if (favrt) {
                iv_favrt_song?.setVisibility(View.GONE)
            }

            if (loadUrl != null && loadUrl != "") {
                Glide.with(im_thumbaudio.context)
                    .load(loadUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide carry on with its normal handling and set
                            // the loaded image on the target.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false on failure lets Glide apply its normal failure
                            // handling for the target.
                            return false
                        }
                    })
                    .placeholder(2131231377)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(im_thumbaudio)
            } else {
                // Clearing cancels any load still pending for this recycled ImageView, so a
                // previous row's image cannot land after the placeholder is set.
                Glide.with(im_thumbaudio.context).clear(im_thumbaudio)
                im_thumbaudio.setImageResource(2131231377)
            }

            // The lambda captures list and actualPosition from this bind, so a tap plays the list
            // as it was bound, starting at this row.
            cl_audio_parent_item.setOnClickListener { view ->
                playSongAt(this, list, actualPosition, view)
            }

            tv_audioName?.text = songsModel.songName
            tv_audioAlbum?.text = songsModel.songAlbum
            // The shown number is one-based: index 0 shows "1", and an index of -1 shows "0".
            tv_songCount?.text = (actualPosition + 1).toString()
            // favrtSong is forced non-null. A null value throws here, the catch below logs it, and
            // the favourite and menu listeners are not attached.
            iv_favrt_song.setImageResource(
                if (songsModel.favrtSong!!) 2131231334 else 2131231658
            )

            // Routed to toggleFavorite, which changes the service queue and the persisted status
            // but sets no new image here.
            iv_favrt_song?.setOnClickListener { view ->
                toggleFavorite(this, songsModel, view)
            }

            // The options sheet is shown only when mainFragment exists; otherwise the tap does
            // nothing.
            iv_deviceAudioMenu?.setOnClickListener {
                val item = songsModel
                var m: MainFragment? = null
                m = (itemViewGroup.context as MainActivity).mainFragment
                if (m != null) {
                    val name = item.songName
                    val artist = item.songAlbum
                    val album = item.artistName
                    val artUri = item.albumArtUrl
                    // The art string is parsed only when present, so a song without art gets a
                    // null Uri.
                    val artUriObj = if (artUri != null) android.net.Uri.parse(artUri) else null
                    val mediaItem = MediaItem2(
                        name,
                        item.filePath,
                        null,
                        artist,
                        album,
                        null, null, null,
                        artUriObj
                    )
                    // The chosen option number comes back through the callback. It goes to
                    // dispatchClickedValue with the list, index and playlist context captured at
                    // bind time.
                    m.showOptionsSheet(
                        true,
                        false,
                        false,
                        false,
                        true,
                        isDataFromPlaylist,
                        mediaItem,
                        { clicked: Int ->
                            dispatchClickedValue(this, list, actualPosition, isDataFromPlaylist, playListname, clicked)
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // Logging and returning keeps a failing row from crashing the list. The row keeps
            // whatever state was set before the failure.
            Analytics.logInfo(e.toString())
            return
        }
    }

    // Runs the action picked in the song options sheet: 1 play, 2 add to playlist, 4 share, 5 delete.
    private fun checkClickedValue(
        isClicked: Int,
        songModel: ArrayList<SongsModel>,
        actualPosition: Int,
        playlistCount: List<Any>,
        isDataFromPlaylist: Boolean,
        playListname: String?
    ) {
        // Every song in the list goes into playBucket, not just the tapped one, so playback can
        // continue through the list from actualPosition.
        if (isClicked == 1) {
            playBucket.clear()
            for (model in songModel) {
                playBucket.add(
                    PlayBucket(
                        title = model.songName,
                        songFrom = model.songAlbum,
                        imagePath = model.filePath, favrtSong = model.favrtSong,
                        songType = model.songType, albumArtUrl = model.albumArtUrl.toString()
                    )
                )
            }
            // When a floating service is running, its repeatMode is set to 0 before the new queue
            // opens.
            val m = (itemViewGroup.context as MainActivity).mainFragment
            if (m?.floatingService != null) {
                (itemViewGroup.context as MainActivity).mainFragment?.floatingService?.repeatMode = 0
            }
            // YouTube and audio queues both start at actualPosition.
            if (songModel[actualPosition].songType.equals("youtube", false)) {
                (itemViewGroup.context as MainActivity).mainFragment?.openPlayBucket(actualPosition, playBucket)
            } else {
                (itemViewGroup.context as MainActivity).mainFragment?.openPlayBucket(
                    actualPosition,
                    playBucket
                )
            }
        } else if (isClicked == 2) {
            if (actualPosition < songModel.size) {
                // The picker receives pendingFiles as its playlist list. Its callback casts its
                // two arguments to Boolean and String before calling addSongToPlaylist.
                DialogHelpers.showPlaylistPicker(
                    itemViewGroup.context as MainActivity,
                    playlistCount,
                    selectedTheme,
                    { isSelected, name -> addSongToPlaylist(songModel, actualPosition, this, isSelected as Boolean, name as String) }
                )
            }
        } else if (isClicked == 4) {
            if (actualPosition < songModel.size) {
                // Audio songs are shared as the local file at filePath. Other types share the song
                // name together with filePath as text.
                if (songModel[actualPosition].songType.equals("audio", false)) {
                    (itemViewGroup.context as MainActivity).shareFile(File(songModel[actualPosition].filePath!!))
                } else {
                    (itemViewGroup.context as MainActivity).shareText(songModel[actualPosition].songName!!,
                        songModel[actualPosition].filePath!!)
                }
            }
        } else if (isClicked == 5) {
            if (actualPosition < songModel.size) {
                val m = (itemViewGroup.context as MainActivity).mainFragment
                // Compares against the path in mainFragment's current playBucket. With no fragment
                // or bucket, playingSong is null, and the ignore-case equals then matches only a
                // song whose filePath is also null.
                val playingSong = m?.playBucket?.imagePath
                if (playingSong.equals(songModel[actualPosition].filePath, false)
                ) {
                    // Deleting the song currently loaded is refused with a toast, and nothing else
                    // changes.
                    itemViewGroup.context.showToast(itemViewGroup.context.getString(2132017501))
                    return
                }
                // Non-audio songs get only settings.deleteFile for their path, and then the method
                // stops.
                if (!songModel[actualPosition].songType.equals("audio", false)) {
                    (itemViewGroup.context as MainActivity).settings.deleteFile(
                        songModel[actualPosition].filePath!!
                    )
                    return
                }
                // With a playlist name, a PlaylistDetailsQuery built from the name, the path and 0
                // goes to performBlocking on the repository's database, and the method returns
                // without touching settings or the service queue. Without a name, the path is
                // removed through settings and from the floating service's queue at
                // actualPosition.
                if (isDataFromPlaylist) {
                    if (playListname != null) {
                        val repository = (itemViewGroup.context as MainActivity).settings.repository
                        val filePath = songModel[actualPosition].filePath!!
                        performBlocking(
                            repository.dao.database,
                            false,
                            true,
                            PlaylistDetailsQuery(playListname, filePath, 0)
                        )
                        return
                    } else {
                        (itemViewGroup.context as MainActivity).settings.deleteFile(
                            songModel[actualPosition].filePath!!
                        )
                        (itemViewGroup.context as MainActivity).mainFragment?.floatingService?.removeSong(
                            songModel[actualPosition].filePath!!,
                            actualPosition
                        )
                    }
                } else {
                    // For library rows, the activity removes the media file first. Settings and
                    // the library are refreshed only when it reports success.
                    val isDeleted = (itemViewGroup.context as MainActivity)
                        .deleteMediaFile(
                            actualPosition, songModel[actualPosition].filePath!!
                        )
                    if (isDeleted) {
                        // The follow-up runs on the main dispatcher in GlobalScope, so it is not
                        // tied to this holder's lifetime. It reads songModel[actualPosition] when
                        // it runs.
                        GlobalScope.launch(Dispatchers.Main) {
                            (itemViewGroup.context as MainActivity).settings.deleteFile(
                                songModel[actualPosition].filePath!!
                            )
                            (itemViewGroup.context as MainActivity).settings.loadLibrary(
                                itemViewGroup.context
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Builds the same whole-list queue as option 1 but opens it without changing the service's
         * repeatMode. If albumArtUrl is null, toString stores the text "null".
         */
        private fun playSongAt(
            holder: FRMHolder,
            songModel: ArrayList<SongsModel>,
            actualPosition: Int,
            view: View
        ) {
            val self = holder
            self.playBucket.clear()
            for (model in songModel) {
                self.playBucket.add(
                    PlayBucket(
                        title = model.songName,
                        songFrom = model.songAlbum,
                        imagePath = model.filePath, favrtSong = model.favrtSong,
                        songType = model.songType, albumArtUrl = model.albumArtUrl.toString()
                    )
                )
            }

            // With no mainFragment, the freshly built queue stays in the holder and is not played.
            val m = (self.itemViewGroup.context as MainActivity).mainFragment
            if (m != null) {
                m.openPlayBucket(actualPosition, self.playBucket)
            }
        }

        /**
         * Reads the activity's pendingFiles when the option is chosen, not at bind time. It forces
         * the list non-null before passing it on as the playlist list for option 2.
         */
        private fun dispatchClickedValue(
            holder: FRMHolder,
            songModels: ArrayList<SongsModel>,
            actualPosition: Int,
            isDataFromPlaylist: Boolean,
            playListname: String?,
            clickPosition: Int
        ) {
            val itemView = holder.itemViewGroup
            val pendingFiles = (itemView.context as MainActivity).pendingFiles
            holder.checkClickedValue(
                clickPosition,
                songModels,
                actualPosition,
                pendingFiles!!,
                isDataFromPlaylist,
                playListname
            )
        }

        /**
         * Flips the favourite state in two places. It updates matching entries in the floating
         * service's queue when a fragment and service exist, and it persists the inverse of the
         * model's current flag through settings.setFileStatus. The SongsModel itself is not
         * changed here, so its flag keeps the old value until the data is rebound.
         */
        private fun toggleFavorite(holder: FRMHolder, item: SongsModel, itemView: View) {
            val currentSong = item
            var mf: MainFragment? = null
            mf = (holder.itemViewGroup.context as MainActivity).mainFragment
            if (mf != null) {
                val filePath = currentSong.filePath!!
                val service = mf.floatingService
                if (service != null) {
                    // The service's queue copy of the track follows the new favourite state.
                    for (bucket in service.playBucket) {
                        // A null flag counts as false and so becomes true. Every queue entry with
                        // the same path flips, not just the first.
                        if (bucket.imagePath == filePath) bucket.favrtSong = !(bucket.favrtSong ?: false)
                    }
                }
            }
            (holder.itemViewGroup.context as MainActivity).settings.setFileStatus(
                currentSong.filePath!!,
                currentSong.favrtSong!!.not()
            )
        }

        private fun addSongToPlaylist(
            songModel: ArrayList<SongsModel>,
            actualPosition: Int,
            holder: FRMHolder,
            isSelected: Boolean,
            playListname: String
        ) {
            // The picker's selection flag decides the outcome; when it is false, nothing is added.
            if (isSelected) {
                // Copies the chosen song's fields into a playlist row under the picked name, and
                // addPlaylist receives false as its second argument.
                val playListModel = PlaylistModel(
                    playlistName = playListname, songName = songModel[actualPosition].songName, filePath = songModel[actualPosition].filePath, artistName = songModel[actualPosition].artistName, songAlbum = songModel[actualPosition].songAlbum, songType = songModel[actualPosition].songType, favrtSong = songModel[actualPosition].favrtSong,
                    albumArtUrl = songModel[actualPosition].albumArtUrl.toString()
                )
                (holder.itemViewGroup.context as MainActivity).mainFragment?.addPlaylist(playListModel, false)
            }
        }
    }
}
