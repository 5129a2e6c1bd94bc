/*
 * Ties an animator held in a shared reference to an activity's lifecycle. The animator pauses and
 * resumes with the screen. On destroy it drops its update listeners and the shared state box is
 * cleared.
 */
package ads4

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import animation.AnimatorHolder
import com.hm.admanagerx.isInterAdShow
import kotlin.jvm.internal.Ref

class AnimatorLifecycleObserver(
    val elementRef: Ref.ObjectRef<AnimatorHolder?>,
    val activity: AppCompatActivity,
    val stateRef: Ref.ObjectRef<Any?>,
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        elementRef.element?.animator?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        elementRef.element?.animator?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        activity.isInterAdShow(false)
        elementRef.element?.animator?.removeAllUpdateListeners()
        // Clearing stateRef lets any code sharing this box see null after destroy.
        stateRef.element = null
    }
}
