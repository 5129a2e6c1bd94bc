/*
 * Reacts to Media3 player events for a VideoPlayerFragment. When playback ends it moves on to the
 * adjacent video. On the first video size report it either posts a delayed DelayedPlayerTask or
 * sets fullscreen mode, depending on isCasting.
 */
package app.player

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import tracking.Analytics

class PlayerListener(
    val owner: VideoPlayerFragment
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> {
                Log.d("ExoPlayerListener", "Media is ready to play")
            }
            Player.STATE_ENDED -> {
                val am = VideoPlayerFragment.audioManager
                // Runs at each natural end of playback; errors go to onPlayerError and do not
                // advance to another video.
                owner.playAdjacentVideo(true)
                Log.d("ExoPlayerListener", "Playback complete - PLAY_ALL 1")
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Log.e("CHECK_ERROR", "Player Error")
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        // Square frames count as portrait: 1080x1920 and 1080x1080 set isPausedByUser to true,
        // while 1920x1080 sets it to false.
        val isPortrait = videoSize.width <= videoSize.height
        owner.isPausedByUser = isPortrait
        // isPlayLoading is set on the first size change and never cleared here. Later size changes
        // only update isPausedByUser.
        if (!owner.isPlayLoading) {
            owner.isPlayLoading = true
            if (!owner.isCasting) {
                owner.isCasting = true
                val task = DelayedPlayerTask(this, owner)
                owner.hideControlsTask = task
                // The posted task is also stored in hideControlsTask and runs on mainHandler after
                // 230 ms.
                owner.mainHandler.postDelayed(task, 230L)
            } else {
                Analytics.tracker.logInfo(*emptyArray())
                owner.setFullscreenMode(owner.isPausedByUser)
            }
        }
    }
}
