/*
 * Handles the player sheet's header buttons by caseIndex: 0 goes back through the fragment, 1
 * toggles the favorite state of the song in playbackHolder, and 2 or any other index collapses the
 * bottom sheet.
 */
package app.player

import android.view.View
import app.ui.showToast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * Click listener for player sheet header buttons.
 */
class SheetClickListener(private val fragment: AudioPlayerFragment, private val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> fragment.handleBack()
            1 -> {
                val svc = fragment.floatingService
                // playbackHolder, its filePath and its favrtSong must all be non-null, as set by
                // PlayerObserver; the service call runs only when a service is bound.
                if (svc != null) FloatingLayoutService.clearFavoriteByPath(svc, fragment.playbackHolder!!.filePath!!)
                fragment.viewModel.setFileStatus(
                    fragment.playbackHolder!!.filePath!!,
                    !fragment.playbackHolder!!.favrtSong!!
                )
                // The toast follows favrtSong as read here: true shows the removal message and
                // false shows the set message.
                if (fragment.playbackHolder!!.favrtSong!!) {
                    fragment.activity?.let { c ->
                        c.showToast(fragment.getString(R.string.favrt_rem))
                    }
                } else {
                    fragment.activity?.let { c -> c.showToast(fragment.getString(R.string.favrt_set)) }
                }
            }
            2 -> fragment.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            else -> fragment.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}
