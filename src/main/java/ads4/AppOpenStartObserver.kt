/*
 * On the owner's onStart, kind 0 passes a CoroutineTask built from the target AppOpenPresenter to
 * ij.e0_2.G. Any other kind casts target to ij.l_2 and calls resumeWith with a successful Unit.
 */
package ads4

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.CoroutineTask

@Suppress("UNCHECKED_CAST")
class AppOpenStartObserver(val target: Any, val kind: Int) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                super.onStart(owner)
                ij.e0_2.G(
                    ij.e0_2.b(oj.e_2.c),
                    null,
                    null,
                    CoroutineTask(target as AppOpenPresenter, null, 6),
                    3
                )
            }
            else -> (target as ij.l_2<Unit>).resumeWith(Result.success(Unit))
        }
    }
}
