package app.floatingplayer

import android.os.Handler
import android.os.Looper
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import java.util.TimerTask

/**
 * Runs on the service's timer thread once a second and hands the tick to the main thread, where
 * the player may be read.
 */
class PlaybackTickTask(private val service: FloatingLayoutService) : TimerTask() {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun run() {
        mainHandler.post { service.onPlaybackTick() }
    }
}
