/*
 * Records whether the video is portrait on each size change and adjusts screen orientation once
 * per cleared isPlayerReleased flag. The first time, isFlagSet is false, so the orientation step
 * is deferred 230 ms through PlayerTask. That task reads isPendingAction when it runs.
 */
package app.playback

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

class PlayerSizeListener(private val player: MyPlayer) : Player.Listener {

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        // Square video counts as portrait: 1080x1080 gives true, 1920x1080 gives false.
        val isVideoPortrait = videoSize.width <= videoSize.height
        player.isPendingAction = isVideoPortrait
        if (!player.isPlayerReleased) {
            player.isPlayerReleased = true
            if (player.isFlagSet) {
                player.setScreenOrientation(
                    isVideoPortrait,
                )
            } else {
                player.isFlagSet = true
                val hideControlsTask = PlayerTask(this, player)
                player.hideControlsTask = hideControlsTask
                player.mainHandler.postDelayed(hideControlsTask, 230L)
            }
        }
    }
}
