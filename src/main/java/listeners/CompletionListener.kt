package listeners

import android.media.MediaPlayer
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

/**
 * The floating window's video ended: the next video of the list follows, wrapping at the end.
 */
class CompletionListener(private val service: FloatingVideoPlayerService, private val kind: Int) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        val count = service.videoCount ?: return
        service.playVideoAt(service.currentIndex + 1, count)
    }
}
