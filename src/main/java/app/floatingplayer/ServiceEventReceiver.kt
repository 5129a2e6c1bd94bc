package app.floatingplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * The receivers of FloatingLayoutService: kind 0 the headset plug, 1 the notification buttons
 * (close, play, next, previous), 2 the screen turning on and off, 3 the volume.
 */
class ServiceEventReceiver(private val service: FloatingLayoutService, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Unplugging the headset (state 0) pauses, so the sound does not move to the
                // speaker; the sticky broadcast delivered on registration is skipped.
                if (!isInitialStickyBroadcast && intent.getIntExtra("state", -1) == 0 && service.isPlaying) {
                    service.pause()
                }
            }
            1 -> when (intent.action) {
                "play" -> if (service.isPlaying) service.pause() else service.play()
                "next" -> service.skipNext()
                "previous" -> service.skipPrevious()
                "close" -> service.closeFromNotification()
            }
            2 -> {
                // Back on screen the widgets and the notification show the current state again.
                if (intent.action == Intent.ACTION_SCREEN_ON || intent.action == Intent.ACTION_USER_PRESENT) {
                    service.updateWidgets()
                }
            }
            else -> {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                service.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            }
        }
    }
}
