/*
 * Binds one track row of a RecyclerView. setData fills the title, subtitle and counter text, loads
 * the artwork through Glide, and wires the long-press, row-tap and menu-button listeners. A row
 * tap rebuilds the shared playBucket from every item in the passed list and asks MainActivity's
 * mainFragment to play from this row's index. The menu button opens an options sheet and sends the
 * chosen integer to checkClickedValue, which plays, adds to a playlist, shows info, shares or
 * deletes the track. checkClickedValue reads audioList and audioPosition, so it depends on setData
 * having run for the current binding, and the item view's context must be a MainActivity for the
 * casts to succeed.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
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
import timber.log.Timber
import app.ui.preventDoubleClick
import app.ui.shareFile
import app.ui.DialogHelpers
import app.ui.showToast
import java.io.File

class TracksHolder(private val itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    val iv_deviceAudioMenu = itemViewGroup.findViewById<ImageView>(R.id.iv_deviceAudioMenu)
    val iv_youtubeicon = itemViewGroup.findViewById<ImageView>(R.id.iv_youtubeicon)
    val im_thumbaudio = itemViewGroup.findViewById<ImageView>(R.id.im_thumbaudio)
    val tv_audioName = itemViewGroup.findViewById<TextView>(R.id.tv_audioName)
    val tv_audioAlbum = itemViewGroup.findViewById<TextView>(R.id.tv_audioAlbum)
    val tv_songCount = itemViewGroup.findViewById<TextView>(R.id.tv_songCount)
    val listCheckBox = itemViewGroup.findViewById<CheckBox>(R.id.listCheckBox)
    val tvvv = itemViewGroup.findViewById<TextView>(R.id.tvvv)
    val v1 = itemViewGroup.findViewById<View>(R.id.v1)
    /**
     * Zero-based index into audioList, one less than the position passed to setData. Each menu
     * action except the playlist picker compares it with audioList.size before using it.
     */
    private var audioPosition = 0
    /**
     * Cleared before every refill, so entries don't pile up across repeated taps or play actions.
     */
    var playBucket = arrayListOf<PlayBucket>()
    private var audioList = arrayListOf<MediaItem2>()
    val cl_audio_parent_item = itemViewGroup.findViewById<ConstraintLayout>(R.id.cl_parent_item)

    fun setData(
        model: MediaItem2,
        position: Int,
        list: ArrayList<MediaItem2>,
        callBackLongPress: (Boolean) -> Unit,
        callClickPress: (Boolean, Int) -> Unit
    ) {
        audioList = list
        // The incoming position is one higher than the list index. For example, position 3 maps to
        // audioList[2], and the counter below shows 3 again.
        audioPosition = position - 1
        tv_audioName?.text = model.key
        tv_audioAlbum?.text = model.lyrics + " - " + model.album
        tv_songCount?.text = (audioPosition + 1).toString()
        listCheckBox.visibility = View.GONE
        iv_deviceAudioMenu.visibility = View.VISIBLE
        // The checkbox is hidden, but its checked state is still reset from favorite on every
        // bind, so a recycled row doesn't keep another track's state.
        listCheckBox.isChecked = model.favorite
        iv_youtubeicon?.visibility = View.GONE
        tvvv?.visibility = View.GONE
        // When there is no image URI, this falls back to a drawable resource ID, and Glide accepts
        // either one as load input.
        val imageUri = model.imageUri ?: R.drawable.song_cover_background
        Glide.with(im_thumbaudio.context)
            .asDrawable()
            .load(imageUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                // Both callbacks return false, which lets Glide itself apply the failure handling
                // or put the loaded drawable into im_thumbaudio.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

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
            .placeholder(R.drawable.song_cover_background)
            .into(im_thumbaudio)

        // Returning true consumes the long press, so the row's click listener doesn't also fire
        // for the same gesture.
        cl_audio_parent_item?.setOnLongClickListener {
            callBackLongPress.invoke(true)
            true
        }

        iv_deviceAudioMenu?.setOnClickListener {
            iv_deviceAudioMenu?.preventDoubleClick()
            (itemViewGroup.context as MainActivity).mainFragment?.showOptionsSheet(
                false, false, false, false, true, false, model
            ) { value ->
                Log.e("TAG", "setData111: $value")
                // pendingFiles is cast unchecked to List<StatsRecord>, and only option 2 uses that
                // list, by passing it to the playlist picker.
                @Suppress("UNCHECKED_CAST")
                checkClickedValue(value, model, (itemViewGroup.context as MainActivity).pendingFiles as List<StatsRecord>)
            }
        }

        cl_audio_parent_item?.setOnClickListener {
            iv_deviceAudioMenu?.preventDoubleClick()
            playBucket.clear()
            for (audio in list) {
                // Each item becomes a PlayBucket with composer as imagePath. The image URI is
                // turned into text with toString(), and a null URI becomes the string "null".
                playBucket.add(PlayBucket(title = audio.key, songFrom = audio.album, imagePath = audio.composer, favrtSong = false, songType = "audio", albumArtUrl = audio.imageUri.toString()))
            }
            val mainFrag = (cl_audio_parent_item.context as MainActivity).mainFragment
            // The bucket keeps the list order, so audioPosition points at this same track inside
            // it.
            mainFrag?.openPlayBucket(audioPosition, playBucket)
        }
    }

    // Handles the option picked from the track menu.
    private fun checkClickedValue(value: Int, audioModel: MediaItem2, playlistCount: List<StatsRecord>) {
        // Each handled branch returns after its action runs. When a bounds check fails, control
        // falls out of the when and nothing happens.
        when (value) {
            1 -> {
                if (audioPosition < audioList.size) {

                    playBucket.clear()
                    for (audio in audioList) {
                        playBucket.add( PlayBucket(title = audio.key, songFrom = audio.album, imagePath = audio.composer, favrtSong = false, songType = "audio", albumArtUrl = audio.imageUri.toString()))
                    }
                    // repeatMode is set to 0 only when the floating service exists, which is what
                    // keeps the !! on the next line from meeting null.
                    if ((iv_deviceAudioMenu?.context as MainActivity).mainFragment?.floatingService != null)
                    (iv_deviceAudioMenu?.context as MainActivity).mainFragment?.floatingService!!.repeatMode = 0
                    (iv_deviceAudioMenu.context as MainActivity).mainFragment?.openPlayBucket(audioPosition, playBucket)
                    return
                }
            }

            2 -> {
                // The callback gets untyped values and casts them to Boolean and String. A
                // PlaylistModel is built, with composer as filePath, only when the first value is
                // true.
                DialogHelpers.showPlaylistPicker(itemViewGroup.context as MainActivity, playlistCount, 1) { added, picked ->
                    val isAdded = added as Boolean
                    val name = picked as String
                    if (isAdded && audioPosition < audioList.size) {
                        val playlistSong = PlaylistModel(
                            playlistName = name,
                            songName = audioModel.key,
                            filePath = audioModel.composer,
                            artistName = audioModel.lyrics,
                            songAlbum = audioModel.album,
                            songType = "audio",
                            favrtSong = false,
                            albumArtUrl = audioModel.imageUri.toString())
                        (itemViewGroup.context as MainActivity).mainFragment?.addPlaylist(playlistSong, false)
                    }
                }
                // Returns at once; the playlist entry is added later, from inside the picker
                // callback.
                return
            }

            3 -> {
                if (audioPosition < audioList.size) {
                    (itemViewGroup.context as MainActivity).mainFragment?.showAudioInfo(audioModel, audioList, audioPosition)
                    return
                }
            }

            // composer must be non-null here, because the !! throws and this branch has no try.
            4 -> {
                if (audioPosition < audioList.size) {
                    (itemViewGroup.context as MainActivity).shareFile(
                        (File(audioModel.composer!!))
                    )
                    return
                }
            }

            5 -> {
                // Any exception in the delete path, including a null composer hitting !!, is
                // logged through Timber instead of escaping the menu callback.
                try {
                    if (audioPosition < audioList.size) {
                        // The track that is currently playing must not be deleted
                        val isDeleted = if ((itemViewGroup.context as MainActivity).mainFragment?.playBucket?.imagePath != null &&
                            (itemViewGroup.context as MainActivity).mainFragment?.playBucket?.imagePath?.equals(audioList.get(audioPosition).composer)!!
                        ) {
                            (itemViewGroup.context as MainActivity).showToast(itemViewGroup.context.getString(R.string.cantDelThisSong))
                            false
                        } else {
                            (itemViewGroup.context as MainActivity).deleteMediaFile(audioPosition, audioList.get(audioPosition). composer!!)
                        }
                        // Only after a successful delete does the code broadcast to the scanner,
                        // remove the file from settings and refresh the home list at this same
                        // index.
                        if (isDeleted) {
                            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            itemViewGroup.context.sendBroadcast(scanFileIntent)
                            (iv_deviceAudioMenu.context as MainActivity).settings.deleteFile(audioList.get(audioPosition).composer!!)
                            (itemViewGroup.context as MainActivity).mainFragment?.homeFragment?.refreshItem(audioPosition)
                            // launch on Dispatchers.Main posts the library reload, so it runs
                            // after this handler returns, not inline.
                            GlobalScope.launch(Dispatchers.Main) {
                                (itemViewGroup.context as MainActivity).settings.loadLibrary(
                                    itemViewGroup.context
                                )
                            }
                            return

                        }
                    }
                } catch (ex: Exception) {
                    Timber.e(ex.toString())
                }
            }

            7 -> {
            }

            else -> {
            }

        }
    }
}
