/*
 * Receives OneSignal push subscription changes and writes a debug log line only when the new
 * subscription id is non-empty; changes to an empty id are ignored silently.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import android.util.Log
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState

class InitOneSignalObserver : IPushSubscriptionObserver {
    override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
        if (state.current.id.isNotEmpty()) {
            Log.d("InitOneSignalObserver", "Push subscription changed")
        }
    }
}
