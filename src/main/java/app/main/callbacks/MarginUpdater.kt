/*
 * Applies an integer from an observed LiveData as a margin on the given ConstraintLayout params:
 * mode 0 sets the bottom margin and any other mode the top margin. Changing the params alone does
 * not move anything, so it asks the fragment's view for a new layout and skips that when the view
 * is null.
 */
package app.main.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash

class MarginUpdater(
    val params: ConstraintLayout.LayoutParams,
    val splash: OnBoardLanguageAfterSplash,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val integer = p1 as Int
        when (mode) {
            0 -> {
                params.bottomMargin = integer
                val view = splash.view
                view?.requestLayout()
            }

            else -> {
                params.topMargin = integer
                val view = splash.view
                view?.requestLayout()
            }
        }
    }
}
