/*
 * Forwards the bitmap and activity to LoadThumbnailCoroutine, running it in thumbnail mode 0 when
 * this callback's mode is 0 and in mode 1 for any other value.
 */
package app.player

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class BitmapCallback(
    private val player: AudioPlayerFragment2,
    private val bitmap: Bitmap?,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * Both modes launch LoadThumbnailCoroutine on Main with the player's exceptionHandler in player's
     * lifecycleScope, so it is cancelled with the fragment.
     */
    override operator fun invoke(activity: Any?) {
        when (mode) {
            0 -> {
                activity as MainActivity
                // The try only guards the launch call itself, because failures inside the
                // coroutine reach exceptionHandler rather than this catch.
                try {
                    player.lifecycleScope.launch(Dispatchers.Main + player.exceptionHandler) {
                        // A null bitmap returns from the launch block, so no thumbnail is loaded.
                        LoadThumbnailCoroutine(player, activity, bitmap ?: return@launch, 0).run()
                    }
                } catch (e: Exception) {
                    Analytics.logger.logInfo()
                }
            }

            else -> {
                activity as MainActivity
                // Unlike mode 0, an exception thrown by this launch call is not caught here.
                player.lifecycleScope.launch(Dispatchers.Main + player.exceptionHandler) {
                    LoadThumbnailCoroutine(player, activity, bitmap ?: return@launch, 1).run()
                }
            }
        }
    }
}
