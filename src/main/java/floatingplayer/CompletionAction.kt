package floatingplayer

import android.media.MediaPlayer
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

/**
 * Completion of the file played as audio at position: the next item of the list follows.
 */
class CompletionAction(private val service: FloatingVideoPlayerService, private val position: Int) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        // A completion that arrives after another item was started belongs to no current item.
        if (position == service.currentIndex) {
            service.playNext()
        }
    }
}
