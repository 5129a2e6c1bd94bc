/*
 * Turns media button key events into commands sent to FloatingLayoutService. Skip, previous, stop,
 * pause and play keys start the service at once. Headset-hook and play-pause presses are counted,
 * so that double and triple presses become skip and rewind. The press count, last press time, wake
 * lock and delayed-message handler are static state in MediaButtonReceiver's companion, so every
 * helper shares them. A counted press queues message 2 on that handler under a partial wake lock,
 * and MediaHandler drops the lock once no such message is left.
 */
package app.playback2

import android.content.Context
import android.content.Intent
import android.os.Message
import android.os.PowerManager
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

class MediaButtonHelper internal constructor() {
    /**
     * Plain startService can throw IllegalStateException when the platform refuses a background
     * start; the same intent is then sent as a foreground-service start.
     */
    fun startService(context: Context, command: String?) {
        val intent = Intent(context, FloatingLayoutService::class.java).setAction(command)
        try {
            context.startService(intent)
        } catch (ignored: IllegalStateException) {
            ContextCompat.startForegroundService(context, intent)
        }
    }


    fun getTAG(): String {
        return MediaButtonReceiver.TAG
    }

    private fun acquireWakeLockAndSendMessage(context: Context, msg: Message, delay: Long) {
        if (MediaButtonReceiver.wakeLock == null) {
            val powerManager = context.applicationContext.getSystemService(
                Context.POWER_SERVICE) as PowerManager
            MediaButtonReceiver.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RetroMusicApp:Wakelock headset button")
            // Not reference counted, so repeated acquires during a burst of presses keep one hold
            // that a single release ends.
            MediaButtonReceiver.wakeLock!!.setReferenceCounted(false)
        }
        // Make sure we don't indefinitely hold the wake lock under any circumstances
        // Let it go after 10 seconds.
        MediaButtonReceiver.wakeLock!!.acquire(10000)
        MediaButtonReceiver.handler.sendMessageDelayed(msg, delay)
    }

    fun releaseWakeLockIfHandlerIdle() {
        // A later press may already have queued a newer count message; holding the lock until that
        // message runs keeps the device awake until it fires.
        if (MediaButtonReceiver.handler.hasMessages(2)) {
            return
        }
        if (MediaButtonReceiver.wakeLock != null) {
            MediaButtonReceiver.wakeLock!!.release()
            MediaButtonReceiver.wakeLock = null
        }
    }

    fun handleIntent(context: Context, intent: Intent): Boolean {
        val intentAction = intent.action
        var command: String? = null
        if ((Intent.ACTION_MEDIA_BUTTON == intentAction)) {
            val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                ?: // No reason to continue with a null KeyEvent
                return false
            val keyCode = event.keyCode
            val action: Int = event.action
            val eventTime =
                if (event.eventTime != 0L) event.eventTime else System.currentTimeMillis()
            when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_NEXT -> command =
                    ("musicplayer.hdvideoplayer.backgroundmusic" + ".skip")
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> command =
                    ("musicplayer.hdvideoplayer.backgroundmusic" + ".rewind")
                KeyEvent.KEYCODE_MEDIA_STOP -> command =
                    ("musicplayer.hdvideoplayer.backgroundmusic" + ".stop")
                KeyEvent.KEYCODE_MEDIA_PAUSE -> command =
                    ("musicplayer.hdvideoplayer.backgroundmusic" + ".pause")
                KeyEvent.KEYCODE_MEDIA_PLAY -> command =
                    ("musicplayer.hdvideoplayer.backgroundmusic" + ".play")
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> command =
                    ("musicplayer.hdvideoplayer.backgroundmusic" + ".togglepause")
                KeyEvent.KEYCODE_HEADSETHOOK -> command =
                    ("musicplayer.hdvideoplayer.backgroundmusic" + ".togglepause")
            }
            // Only the first key-down of a press is handled; key-ups, auto-repeats of a held key
            // and unmapped keys fall through and return false.
            if (command != null && action == KeyEvent.ACTION_DOWN) {
                if ((event.repeatCount == 0)) { // Handle key press (not a long press)
                    if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                        // Presses within 400 ms of each other are counted as one multi-click
                        if (eventTime - MediaButtonReceiver.lastPressTime >= 400) {
                            MediaButtonReceiver.pressCount = 0
                        }
                        MediaButtonReceiver.pressCount++
                        MediaButtonReceiver.handler.removeMessages(2)
                        // The message for the previous count is removed first, so only the last
                        // press of a burst acts. Example: presses 200 ms apart give counts 1 then
                        // 2, and the count-2 message fires 400 ms after the second press, which
                        // MediaHandler turns into skip.
                        val msg = MediaButtonReceiver.handler.obtainMessage(
                            2, MediaButtonReceiver.pressCount, 0,
                            context)
                        // A third press acts at once: the delay is 0 and the count is reset for
                        // the next burst, while the message already holds arg1 3, which
                        // MediaHandler turns into rewind.
                        val delay: Long = if (MediaButtonReceiver.pressCount >= 3) {
                            0
                        } else {
                            400
                        }
                        if (MediaButtonReceiver.pressCount >= 3) {
                            MediaButtonReceiver.pressCount = 0
                        }
                        MediaButtonReceiver.lastPressTime = eventTime
                        acquireWakeLockAndSendMessage(context, msg, delay)
                    } else {
                        // Keys other than headset hook and play-pause need no counting and start
                        // the service right away.
                        startService(context, command)
                    }
                    return true
                }
            }
        }
        return false
    }
}
