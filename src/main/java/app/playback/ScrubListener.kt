package app.playback

import androidx.media3.ui.TimeBar
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

class ScrubListener(private val player: MyPlayer) : TimeBar.OnScrubListener {

    /**
     * Pausing first means the seeks during the drag land without playback advancing between moves.
     */
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        player.pausePlayback()
    }
    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        // Seek to the scrubbed position
        player.player?.seekTo(position)
    }
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        // When scrubbing stops, resume playback unless a gesture seek is in progress
        if (!player.isSeekingByGesture) player.resumePlayback()
    }
}
