package app.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.carousel.ScrollListener
import app.dispatch.MenuActionHandler
import app.model2.PlayBucket
import app.ui.OnViewIndexListener
import app.ui.runWhenAttached

/**
 * Connects carousel events to playback. Each page change reschedules a native ad request and may
 * switch songs, with isPaused acting as a one-shot flag that a dx of 2 sets and the next page
 * change clears. Selecting an item restores the playlist at that position.
 */
class CarouselScrollListener(private val player: AudioPlayerFragment2) : ScrollListener, OnViewIndexListener {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onPageChanged(recyclerView: RecyclerView, dx: Int, lastPos: Int, item: PlayBucket?) {
        Analytics.logger.logInfo()
        // Replacing the handler cancels any pending request, so the ad is requested only 2000 ms
        // after the last page change.
        player.uiHandler?.removeCallbacksAndMessages(null)
        player.uiHandler = Handler(Looper.getMainLooper())
        player.uiHandler?.postDelayed({
            player.requestNativeAd()
        }, 2000L)
        // Only a state change that follows a settling scroll switches the song
        if (player.isPaused) {
            if (dx == 0) {
                if (player.selectedOrientation == null || player.selectedOrientation != lastPos) {
                    // The position is recorded before the debounce check, so a switch dropped by
                    // the debounce is not retried for the same position.
                    player.selectedOrientation = lastPos
                    player.floatingService?.let {
                        // Calls that arrive less than seekDebounceMs after lastActionTime are
                        // ignored.
                        if (SystemClock.elapsedRealtime() - it.lastActionTime >= it.seekDebounceMs) {
                            it.lastActionTime = SystemClock.elapsedRealtime()
                            it.currentIndex = lastPos
                            it.playSongAt(lastPos)
                        }
                    }
                    player.imageCarousel?.setShowNavigationButtons(false)
                }
            }
            player.isPaused = false
        }
        // This sets the flag for the next call only, because the block above clears it on every
        // following page change.
        if (dx == 2) player.isPaused = true
    }

    override fun onSelected(item: View?, position: Int) {
        player.isShowingAd = false
        player.imageCarousel?.setShowNavigationButtons(false)
        player.floatingService?.let {
            // The !! throws if the service has no playBucket.
            it.restorePlaylist(position, it.playBucket!!.size)
        }
        // isPaused is reset 50 ms later rather than immediately.
        Handler(Looper.getMainLooper()).postDelayed({
            player.isPaused = false
        }, 50)
        player.runWhenAttached { MenuActionHandler(27)(it) }
        player.bottomSheet?.state = 4
    }
}
