/*
 * Routes one-argument callbacks through a single function object: the arity set at construction
 * picks the branch, and the two captures carry that branch's context. Arities 0, 1 and 4 take a
 * Boolean grant result. Arity 2 takes a fetched playlist and hands it to updateFloatingIndex on an
 * IO coroutine. Captures are cast unchecked, so each caller must pass the types its branch
 * expects.
 */
package app.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.core.AppComponent
import app.model2.PlayBucket
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

// One callback class shared by many call sites; arity selects which body runs.
class CallbackDispatcher(
    val arity: Int,
    val capture1: Any?,
    val capture2: Any?,
) : (Any?) -> Any? {
    /**
     * Arities other than 0, 1, 2 and 4, including 3, reach error and throw IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Every branch returns Unit.
        return when (arity) {
            0 -> {
                val block = capture1 as (Boolean) -> Unit
                val result = capture2 as MainActivity
                val granted = value as Boolean
                // On grant, block(true) runs first, then the sort preference is stored and the
                // intent, library and connectivity steps run in that order.
                if (granted) {
                    Analytics.appComponent.setThreadTag("Sp_permission_granted")
                    AppComponent.logEvent()
                    block(true)
                    result.settings.repository.preferences.putInt("audioSortBy", 2)
                    result.settings.setSortAudioOrder(true)
                    AppComponent.logMessage()
                    result.handleAudioIntent()
                    result.loadMediaLibrary()
                    result.startConnectivityCheck()
                } else {
                    // Denial reports false from a main-dispatcher coroutine in the activity's
                    // lifecycleScope.
                    result.lifecycleScope.launch(Dispatchers.Main) { block(false) }
                }
                Unit
            }

            1 -> {
                val intent = capture1 as Intent?
                val result = capture2 as MainActivity
                val granted = value as Boolean
                // A null intent is ignored even when granted.
                if (granted && intent != null) {
                    result.isNormalLaunch = false
                    result.handleIncomingIntent(intent)
                    val logger = Analytics.appComponent
                    KoinStart.IS_FIRST_SESSION
                    AppComponent.logInfo()
                    if (!KoinStart.IS_FIRST_SESSION) {
                        logger.setThreadTag("fo_intent_audio")
                        AppComponent.logEvent()
                    }
                }
                Unit
            }

            2 -> {
                val currentPlaylist = capture1 as ArrayList<*>
                val result = capture2 as MainActivity
                val newPlaylist = value as ArrayList<PlayBucket>?
                newPlaylist?.size
                AppComponent.logInfo()
                // Null or empty results do nothing; otherwise currentPlaylist must be non-empty,
                // since its first element is read as a PlayBucket.
                if (newPlaylist != null && newPlaylist.isNotEmpty()) {
                    val lastImagePath = (currentPlaylist[0] as PlayBucket).imagePath
                    // Stays 0 unless updateFloatingIndex finds a matching image path.
                    val idx = Ref.IntRef()
                    result.lifecycleScope.launch(Dispatchers.IO + result.backgroundScope) {
                        updateFloatingIndex(newPlaylist, result, idx, lastImagePath)
                    }
                }
                Unit
            }

            4 -> {
                val mainActivity = capture1 as MyPlayer
                val entry = capture2 as Intent
                val granted = value as Boolean
                if (granted) {
                    // Request code 25 marks this launch for the result callback.
                    mainActivity.startActivityForResult(entry, 25)
                }
                Unit
            }

            else -> error("no case for arity $arity")
        }
    }
}
