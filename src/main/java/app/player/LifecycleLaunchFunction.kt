package app.player

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.activity.CoroutineTask
import app.media.tasks.MediaTaskCoroutine
import app.threadcontext.IoDispatcherHolder
import dispatch.CoroutineLauncher
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Both actions run their task on the IO dispatcher combined with executorHolder, in the fragment's
 * lifecycleScope. That scope is cancelled when the fragment's lifecycle is destroyed.
 */
class LifecycleLaunchFunction(
    val fragment: AudioPlayerFragment,
    val bitmap: Bitmap,
    val action: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                // p1 is only cast here; the task receives the fragment and bitmap.
                p1 as MainActivity
                CoroutineLauncher.launch(
                    fragment.lifecycleScope,
                    IoDispatcherHolder.dispatcher.plus(fragment.executorHolder),
                    null,
                    CoroutineTask(fragment, bitmap, null, 21),
                    2
                )
                return Unit
            }
            else -> {
                val activity = p1 as MainActivity
                val holder = fragment.binding
                // Nothing is launched while binding is null.
                if (holder != null) {
                    CoroutineLauncher.launch(fragment.lifecycleScope, IoDispatcherHolder.dispatcher.plus(fragment.executorHolder), null, MediaTaskCoroutine(activity, bitmap, holder, null, 10), 2)
                }
                return Unit
            }
        }
    }
}
