/*
 * When the owner is destroyed, this observer removes every view from the optional ad container and
 * then removes the observer held in observerRef from the given lifecycle owner, so that observer
 * gets no more events.
 */
package ads4

import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class AdViewCleanupObserver(
    private val container: FrameLayout?,
    private val observerRef: Ref.ObjectRef<DefaultLifecycleObserver?>,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        container?.let {
            it.removeAllViews()
        }
        observerRef.element?.let { observer ->
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
