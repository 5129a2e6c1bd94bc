package app.activity

import app.ui.showSleepTimerNotification
import kotlinx.coroutines.CoroutineScope
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Background tasks for MainActivity; run as a coroutine block it tells that the sleep timer
 * stopped the player.
 */
class MainActivityTasksCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        showSleepTimerStopped()
    }

    suspend fun fetchAdConfig() {
        (activity.application as? KoinStart)?.run {
            fetchAdManagerRemoteConfig()
        }
    }

    suspend fun showSleepTimerStopped() {
        activity.showSleepTimerNotification("Sleep Timer is triggered, the player has stopped.")
    }
}
