package app.playback

import app.player.AudioPlayerFragment2
import app.player.PlayerCallback
import app.ui.runWhenAttached
import blur.BlurRequest
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

/**
 * Runs one startup action chosen by kind (kinds 1-3, 5 and 6, which nothing creates, were other
 * versions' ad, cache and consent lambdas and are dropped). target must be the type that branch casts to, or the
 * cast throws ClassCastException.
 */
class StartupTask(
    private val kind: Int,
    private val target: Any
) {
    /**
     * Returns the blurred bitmap for kind 4 and Unit for every other kind.
     */
    fun run(): Any? {
        when (kind) {
            0 -> {
                val player = target as MyPlayer
                // The player is created only when a pending uri exists, and before the controls
                // are set up.
                player.pendingUri?.let { uri -> player.createPlayer(uri) }
                player.run {
                    hideNavButtons()
                    setupControls()
                }
            }
            4 -> {
                val request = target as BlurRequest

                return request.blurBitmap()
            }
            else -> {
                val fragment = target as AudioPlayerFragment2
                run {
                    // With no attached activity or window, clearing the flag is skipped, but the
                    // callback is still queued.
                    fragment.activity?.window?.clearFlags(512)
                    fragment.runWhenAttached(PlayerCallback(fragment, 5))
                }
            }
        }
        return Unit
    }
}
