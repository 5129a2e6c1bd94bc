/*
 * Handles theme, sort and back-navigation actions for a fragment through one callable chosen by
 * action. Action 0 closes other fragments and action 1 applies a theme index to the app bar, next
 * button and container. Action 2 stores a sort mode and re-sorts. Every other number handles back
 * by collapsing an expanded menu sheet or, failing that, closing the current child fragment.
 */
package app.callbacks

import app.ui.ThemeUtils
import app.ui.closeOtherFragmentsAnimation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

// Runs one of the fragment's callbacks, selected by [action].
class ThemeCallback(
    private val owner: FrmClickFragment,
    private val action: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (action) {
0 -> { p1 as MainActivity; owner.closeOtherFragmentsAnimation(p1) }
1 -> {
                p1 as Int
                // The index is stored even when no activity is attached; in that case only the app
                // bar background is skipped, and the button and container are still themed.
                owner.selectedIndex = p1
                owner.activity?.let { activity ->
                    ThemeUtils.getMainThemeDrawableId(p1, activity)
                        .also { backgroundGradientDrawable ->
                            owner.binding?.appBarLayout?.setBackgroundResource(
                                backgroundGradientDrawable
                            )
                        }
                }
                owner.binding?.nextButton?.let { ThemeUtils.setGradientBackground(it, p1) }
                owner.binding?.containerLayout?.let { ThemeUtils.setOvalGradientBackground(it, p1) }
            }
2 -> {p1 as Int
                // sortMode is saved first and then read back as the sort argument, with isPlaying
                // passed through unchanged.
                owner.sortMode = p1
                owner.sortTracks(owner.sortMode,owner.isPlaying)
            }
        else -> {
                // Collapse the expanded bottom sheet first, otherwise close the current child fragment
                val activity = p1 as MainActivity
                val mainFragment = activity.mainFragment
                val isMainFragment =
                    mainFragment?.menuBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
                // A null mainFragment or menuBehavior, or a sheet that is not expanded, falls
                // through to closing currentFragment; if that is null too, nothing happens.
                if (mainFragment != null && mainFragment.menuBehavior != null && isMainFragment) {
                    mainFragment.menuBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    owner.currentFragment?.closeOtherFragmentsAnimation(p1)
                }
            }

        }
    }
}
