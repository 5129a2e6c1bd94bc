/*
 * Runs the delayed multi-press decision that MediaButtonHelper queues: message 2 carries the press
 * count in arg1 and the Context in obj. One, two or three presses start the service with
 * toggle-pause, skip or rewind.
 */
package app.playback2

import android.content.Context
import android.os.Handler
import android.os.Message

class MediaHandler : Handler() {
    override fun handleMessage(msg: Message) {
        val command: String?
        when (msg.what) {
            2 -> {
                when (msg.arg1) {
                    1 -> command = "musicplayer.hdvideoplayer.backgroundmusic" + ".togglepause"
                    2 -> command = "musicplayer.hdvideoplayer.backgroundmusic" + ".skip"
                    3 -> command = "musicplayer.hdvideoplayer.backgroundmusic" + ".rewind"
                    else -> command = null
                }
                if (command != null) {
                    MediaButtonReceiver.instance.startService(msg.obj as Context, command)
                }
            }
        }
        // Runs after every message, so the wake lock is released once no press message is pending.
        MediaButtonReceiver.instance.releaseWakeLockIfHandlerIdle()
    }
}
