package musicplayer.hdvideoplayer.backgroundmusic.utils

import consent.c
import consent.f

class InitOneSignalObserver : c {
    /**
     * Acts only when the current subscription id is non-empty.
     */
    override fun onPushSubscriptionChange(state: f) {
        if (state.current.id.isNotEmpty()) {
            throw NullPointerException()
        }
    }
}
