/*
 * Reacts to animator start and end events for one of several owners, chosen by the kind given at
 * construction. The target is cast to the owner type for that kind, so a mismatched pair throws
 * ClassCastException when the callback fires. On end, kinds 0, 2, 4 and the default clear a
 * reference their owner keeps to an animator. Kind 1 instead refreshes a ToggleDelegate and starts
 * its next animator, and kind 3 runs a holder's end callback. Only kind 4 reacts on start.
 */
package app.animation

import adapters.AdapterInfo
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import animators.AnimatorHolder
import app.tasks.ToggleDelegate
import artwork.ArtworkFragment
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior

class AnimationListenerAdapter(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val behavior = target as HideBottomViewOnScrollBehavior<*>
                behavior.h = null
            }
            1 -> {
                val delegate = target as ToggleDelegate
                // refreshState runs before nextAnimator.start(), so the next animation in the
                // chain starts after the delegate has been refreshed.
                delegate.refreshState()
                delegate.nextAnimator.start()
            }
            2 -> {
                val behavior = target as ExpandableTransformationBehavior
                behavior.b_3 = null
            }
            3 -> {
                val holder = target as AnimatorHolder
                super.onAnimationEnd(animation)
                holder.onEnd.invoke()
            }
            4 -> {
                val fragment = target as ArtworkFragment
                fragment.animationState = 0
                fragment.runningAnimator = null
            }
            else -> {
                val info = target as AdapterInfo
                // Only clear the reference if it still points at the animator that just ended
                if (info.runningAnimator === animation) {
                    info.runningAnimator = null
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            4 -> {
                val fragment = target as ArtworkFragment
                fragment.targetView.setInternalVisibility(0, false)
                // State 2 and the stored animator are set here, and the end branch for kind 4
                // resets them to 0 and null.
                fragment.animationState = 2
                fragment.runningAnimator = animation
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
