package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.hideKeyboard

/**
 * Taps that dismiss something: kind 25 (the favourites list) hides the keyboard, kind 27 (the
 * video tabs' sort panel) hides the tapped panel, and any other kind (the back arrows of the video
 * list and the all-tracks screen) goes back.
 */
class DismissClickListener(private val owner: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            25 -> view.hideKeyboard()
            27 -> view.visibility = View.GONE
            else -> owner.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
