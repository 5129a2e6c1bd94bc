/*
 * Binds one artist group in a RecyclerView row: its icon, name and track count, plus two tap
 * handlers. Tapping the row opens the group's songs through the main fragment. The menu icon opens
 * an options sheet whose chosen number goes to checkClickedValue, which either queues the group's
 * existing files through addPlaylist or adds them to a playlist picked in a dialog. setData must
 * run before any tap, because it stores the selectedTheme that the picker later reads.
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
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.StatsRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.DialogHelpers
import app.ui.hideKeyboard

/**
 * Every view is looked up once when the holder is built, and setData rebinds those same views for
 * each recycled row.
 */
class DeviceAllArtistHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    val iv_artist_icon: ImageView = itemViewGroup.findViewById(R.id.iv_artist_icon)
    val tv_artistName: TextView = itemViewGroup.findViewById(R.id.tv_artistName)
    val tv_artistSongs: TextView = itemViewGroup.findViewById(R.id.tv_artistSongs)
    val cl_artistClick: ConstraintLayout = itemViewGroup.findViewById(R.id.cl_artistClick)
    val iv_deviceVideoMenu: ImageView = itemViewGroup.findViewById(R.id.iv_deviceVideoMenu)
    /**
     * The same list instance is handed to openPlayBucket on every call, and the next addPlaylist
     * call empties it before refilling it.
     */
    var playBucket = ArrayList<PlayBucket>()
    var listModel = ArrayList<MediaGroup>()

    /**
     * Option 1 builds a play queue and option 2 opens the playlist picker; any other value does
     * nothing. audioPosition is forwarded to openPlayBucket, and setData passes 0.
     */
    private fun checkClickedValue(value: Int, listPaths: ArrayList<MediaItem2>, audioPosition: Int, albumName: String?, artistName: String?,  playlistCont: List<StatsRecord>) {
        when(value){
            1 -> {
                addPlaylist(listPaths,albumName,audioPosition)
            }
            2 -> {
                DialogHelpers.showPlaylistPicker(
                    itemViewGroup.context as MainActivity,
                    playlistCont,
                    selectedTheme
                ) { confirmed, picked ->
                    val isConfirmed = confirmed as Boolean
                    // Both callback arguments are cast without a check, so a value of another type
                    // throws ClassCastException.
                    val name = picked as String
                    // Adds every existing file of the artist to the chosen playlist
                    if (isConfirmed) {
                        for (item in listPaths) {
                            // The song's composer field is used as a file path here. The !! throws
                            // if it is null, and files that no longer exist are skipped.
                            val songFile = File(item.composer!!)
                            if (songFile.exists()) {
                                val song = PlaylistModel(
                                    playlistName = name,
                                    songName = songFile.name,
                                    filePath = songFile.absolutePath,
                                    artistName = artistName,
                                    songAlbum = albumName,
                                    songType = "audio",
                                    favrtSong = false,
                                    albumArtUrl = item.imageUri.toString()
                                )
                                (itemViewGroup.context as MainActivity).mainFragment?.addPlaylist(song, false)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The icon is loaded only when the group has songs and the first song's file exists. Otherwise
     * Glide is not called, and a recycled row keeps whatever image it showed before.
     */
    fun setData(model: MediaGroup, position: Int, list: ArrayList<MediaGroup>, viewTypeList: Boolean = false, selectedTheme: Int) {
        this.selectedTheme = selectedTheme
        val listPaths = model.songs
        val cArt = model.artUri

        if (listPaths.size > 0 && File(listPaths[0].composer).exists()) {
            if (cArt != null) {
                Glide.with(itemViewGroup.context)
                    .load(cArt)
                    .listener(object : RequestListener<Drawable>{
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
                            // The crop settings are applied only when real art loads, and they
                            // remain on the view for later binds of this holder.
                            this@DeviceAllArtistHolder.iv_artist_icon.adjustViewBounds = true
                            this@DeviceAllArtistHolder.iv_artist_icon.setScaleType(
                                ImageView.ScaleType.CENTER_CROP)
                            return false
                        }

                    })
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_audio_default)
                    .error(R.drawable.ic_audio_default)
                    .into(iv_artist_icon)

            } else {
                // A group with no art URI gets the default audio icon.
                Glide.with(itemViewGroup.context)
                    .load(R.drawable.ic_audio_default)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_audio_default)
                    .into(iv_artist_icon)
            }
        }

        val artistItem = model.title
        if (artistItem != null) {
            tv_artistName.text = artistItem
        } else {
            // A null title is shown as the literal "<unknown>", and the row click passes the same
            // text.
            tv_artistName.text = "<unknown>"
        }


        val albumKey = model.key
        // Both branches write the song count followed by the files string, so a group of 12 songs
        // shows "12 " and then that string.
        when {
            albumKey?.contains("WhatsApp Audio", false) == true -> {
                tv_artistSongs.text = (listPaths.size.toString() + " "
                        + itemViewGroup.context.getString(R.string.files))
            }
            else -> {
                tv_artistSongs.text = (listPaths.size.toString() + " "
                        + itemViewGroup.context.getString(R.string.files))
            }
        }

        // openArtist needs a non-null title, so the "<unknown>" label is passed when it is null.
        cl_artistClick.setOnClickListener {
            // listModel is emptied before the artist screen opens.
            listModel.clear()
            cl_artistClick.hideKeyboard()
            (itemViewGroup.context as MainActivity).mainFragment?.openArtist(model.title ?: "<unknown>", model.songs)
        }
        // The songs are read from list[position] using the position captured at bind time, while
        // the key comes from model. The key is passed as both the album name and the artist name,
        // and queue playback starts at index 0.
        iv_deviceVideoMenu.setOnClickListener {
            (itemViewGroup.context as MainActivity).mainFragment?.showOptionsSheet(true, true, true, false, true, false) { option ->
                val songs = list[position].songs
                val key = model.key
                @Suppress("UNCHECKED_CAST")
                val playlists = (itemViewGroup.context as MainActivity).pendingFiles as List<StatsRecord>
                checkClickedValue(option, songs, 0, key, key, playlists)
            }
        }

    }

    /**
     * This holds 1 until setData stores the caller's theme.
     */
    var selectedTheme = 1

    /**
     * assembleList becomes each entry's songFrom value. assembleListDate is passed on as the
     * position argument to openPlayBucket.
     */
    private fun addPlaylist(
        listPaths: ArrayList<MediaItem2>,
        assembleList: String?,
        assembleListDate: Int
    ) {
        playBucket.clear()
          Log.e("checkName", "heklo111 " + playBucket.size)
        for (i in listPaths.indices) {
            // A null composer path throws here. Entries whose file is missing are left out, so the
            // queue can be shorter than listPaths.
            val filePath = listPaths[i].composer!!
            val playingSong = File(filePath)
            if (playingSong.exists()) {
                playBucket.add(

                    PlayBucket(
                        title = playingSong.name,
                        songFrom = assembleList,
                        imagePath = playingSong.absolutePath,
                        favrtSong = false,
                        songType = "audio",
                        albumArtUrl = listPaths[i].imageUri.toString()
                    )

                )
            }
        }

        // The row's context must be a MainActivity, or this cast throws ClassCastException.
        val mainActivity = itemViewGroup.context as MainActivity
        mainActivity.mainFragment?.openPlayBucket(
            assembleListDate,
            playBucket
        )
    }

}
