package callbacks

import com.google.android.material.bottomsheet.BottomSheetBehavior
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment

/**
 * The options menu sheet of the main screen: a chosen option goes to the caller's callback, and
 * the sheet collapses afterwards unless it was opened to stay.
 */
class MenuSheetCallback(
    val fragment: MainFragment,
    val alternateTitle: Boolean,
    val callback: Function1<*, *>,
    val closeAfterClick: Boolean
) {
    @Suppress("UNCHECKED_CAST")
    fun onOptionSelected(index: Int) {
        (callback as Function1<Any?, Any?>).invoke(index)
        if (closeAfterClick) fragment.menuBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
