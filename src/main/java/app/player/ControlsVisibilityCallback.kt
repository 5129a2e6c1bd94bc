/*
 * Shows or hides an overlay view as a bottom sheet changes state, and toggles whether the given
 * layout takes clicks and focus. Mode 0 expects an AudioPlayerFragment2 and any other mode an
 * AudioPlayerFragment. Both branches handle each state the same way and differ only in how the
 * fade-in is started. Settling and any state not listed leave everything unchanged.
 */
package app.player

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.runWhenAttached

class ControlsVisibilityCallback(
    val layout: ConstraintLayout,
    val fragment: Fragment,
    val view: View?,
    val mode: Int
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The fragment cast inside each branch throws ClassCastException if mode does not match
        // the fragment's type.
        when (mode) {
            0 -> {
                when (newState) {
                    // State 1 is BottomSheetBehavior.STATE_DRAGGING: the view hides as soon as a
                    // drag begins, but the layout keeps its clickability until the sheet settles
                    // into a state.
                    1 -> {
                        view?.visibility = View.GONE
                    }
                    // States 4 and 5 are STATE_COLLAPSED and STATE_HIDDEN, and both are handled
                    // alike.
                    4 -> {
                        layout.isClickable = false
                        layout.isFocusable = false
                        view?.visibility = View.GONE
                    }
                    5 -> {
                        layout.isClickable = false
                        layout.isFocusable = false
                        view?.visibility = View.GONE
                    }
                    // State 3 is STATE_EXPANDED, the only state that makes the layout clickable
                    // again and brings the view back with a fade.
                    3 -> {
                        layout.isClickable = true
                        layout.isFocusable = true
                        // In mode 0 the view is not shown directly. The fade-in is handed to
                        // runWhenAttached with this fragment.
                        val audioFragment = (fragment as AudioPlayerFragment2)
                        audioFragment.runWhenAttached {
                            view?.startAnimation(AnimationUtils.loadAnimation(it, android.R.anim.fade_in))
                            view?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            else -> {
                when (newState) {
                    1 -> {
                        view?.visibility = View.GONE
                    }
                    4 -> {
                        layout.isClickable = false
                        layout.isFocusable = false
                        view?.visibility = View.GONE
                    }
                    5 -> {
                        layout.isClickable = false
                        layout.isFocusable = false
                        view?.visibility = View.GONE
                    }
                    3 -> {
                        layout.isClickable = true
                        layout.isFocusable = true
                        val audioFragment = fragment as AudioPlayerFragment
                        // requireContext throws if the fragment is detached when the sheet
                        // expands.
                        val ctx = audioFragment.requireContext()
                        val anim = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in)
                        view?.startAnimation(anim)
                        view?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
