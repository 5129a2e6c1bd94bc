/*
 * A single-argument callback bound to an AlbumClickFragment, where mode decides both how p1 is
 * cast and what is done. p1 is a MainActivity for modes 0, 3, 4 and the fallback, and an Int for
 * modes 1 and 2. Mode 3 and the fallback do the same thing: they close the owner with the
 * closeOtherFragmentsAnimation extension.
 */
package app.callbacks

import app.ui.ThemeUtils
import app.ui.closeOtherFragmentsAnimation
import app.ui.showToast
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MainActivityAction(
    private val owner: AlbumClickFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val activity = p1 as MainActivity
                // Passing the view lifecycle owner means the callback is removed when the
                // fragment's view is destroyed, so it does not outlive the view.
                activity.onBackPressedDispatcher.addCallback(owner.viewLifecycleOwner, BackPressCallback(owner, 0))
            }
            1 -> {
                val themePosition = p1 as Int
                // The index is stored even when the fragment is detached; only the background
                // change is skipped.
                owner.selectedAlbumIndex = themePosition
                val context = owner.activity
                if (context != null) {
                    val backgroundResource = ThemeUtils.getMainThemeDrawableId(themePosition, context)
                    owner.binding?.emptyLayout?.setBackgroundResource(backgroundResource)
                }
            }
            2 -> {
                val sortingStatus = p1 as Int
                owner.sortMode = sortingStatus
                // The stored isGridLayout flag is passed as the second sortTracks argument.
                owner.sortTracks(sortingStatus, owner.isGridLayout)
            }
            3 -> {
                val activity = p1 as MainActivity
                owner.closeOtherFragmentsAnimation(activity)
            }
            4 -> {
                val activity = p1 as MainActivity
                activity.showToast(owner.getString(2132017501))
            }
            else -> {
                val activity = p1 as MainActivity
                owner.closeOtherFragmentsAnimation(activity)
            }
        }
    }
}
