/*
 * Runs as a callback that receives the MainActivity and queues one blur of the given bitmap, with
 * radius 4 and deferred set, onto the fragment's background image. Any argument that is not a
 * MainActivity throws when cast.
 */
package app.player

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import blur.BlurRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Both actions blur the cover into the player's background (the blur itself runs off the main
 * thread), with executorHolder, in the fragment's lifecycleScope. That scope is cancelled when the
 * fragment's lifecycle is destroyed.
 */
class LifecycleLaunchFunction(
    val fragment: AudioPlayerFragment,
    val bitmap: Bitmap,
    val action: Int
) : Function1<Any?, Any?> {

    /**
     * Action 0 and every other value take the same steps. If the binding is missing, nothing is
     * launched and Unit is still returned.
     */
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                val activity = p1 as MainActivity
                // The binding is read before launching, so the coroutine writes into the view
                // holder that existed at call time, not whatever binding the fragment has when the
                // coroutine runs.
                val holder = fragment.binding ?: return Unit
                fragment.lifecycleScope.launch(Dispatchers.Main + fragment.executorHolder) {
                    val request = BlurRequest.with(activity)
                    request.source = bitmap
                    request.radius = 4f
                    request.deferred = true
                    request.applyTo(holder.backgroundImage)
                }
                return Unit
            }
            else -> {
                val activity = p1 as MainActivity
                // Same null check as above, written as an if instead of an early return.
                val holder = fragment.binding
                if (holder != null) {
                    fragment.lifecycleScope.launch(Dispatchers.Main + fragment.executorHolder) {
                        val request = BlurRequest.with(activity)
                        request.source = bitmap
                        request.radius = 4f
                        request.deferred = true
                        request.applyTo(holder.backgroundImage)
                    }
                }
                return Unit
            }
        }
    }
}
