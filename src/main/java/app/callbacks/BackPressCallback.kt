package app.callbacks

import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.player.AudioPlayerFragment
import app.player.AudioPlayerFragment2
import app.tasks2.VideoListFragment
import app.ui.closeOtherFragmentsAnimation
import app.ui.runWhenAttached
import com.google.android.material.bottomsheet.BottomSheetBehavior
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * The callback is created enabled, so it takes every back press while registered. callbackType
 * decides which fragment class it is cast to, and a mismatched pair throws ClassCastException on
 * the first press.
 */
class BackPressCallback(
    private val fragment: Fragment,
    private val callbackType: Int
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (callbackType) {
            0 -> {
                (fragment as AlbumClickFragment).apply {
                    // Each press does at most one thing. The feedback sheet check comes first,
                    // then clearing selection. Closing the screen happens only when neither applies.
                    if ((requireActivity() as MainActivity).mainFragment?.feedbackBehavior != null && (requireActivity() as MainActivity).mainFragment?.feedbackBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        (requireActivity() as MainActivity).mainFragment?.feedbackBehavior?.state =
                            BottomSheetBehavior.STATE_COLLAPSED
                    } else if (adapter.isSelectionEnable.value == true) {
                        adapter.isSelectionEnable.value = false
                    } else runWhenAttached { closeOtherFragmentsAnimation(it) }
                }
            }

            // The screen was added over the main screen (addFragmentWithTransition): it closes as
            // the other screens' callbacks close theirs.
            1 -> {
                (fragment as FrmClickFragment).apply { runWhenAttached { closeOtherFragmentsAnimation(it) } }
            }
            2->{
                (fragment as VideoListFragment).apply { runWhenAttached { closeOtherFragmentsAnimation(it) } }
            }
            3 -> {
                (fragment as PremiumFragment).apply {
                    // When backNavigationEnabled is false, the press is still consumed, so back
                    // does nothing on this screen.
                    if (preferencesViewModel.backNavigationEnabled) {
                        navigateToLanguage()
                    }
                }

            }

            4 -> {

                (fragment as MainFragment).apply {
                    // The count is read before any branch. finish() runs only if the activity's
                    // fragment back stack was empty at the time of the press; otherwise the screen
                    // on top of it closes.
                    val y = requireActivity().supportFragmentManager.backStackEntryCount
                    // The checks run in a fixed order: the menu, the feedback and the exit sheet. Only the first match is changed on each press.
                    if (menuBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        menuBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else if (feedbackBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        feedbackBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else if (exitBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        exitBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        // This flag is written on every fall-through press, even when y is nonzero
                        // and the activity stays open.
                        viewModel.repository.prefs.putBoolean("audioPlayerVisiable", false)
                        Log.e(
                            "CHECK_AP_BACK_PRESS", "handleOnBackPressed: $y - Fragment " +
                                    activity?.supportFragmentManager?.findFragmentByTag("audioPlayer") as? AudioPlayerFragment2
                        )

                        runWhenAttached {
                            if (y == 0) {
                                with(requireActivity()) {
                                    finish()
                                }
                            } else requireActivity().supportFragmentManager.popBackStack()
                        }
                    }


                }


            }


            else -> {
                (fragment as AudioPlayerFragment).handleBack()
            }
        }
    }
}
