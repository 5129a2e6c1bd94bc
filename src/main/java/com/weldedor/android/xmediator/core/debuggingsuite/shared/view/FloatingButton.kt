/*
 * Shows one inflated layout as an overlay on the right edge of an activity's window, runs a click
 * callback when tapped, and removes itself. showIn inflates and adds the view, and runCloseTimeOut
 * then schedules a timed slide-out on a main-thread scope. removeView detaches the view and clears
 * the shared flag. The flag lives in the companion object, so all instances share it, and every
 * path that removes the button must reset it or no later button can appear. Activities in the
 * debugging suite package never get a button.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FloatingButton {

    private val scope = CoroutineScope(Dispatchers.Main)

    // This guarantees that we are showing only one button at a time
    companion object {
        private val showing = AtomicBoolean(false)
    }

    internal fun showIn(activity: Activity, @LayoutRes layout: Int, onClick: () -> Unit) {

        // This guarantees that we are not showing a floating button in debug suite
        if (activity.javaClass.name.startsWith("com.weldedor.android.xmediator.core.debuggingsuite")) {
            return
        }

        if (!showing.get()) {
            // The flag is raised before inflating, so a second call while a button is up adds
            // nothing; only removeView lowers it.
            showing.set(true)
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // The window's topmost view is used instead of the content frame, so the button floats
            // over everything the activity draws.
            val rootView = content.rootView as ViewGroup

            // Passing false for attachToRoot returns the inflated view itself, so the layout
            // params built below are the ones applied by addView.
            val view = LayoutInflater.from(activity).inflate(layout, rootView, false)
            view.setOnClickListener {
                onClick()
                // Removing on click clears the flag right away instead of waiting for the timeout.
                removeView(rootView, view)
            }
            view.visibility = View.INVISIBLE

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            // With vertical centring, the top margin pushes the button down; a root 2000 px tall
            // gives a 500 px margin. If the root is not laid out yet, its height is 0 and the
            // button stays centred.
            params.topMargin = rootView.height / 4
            rootView.addView(view, params)
            view.visibility = View.VISIBLE

            // The countdown starts as soon as the button is added.
            runCloseTimeOut(rootView, view)
        }
    }

    private fun animate(
        activity: Activity,
        rootView: ViewGroup,
        view: View
    ) {
        scope.launch {
            ObjectAnimator.ofFloat(view, "translationX", dpToPx(activity, 88), 0f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        runCloseTimeOut(rootView, view)
                    }
                })
                start()
            }
        }
    }

    /**
     * The result is rounded to whole pixels; for example, 88 dp at density 2.75 gives 242.0.
     */
    private fun dpToPx(activity: Activity, dp: Int): Float =
        (dp * activity.resources.displayMetrics.density).roundToInt().toFloat()

    private fun removeView(rootView: ViewGroup, view: View) {
        rootView.removeView(view)
        // Resetting the flag here lets the next showIn call display a new button.
        showing.set(false)
    }

    // Slides the button out after a few seconds and then removes it
    private fun runCloseTimeOut(rootView: ViewGroup, view: View) {
        scope.launch {
            delay(5000L)
            // The width is read after the delay, when layout has run. Since the view sits at the
            // right edge, moving it by its own width takes it fully off screen.
            ObjectAnimator.ofFloat(view, "translationX", 0f, view.width.toFloat()).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        removeView(rootView, view)
                    }
                })
                start()
            }
        }
    }
}
