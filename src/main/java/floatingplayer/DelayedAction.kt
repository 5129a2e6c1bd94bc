package floatingplayer

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

/**
 * Kind 0 hides the window's controls once the hide timer runs out; kind 1 starts playing the list
 * as audio (the audio mode posts it a second after the launch).
 */
class DelayedAction(private val service: FloatingVideoPlayerService, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> service.hideViews()
            else -> FloatingVideoPlayerService.initialize(service)
        }
    }
}
