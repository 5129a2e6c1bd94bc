package listeners

import android.media.MediaPlayer
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

/**
 * The floating window's video is ready: it starts at the position it was handed over with and the
 * play button shows pause.
 */
class PreparedListener(private val service: FloatingVideoPlayerService, private val kind: Int) :
    MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        val seekTo = service.seekPosition ?: 0
        if (seekTo > 0) {
            service.videoView?.seekTo(seekTo)
        }
        service.videoView?.start()
        service.playPauseIcon?.setImageResource(R.drawable.pause_cont)
    }
}
