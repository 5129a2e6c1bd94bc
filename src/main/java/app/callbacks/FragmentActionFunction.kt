/*
 * Performs one action for an ArtistClickFragment, and case decides how the single argument is
 * cast. Case 0 registers a back-press handler bound to the fragment's view lifecycle. Case 1
 * records a theme index and paints the root layout, case 2 stores a sort mode and applies it with
 * the current reversal flag, and case 3 runs closeOtherFragmentsAnimation. Any other case replaces
 * the fragment's items with the given list.
 */
package app.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import app.ui.closeOtherFragmentsAnimation
import app.model2.MediaItem2
import app.ui.ThemeUtils
import java.util.ArrayList
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/** Callbacks of [ArtistClickFragment]; [case] selects the action. */
class FragmentActionFunction(
    val fragment: ArtistClickFragment,
    val case: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (case) {
            0 -> {
                val activity = p1 as MainActivity
                val onBackPressedDispatcher = activity.onBackPressedDispatcher
                // Because the callback is tied to viewLifecycleOwner, the dispatcher removes it
                // when that view is destroyed, and a new view needs a new registration.
                onBackPressedDispatcher.addCallback(
                    fragment.viewLifecycleOwner,
                    BackPressHandler(fragment, activity, 0)
                )
            }

            1 -> {
                // A null index throws at the !! before anything is stored.
                val i = p1 as Int?
                val intValue = i!!
                // The theme index is stored even without an activity. The background is applied only
                // when both an activity and a binding exist.
                fragment.selectedIndex = intValue
                val activity = fragment.activity
                if (activity != null) {
                    // theme res id
                    val themeResId = ThemeUtils.getMainThemeDrawableId(intValue, activity)
                    val nativeAdBinding = fragment.binding
                    if (nativeAdBinding != null) {
                        val constraintLayout = nativeAdBinding
                                .rootLayout as ConstraintLayout?
                        constraintLayout?.setBackgroundResource(themeResId)
                    }
                }
            }

            2 -> {
                // A null or non-Int argument throws here, before sortMode changes.
                val intValue2 = p1 as Int
                fragment.sortMode = intValue2
                // The reversal flag is read as it stands, so only the sort mode changes.
                fragment.sortTracks(intValue2, fragment.isSortReversed)
            }

            3 -> {
                val mainActivity = p1 as MainActivity
                fragment.closeOtherFragmentsAnimation(mainActivity)
            }

            else -> {
                // Any case above 3 expects the argument to be an ArrayList of MediaItem2.
                val arrayList = p1 as ArrayList<MediaItem2>
                arrayList.size
                Analytics.log(arrayOf<Any>())
                fragment.items = arrayList
            }
        }
    }
}
