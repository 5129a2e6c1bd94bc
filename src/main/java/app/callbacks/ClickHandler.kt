/*
 * Handles a click in one of three ways, fixed by actionType at construction: it sends back presses
 * through the activity's back dispatcher, opens the track picker over fragment_container_id, or
 * builds a play queue. To build the queue, it turns each adapter row into a PlayBucket in the
 * fragment's shared playBuckets list and hands that list to the main fragment, starting at index
 * 0.
 */
package app.callbacks

import android.view.View
import app.model2.PlayBucket
import app.mainboard.callbacks.TrackSelectionFragment
import app.ui.addFragmentWithTransition
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * actionType 0 goes back, and 1 opens the track picker that adds songs to the playlist. Any other
 * value plays the adapter's list as a queue.
 */
class ClickHandler(
    private val listFragment: FrmClickFragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            // Going through the dispatcher lets the enabled back callback, such as
            // BackPressCallback type 1, decide how the screen closes.
            0 -> listFragment.runWhenAttached { it.onBackPressedDispatcher.onBackPressed() }
            // The MainActivity comes from the next button's view context, and the picker is added
            // with the tag selectionFragment.
            1 -> (listFragment.binding?.nextButton?.context as MainActivity).addFragmentWithTransition(
                R.id.fragment_container_id, TrackSelectionFragment(), false, "selectionFragment", "addSongsToPlaylist"
            )

            else -> with(listFragment) {
                // An empty list does nothing, which also keeps playBuckets[0] from being read when
                // there are no rows.
                if (adapter.dataList.isNotEmpty()) {
                    // The list is cleared first so that repeated clicks do not add a second copy
                    // of the queue.
                    playBuckets.clear()
                    adapter.dataList.forEach { songsModel ->
                        playBuckets.add(
                            PlayBucket(
                                title = songsModel.songName,
                                songFrom = songsModel.songAlbum,
                                imagePath = songsModel.filePath,
                                favrtSong = songsModel.favrtSong,
                                songType = songsModel.songType,
                                albumArtUrl = songsModel.albumArtUrl.toString())
                        )
                    }
                    // Both branches make the same call, so playback always begins at the first
                    // bucket.
                    if (playBuckets[0].songType?.contains("youtube") == true) {
                        (requireActivity() as MainActivity).mainFragment?.openPlayBucket(
                            0, playBuckets
                        )
                    } else (requireActivity() as MainActivity).mainFragment?.openPlayBucket(
                        0, playBuckets
                    )


                }
            }
        }
    }
}
