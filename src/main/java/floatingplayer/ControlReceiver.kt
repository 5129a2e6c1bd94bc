package floatingplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

/**
 * The receivers of FloatingVideoPlayerService: kind 0 the headset plug, 1 the notification buttons
 * (close_video, play_video, next_video, previous_video).
 */
class ControlReceiver(private val service: FloatingVideoPlayerService, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Unplugging the headset (state 0) pauses; the sticky broadcast delivered on
                // registration is skipped.
                if (!isInitialStickyBroadcast && intent.getIntExtra("state", -1) == 0) {
                    if (service.mediaPlayer?.isPlaying == true) service.togglePlayback()
                    service.videoView?.pause()
                }
            }
            else -> when (intent.action) {
                "play_video" -> service.togglePlayback()
                "next_video" -> service.playNext()
                "previous_video" -> service.playPrevious()
                "close_video" -> service.stopSelf()
            }
        }
    }
}
