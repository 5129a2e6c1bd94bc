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
     * Both modes launch LoadThumbnailCoroutine on Main with viewModelHolder in player's
     * lifecycleScope, so it is cancelled with the fragment.
     */
    override operator fun invoke(activity: Any?) {
        when (mode) {
            0 -> {
                activity as MainActivity
                // This only catches failures thrown while launching; exceptions inside the
                // coroutine do not reach this catch.
                try {
                    player.lifecycleScope.launch(
                        Dispatchers.Main + player.viewModelHolder,
                        block = LoadThumbnailCoroutine(
                            player,
                            activity,
                            bitmap,
                            null,
                            0
                        )
                    )
                } catch (e: Exception) {
                    Analytics.logger.logInfo()
                }
            }

            else -> {
                activity as MainActivity
                player.lifecycleScope.launch(
                    Dispatchers.Main + player.viewModelHolder,
                    block = LoadThumbnailCoroutine(
                        player,
                        activity,
                        bitmap,
                        null,
                        1
                    )
                )
            }
        }
    }
}
