package helpers

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Shows again the option and divider that a call may have hidden, once the menu sheet is
 * collapsed, so the next opening starts from the full menu.
 */
class MenuSheetStateCallback(private val option: View?, private val divider: View?) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            option?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
