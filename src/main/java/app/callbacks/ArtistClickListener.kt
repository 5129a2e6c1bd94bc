/*
 * Routes clicks on views of an FrmClickFragment to one of three actions, picked by a mode fixed at
 * construction. Each action reads or changes that fragment's sortMode, selectedIndex, itemState,
 * isPlaying or view model.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.DialogHelpers
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import analytics.Analytics

class ArtistClickListener : View.OnClickListener {
    private val mode: Int
    private val imgSort: AppCompatImageView?
    private val host: FrmClickFragment

    /**
     * This constructor always selects mode 1, the favourite toggle.
     */
    constructor(imageView: AppCompatImageView?, fragment: FrmClickFragment) {
        mode = 1
        imgSort = imageView
        host = fragment
    }

    constructor(host: FrmClickFragment, imageView: AppCompatImageView?, mode: Int) {
        this.mode = mode
        this.host = host
        imgSort = imageView
    }

    // 0 opens the sort menu, 1 toggles the selected song's favourite state, anything else flips the sort order
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                Analytics.logInfo()
                val fragment = host
                val activity = fragment.requireActivity()
                // Mode 0 needs a non-null imgSort, because the popup is anchored to it and opens
                // with the fragment's current mode and index.
                DialogHelpers.showRadioPopup(activity, imgSort!!, fragment.sortMode, fragment.selectedIndex, false, ThemeCallback(fragment, 2))
            }
            1 -> {
                // The floating service is cleared only when the activity's main fragment has one;
                // the view model update below runs either way.
                val service = (imgSort?.context as MainActivity).mainFragment?.floatingService

                if (service != null) {
                    val floater = (imgSort?.context as MainActivity).mainFragment?.floatingService
                    if (floater != null) FloatingLayoutService.clearFavoriteByPath(floater, host.itemState.imagePath!!)
                }
                // Stores the opposite of the current favourite flag; for example, favrtSong true
                // is stored as false for that imagePath.
                host.getViewModel().setFileStatus(host.itemState.imagePath!!, !host.itemState.favrtSong!!)
            }
            else -> {
                // Here isPlaying holds the sort direction. For example, false becomes true, which
                // is saved, shows ic_sort_reverse and re-sorts with sortTracks(sortMode, true).
                host.isPlaying = !host.isPlaying
                host.getViewModel().setSortAudioOrder(host.isPlaying)
                if (!host.isPlaying) {
                    imgSort?.setImageResource(R.drawable.ic_sort)
                } else {
                    imgSort?.setImageResource(R.drawable.ic_sort_reverse)
                }
                host.sortTracks(host.sortMode, host.isPlaying)
            }
        }
    }
}
