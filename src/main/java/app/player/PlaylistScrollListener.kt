/*
 * Plays tracks from the playlist carousel and reacts to item selection. seekBarTracking works as a
 * two-step flag: a page-change callback with state 2 sets it, and the next callback clears it,
 * playing that page's index only if its state is 0. Selecting an item restores the playlist on the
 * floating service, queues PlayerActionFunction case 1 and sets the bottom sheet state.
 */
package app.player

import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppComponent
import app.model2.PlayBucket
import app.carousel.ScrollListener
import app.ui.OnViewIndexListener
import app.ui.runWhenAttached

class PlaylistScrollListener(val host: AudioPlayerFragment) : ScrollListener, OnViewIndexListener {

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        // intentionally empty
    }

    override fun onPageChanged(recyclerView: RecyclerView, state: Int, oldIndex: Int, bucket: PlayBucket?) {
        if (host.seekBarTracking) {
            if (state == 0) {
                val tracked = host.selectedPosition
                // selectedPosition holds the last index handled, so a repeat of the same index is
                // ignored. It is updated even when the debounce skips playback.
                if (tracked == null || tracked != oldIndex) {
                    host.selectedPosition = Integer.valueOf(oldIndex)
                    AppComponent.logInfo(*arrayOfNulls<Any>(0))
                    Log.e("TAG", "onScrollStateChanged: " + state + " : " + oldIndex + " : " + bucket)
                    val service = host.floatingService
                    if (service != null) {
                        val now = SystemClock.elapsedRealtime()
                        // Worked example: with seekDebounceMs 500 and lastActionTime 10,000, a
                        // change at 10,300 is dropped, while one at 10,600 plays the index and
                        // moves lastActionTime to about 10,600.
                        if (now - service.lastActionTime < service.seekDebounceMs) {
                            // debounced – do nothing
                        } else {
                            service.lastActionTime = SystemClock.elapsedRealtime()
                            service.currentIndex = oldIndex
                            service.playSongAt(oldIndex)
                        }
                    }
                }
            }
            host.seekBarTracking = false
        }
        // This check runs after the flag is cleared above, so a state 2 callback re-arms the flag
        // even when it ends a tracked cycle.
        if (state == 2) {
            host.seekBarTracking = true
        }
    }

    override fun onSelected(v: View, bucket: Int) {
        val service = host.floatingService
        if (service != null) {
            // Passes the chosen index together with the full bucket size. A service with no
            // playBucket throws here.
            service.restorePlaylist(bucket, service.playBucket!!.size)
        }
        // The bottom sheet state is set both by the queued action and directly on the next line,
        // so the direct assignment still runs if the host is not yet attached.
        host.runWhenAttached { PlayerActionFunction(1)(it) }
        host.bottomSheetBehavior?.state = 4
    }
}
