/*
 * Reacts to LiveData emissions for the audio player screen, with caseIndex deciding how the
 * untyped value is read. Index 0 takes the current SongsModel and fills in the title, album,
 * favorite icon and artwork. Index 1 takes a Boolean and, when it is true, subscribes a case-2
 * observer to the repository's miniPlayerSizeScale. Index 2 takes a ScaleRange and moves the seek
 * bar and time labels, and any other index takes the playing flag. Results go to the fragment's
 * binding and to shared fields (playbackHolder, pendingState, sheetDragging) that the click
 * listeners read.
 */
package app.player

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.logging.AppLog
import app.model2.ScaleRange
import app.model2.SongsModel
import app.ui.formatDuration
import java.io.File
import musicplayer.hdvideoplayer.backgroundmusic.R

/** Observer for the player's current song, playback progress and play/pause state. */
class PlayerObserver(private val fragment: AudioPlayerFragment, private val caseIndex: Int) :
    Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (caseIndex) {
            0 -> {
                val model = o as SongsModel?
                if (model != null) {
                    // SheetClickListener reads playbackHolder to toggle the favorite, so it is set
                    // before any view work that could throw.
                    this.fragment.playbackHolder = model
                    try {
                        fragment.binding?.thirdText?.text = model.songName
                        fragment.binding?.secondText?.text = model.songAlbum
                        fragment.binding?.favoriteButton?.setImageResource(
                            if (model.favrtSong == true) R.drawable.v_fvrt
                            else R.drawable.v_fvrt_outline
                        )
                        val songType = model.songType
                        val cacheStrategy = DiskCacheStrategy.AUTOMATIC
                        // For this type, filePath holds a video id that is joined into a thumbnail
                        // URL; the options button is hidden and Glide shows a placeholder while
                        // loading.
                        if (songType != null && songType == "youtube") {
                            fragment.binding?.optionsButton?.visibility = View.GONE
                            // If the activity or binding is gone, the method returns without
                            // loading any art.
                            val ctx = fragment.activity ?: return
                            val binding = fragment.binding ?: return
                            Glide.with(ctx).asBitmap()
                        .centerCrop().diskCacheStrategy(cacheStrategy)
                        .load("https://i.ytimg.com/vi/" + model.filePath + "/hqdefault.jpg")
                        .listener(ImageLoadListener(fragment, 0))
                        .placeholder(R.drawable.placeholder_icon)
                        .into(binding.albumArt)
                            return
                        }
                        if (model.songType!! == "audio") {
                            fragment.binding?.optionsButton?.visibility = View.VISIBLE
                            if (fragment.activity != null) {
                                // With 0 dp this dp-to-pixel expression gives 0 at any density,
                                // for example 0 × 2.75 + 0.5 = 0.5, which truncates to 0.
                                fragment.binding?.albumArt?.borderWidth = (0 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                                // Art is requested only when the local file exists; otherwise
                                // nothing loads and the method returns.
                                if (File(model.filePath!!).exists()) {
                                    val ctx = fragment.activity ?: return
                                    val binding = fragment.binding ?: return
                                    Glide.with(ctx).asBitmap()
                            .load(model.albumArtUrl)
                            .listener(ImageLoadListener(fragment, 1))
                            .centerCrop().error(R.drawable.placeholder_icon)
                            .diskCacheStrategy(cacheStrategy)
                            .into(binding.albumArt)
                                    return
                                }
                                return
                            }
                            return
                        }
                    } catch (ex: Exception) {
                        // Any failure, including a null songType or filePath reaching !!, is
                        // logged and ends the handling of this song.
                        Log.e("helloex", "check $ex")
                        return
                    }
                    return
                }
            }
            1 -> {
                val `val` = o as Boolean?
                if (`val` != null && `val` == true) {
                    // The observer is bound to viewLifecycleOwner, so LiveData removes it when the
                    // fragment's view is destroyed.
                    fragment.viewModel.repository.miniPlayerSizeScale.observe(
                        fragment.viewLifecycleOwner, PlayerObserver(fragment, 2)
                    )
                }
            }
            2 -> {
                val model = o as ScaleRange?
                try {
                    val binding = fragment.binding
                    val sb: ProgressBar? = binding?.seekBar
                    val ctStart: TextView? = binding?.firstText
                    val songDuration: TextView? = binding?.sixthText
                    // Updates run only while fragment.visible is false. minScale and maxScale are
                    // in seconds: with min 75 and max 240 the bar shows 75 of 240, and
                    // formatDuration receives "75000" and "240000".
                    if (!fragment.visible) {
                        fragment.pendingState = model!!.minScale!!.toInt()
                        val end: Int = model.maxScale!!.toInt()
                        sb?.max = end
                        sb?.progress = fragment.pendingState
                        ctStart?.text =
                            fragment.activity?.formatDuration((fragment.pendingState * 1000).toString())
                        songDuration?.text =
                            fragment.requireActivity().formatDuration((end * 1000).toString())

                    }
                } catch (ex: Exception) {
                    // A null range hitting !! or a detached activity in requireActivity lands
                    // here, and the rest of the update is skipped.
                    ex.toString()
                    AppLog.tree.log()
                }
            }
            else -> {
                // A true value means playing: the pause icon is shown and the next fab click
                // pauses.
                val sliderState = o as Boolean
                fragment.sheetDragging = sliderState
                AppLog.tree.log()
                if (sliderState) {
                    fragment.binding?.fabButton?.setImageResource(R.drawable.v_pause)
                } else {
                    fragment.binding?.fabButton?.setImageResource(R.drawable.v_play)
                }
            }
        }
    }
}
