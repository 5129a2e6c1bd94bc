package app.floatingplayer

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * A playback step posted to the service's main handler; kind 0 (a shake of the phone) goes to the
 * next track.
 */
class PlaybackRunnable(private val service: FloatingLayoutService, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> service.skipNext()
        }
    }
}
