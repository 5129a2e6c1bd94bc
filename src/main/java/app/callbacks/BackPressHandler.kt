/*
 * Handles back presses by closing a fragment with the closeOtherFragmentsAnimation extension,
 * after casting the held fragment to the type that the integer mode selects. Modes 0 and 2 first
 * collapse the main fragment's menu bottom sheet if it is expanded. Mode 0 then turns off the
 * adapter's selection mode if it is on. So in those modes the fragment closes only on a press
 * where neither state is active. The callback is created enabled, so it takes each back press
 * while it is registered.
 */
package app.callbacks

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ads2.ProfileFragment
import app.fileinfo.FileInfoFragment
import app.fileinfo.VideoInfoFragment
import app.mainboard.callbacks.AddWidgetFragment
import app.mainboard.callbacks.ThemeFragment
import app.tasks2.VideoListFragment
import adholder.MusicHomeFragment
import app.ui.closeOtherFragmentsAnimation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class BackPressHandler(
    private val fragment: Fragment,
    private val activity: MainActivity,
    private val mode: Int
) : OnBackPressedCallback(true) {

    /**
     * Fixes mode 2, so a VideoListFragment is always paired with the branch that casts to it.
     */
    constructor(activity: MainActivity, fragment: VideoListFragment) : this(fragment, activity, 2)

    override fun handleOnBackPressed() {
        when (mode) {
            0 -> {
                // The cast throws at press time if mode 0 was paired with any other fragment type.
                val artistClickFragment = fragment as ArtistClickFragment
                val adapter = artistClickFragment.adapter

                val mainActivity = artistClickFragment.requireActivity() as MainActivity
                val mainFragment = mainActivity.mainFragment
                val bottomSheetBehavior = mainFragment?.menuBehavior

                // The expanded bottom sheet takes priority, so this press only collapses it and
                // the next press goes on to selection or closing.
                if (bottomSheetBehavior != null && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    val mainFragment = mainActivity.mainFragment
                    if (mainFragment != null) {
                        val bottomSheetBehavior = mainFragment.menuBehavior
                        if (bottomSheetBehavior != null) {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                } else {
                    // A null selection flag counts as not selecting, so the press falls through to
                    // closing the fragment.
                    if (adapter.isSelectionEnable.value != null && adapter.isSelectionEnable.value!!) {
                        adapter.isSelectionEnable.value = false
                    } else {
                      // If self is null the press is still consumed, but nothing closes.
                      artistClickFragment.self?.let { it.closeOtherFragmentsAnimation(activity) }
                    }
                }
            }
            1 -> {
                (fragment as ProfileFragment).closeOtherFragmentsAnimation(activity)
            }
            2 -> {
                val mainActivity = activity
                val mainFragment = mainActivity.mainFragment
                val bottomSheetBehavior = mainFragment?.menuBehavior

                if (bottomSheetBehavior != null && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    val videoListFragment = fragment as VideoListFragment
                    // The fragment closed is the one held in activeFragment, not the handler's own
                    // fragment; if it is null, the press does nothing.
                    videoListFragment.activeFragment?.let { it.closeOtherFragmentsAnimation(mainActivity) }
                }
            }
            3 -> {
                val fragmentInfoFragment = fragment as FileInfoFragment
                fragmentInfoFragment.selfFragment?.let { it.closeOtherFragmentsAnimation(activity) }
            }
            4 -> {
                val infoFragment = fragment as VideoInfoFragment
                infoFragment.infoFragment?.let { it.closeOtherFragmentsAnimation(activity) }
            }
            5 -> {
                val fragmentThemeFragment = fragment as ThemeFragment
                fragmentThemeFragment.closeOtherFragmentsAnimation(activity)
            }
            6 -> {
                val addWidgetFragment = fragment as AddWidgetFragment
                addWidgetFragment.closeOtherFragmentsAnimation(activity)
            }
            else -> {
                val musicHomeFragment = fragment as MusicHomeFragment
                musicHomeFragment.hostFragment?.let { it.closeOtherFragmentsAnimation(activity) }
            }
        }
    }
}
