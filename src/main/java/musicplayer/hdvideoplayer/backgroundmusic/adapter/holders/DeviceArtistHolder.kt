/*
 * Binds one artist group to a list row: setData loads the artwork with Glide, fills in the name
 * and song count, and attaches two tap handlers. A tap on the row passes the group's title and
 * songs to the main fragment's openArtist. A tap on the menu icon opens an options sheet, and the
 * chosen index goes to checkClickedValue. That method either rebuilds playBucket and hands it to
 * openPlayBucket, or shows a playlist picker and adds each song file that exists on disk. Every
 * handler casts the view's context to MainActivity, so the holder only works inside that activity.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import com.bumptech.glide.load.engine.DiskCacheStrategy

import analytics.Analytics
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ui.DialogHelpers
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.StatsRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import java.io.File

class DeviceArtistHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {
    var listModel: ArrayList<MediaGroup> = ArrayList()
    val iv_artist_icon = itemViewGroup.findViewById<ImageView>(R.id.iv_artist_icon)
    val iv_deviceVideoMenu = itemViewGroup.findViewById<ImageView>(R.id.iv_deviceVideoMenu)
    val tv_artistName = itemViewGroup.findViewById<TextView>(R.id.tv_artistName)
    val tv_artistSongs = itemViewGroup.findViewById<TextView>(R.id.tv_artistSongs)
    val cl_artistClick = itemViewGroup.findViewById<LinearLayout>(R.id.cl_artistClick)
    /**
     * Cleared and rebuilt by addPlaylist on each play action, so it holds only the songs from the
     * latest one.
     */
    var playBucket: ArrayList<PlayBucket> = ArrayList()

    /**
     * The menu callback captures position and list, and it reads list[position] when the user
     * picks an option, not when the row is bound.
     */
    fun setData(model: MediaGroup, position: Int, list: ArrayList<MediaGroup>?) {
        val listSongs = model.songs
        val albumId = model.artUri
        if (listSongs.size > 0) {
            // Artwork is requested only when the group has at least one song and the first song's
            // composer path exists on disk. Otherwise the ImageView keeps whatever it showed
            // before.
            if (File(listSongs[0].composer!!).exists()) {

                try {
                    if (albumId != null) {
                        // Glide.with throws on a destroyed activity, so no load is started while
                        // the activity is finishing.
                        if (!(itemViewGroup.context as MainActivity).isFinishing) {
                            Glide.with(iv_artist_icon.context)
                                .load(albumId)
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
                                .placeholder(R.drawable.artist_empty)
                                .into(iv_artist_icon)
                        }
                    } else {
                        // When artUri is null, the artist_empty drawable is loaded as the image
                        // itself.
                        if (!(itemViewGroup.context as MainActivity).isFinishing) {

                            Glide.with(iv_artist_icon.context)
                                .load(R.drawable.artist_empty)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.artist_empty)
                                .into(iv_artist_icon)
                        }

                    }

                } catch (e: Exception) {
                    // Errors from the Glide calls or the MainActivity cast are logged and not
                    // rethrown, so the row still gets its text and listeners.
                    Analytics.appComponent.logInfo(e.toString())
                }
            }
        }
        tv_artistName?.let {
            val artistNamee = model.title
            if (artistNamee != null) {
                it.text = artistNamee
            } else {
                it.text = "<unknown>"
            }
        }
        // All three branches set the same text. For example, a group of 12 songs shows "12 "
        // followed by the songs string.
        val key = model.key
        if (key != null) {
            if (key.contains("WhatsApp Audio")) {
                tv_artistSongs?.let {
                    it.text = listSongs.size.toString() + " " + itemViewGroup.context.getString(R.string.songs)
                }
            } else {
                tv_artistSongs?.let {
                    it.text = listSongs.size.toString() + " " + itemViewGroup.context.getString(R.string.songs)
                }
            }
        } else {
            tv_artistSongs?.let {
                it.text = listSongs.size.toString() + " " + itemViewGroup.context.getString(R.string.songs)
            }
        }

        cl_artistClick?.setOnClickListener {
            // listModel is emptied on every tap, and the artist opens only when a list was given.
            // An untitled group opens under the same label the row shows.
            listModel.clear()
            if (list != null) {
                (itemViewGroup.context as MainActivity).mainFragment?.openArtist(model.title ?: "<unknown>", model.songs)
                Analytics.appComponent.setThreadTag("artist_click")
                Analytics.appComponent.logClick()
            }
        }

        // The flags are passed to showOptionsSheet as they are, and the callback receives the
        // index the user picked.
        iv_deviceVideoMenu?.setOnClickListener {
            (itemViewGroup.context as MainActivity).mainFragment?.showOptionsSheet(
                true,
                true,
                true,
                false,
                true,
                false,
                callback = { i: Int ->
                    if (list != null) {
                        // Takes the songs from the list entry at the bind position, not from
                        // model.
                        val listPaths = list[position]?.songs
                        if (listPaths != null) {
                            // Playback starts at the first song. model.key fills both
                            // the album and artist slots.
                            checkClickedValue(
                                i,
                                listPaths,
                                0,
                                model.key,
                                model.key,
                                (itemViewGroup.context as MainActivity).pendingFiles as List<StatsRecord>
                            )
                        }
                    }
                })
        }

    }

    /**
     * Songs whose composer path does not exist are skipped. For example, 5 songs with 2 missing
     * files give 3 entries, and the index i is applied to that shorter list.
     */
    private fun addPlaylist(playlist: ArrayList<MediaItem2>, albumName: String?, i: Int) {
        playBucket.clear()
        Log.e("checkName", "heklo111 " + playBucket.size)

        for (item2 in playlist) {

            // composer is read as a file path, and only its existence decides whether the song is
            // kept.
            val file = File(item2.composer!!)
            if (file.exists()) {

                playBucket.add(
                    PlayBucket(
                        title = file.name,
                        songFrom = albumName,
                        imagePath = file.absolutePath,
                        favrtSong = false,
                        songType = "audio",
                        albumArtUrl = item2.imageUri.toString())
                )
            }
        }

        (this.itemViewGroup.context as MainActivity).mainFragment?.openPlayBucket(
            i,
            playBucket
        )

    }

    // 1 plays the songs, 2 lets the user add them to a playlist
    private fun checkClickedValue(
        clicked: Int,
        listPaths: ArrayList<MediaItem2>,
        audioClicked: Int,
        albumName: String?,
        artistName: String?,
        pendingFiles: List<StatsRecord>
    ) {


        // Any value of clicked other than 1 or 2 does nothing.
        when (clicked) {
            1 -> {
                addPlaylist(listPaths, albumName, audioClicked)
            }

            2 -> {
                // The picker receives the activity's pendingFiles and 9, and it reports back a
                // flag and a playlist name, both typed Any?.
                DialogHelpers.showPlaylistPicker(
                    (this.itemViewGroup.context as MainActivity),
                    pendingFiles,
                    9,
                    { addPlaylist: Any?, playlistNameValue: Any? ->
                        val playlistName = playlistNameValue as String
                        // Songs are added only when the flag is exactly true. Each existing file
                        // becomes one PlaylistModel, named with the picked playlist and tagged
                        // with the artist and album values passed in. Missing files are skipped.
                        if (addPlaylist == true) {
                            listPaths.forEach { item ->
                                val file = File(item.composer!!)
                                if (file.exists()) {
                                    val tableVideoItem = PlaylistModel(
                                        playlistName = playlistName,
                                        songName = file.name,
                                        filePath = file.absolutePath,
                                        artistName = artistName,
                                        songAlbum = albumName,
                                        songType = "audio",
                                        favrtSong = false,
                                        albumArtUrl = item.imageUri.toString()
                                    )

                                    (itemViewGroup.context as MainActivity).mainFragment?.addPlaylist(
                                        tableVideoItem, false
                                    )
                                }
                            }
                        }
                    },
                )


            }
        }


    }
}
