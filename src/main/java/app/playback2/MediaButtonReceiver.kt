package app.playback2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/**
 * The state lives in the companion, so every caller shares one press counter, one handler and one
 * wake lock.
 */
open class MediaButtonReceiver : BroadcastReceiver() {

    /**
     * Media buttons pressed while no session takes them arrive here; a handled press ends an
     * ordered broadcast so no other player acts on it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (instance.handleIntent(context, intent) && isOrderedBroadcast) {
            abortBroadcast()
        }
    }

    companion object {
        val instance = MediaButtonHelper()
        var lastPressTime = 0L
        var pressCount = 0
        var wakeLock: PowerManager.WakeLock? = null
        val TAG: String = MediaButtonReceiver::class.java.simpleName
        val handler = MediaHandler()
    }
}
