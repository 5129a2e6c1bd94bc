/*
 * A single function object whose action is chosen by kind. Kind 0 registers a back-press handler,
 * 1 runs the close animation, and 2 stores a new sort type and re-sorts. Any other kind first
 * collapses an expanded menu sheet, or else closes the other fragments from the active fragment.
 * The argument must be a MainActivity, or an Int for kind 2, or the cast throws.
 */
package app.tasks2

import app.callbacks.BackPressHandler
import app.ui.closeOtherFragmentsAnimation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class DashboardCallback(val owner: VideoListFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val dashboardActivity = p1 as MainActivity
                // Tied to the view lifecycle owner, the callback is removed when the fragment's
                // view is destroyed.
                dashboardActivity.onBackPressedDispatcher.addCallback(
                    owner.viewLifecycleOwner,
                    BackPressHandler(dashboardActivity, owner)
                )
            }
            1 -> {
                val dashboardActivity = p1 as MainActivity
                owner.closeOtherFragmentsAnimation(dashboardActivity)
            }
            2 -> {
                val sortType = p1 as Int
                // sortBy is saved before sorting so that later sorts keep using the chosen type.
                owner.sortBy = sortType
                owner.sortVideos(owner.sortBy, owner.sortAscending)
            }
            else -> {
                val dashboardActivity = p1 as MainActivity
                val mainFragment = dashboardActivity.mainFragment
                if (mainFragment?.menuBehavior != null) {
                    val sheetBehavior = mainFragment.menuBehavior
                    if (sheetBehavior != null && sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        // Returning here means a back press that collapses the sheet does not also
                        // close fragments.
                        return
                    }
                }
                val fragmentItem = owner.activeFragment
                if (fragmentItem != null) {
                    fragmentItem.closeOtherFragmentsAnimation(dashboardActivity)
                }
            }
        }
    }
}
