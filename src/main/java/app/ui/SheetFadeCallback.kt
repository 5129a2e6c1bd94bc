/*
 * Shows or hides a target view as a bottom sheet settles. Collapsing hides it, and expanding fades
 * it in and makes it visible. Sliding does nothing, and a null target is skipped.
 */
package app.ui

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetFadeCallback(
    private val layout: ConstraintLayout?,
    private val target: View?,
) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Hides the target at once, with no animation, whatever sheet is passed.
     */
    fun a(bottomSheet: View) {
        val view = target
        if (view != null) {
            view.visibility = View.GONE
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val view = target
        // Other states, such as dragging, settling or hidden, leave the target as it is.
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (view != null) {
                    view.visibility = View.GONE
                }
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                val context = layout?.context
                val fadeAnim =
                    AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
                if (view != null) {
                    view.startAnimation(fadeAnim)
                }
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }
}
