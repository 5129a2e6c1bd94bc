package app.playback2

import android.content.BroadcastReceiver
import android.os.PowerManager

/**
 * The state lives in the companion, so every caller shares one press counter, one handler and one
 * wake lock.
 */
abstract class MediaButtonReceiver : BroadcastReceiver() {
    companion object {
        val instance = MediaButtonHelper()
        var lastPressTime = 0L
        var pressCount = 0
        var wakeLock: PowerManager.WakeLock? = null
        val TAG: String = MediaButtonReceiver::class.java.simpleName
        val handler = MediaHandler()
    }
}
