/*
 * Handles clicks for three toolbar controls of AllTracksClickFragment, chosen by mode. Mode 0
 * flips the sort direction, saves it in the view model, swaps the icon and re-sorts the tracks.
 * Mode 1 opens the sort-by popup. Any other mode clears the search and restores the start icon.
 */
package app.callbacks

import android.view.View

import analytics.Analytics
import app.ui.DialogHelpers

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment

class ToolbarClickListener(
    val fragment: AllTracksClickFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> { // Sort Order
                // fragmentVisible serves here as the sort direction: false shows ic_up and logs
                // ascending, true shows ic_down and logs descending.
                fragment.fragmentVisible = !fragment.fragmentVisible

                fragment.viewModel.setSortAudioOrder(fragment.fragmentVisible)
                if (!fragment.fragmentVisible) {
                    fragment.binding?.iconMid?.setImageResource(R.drawable.ic_up)
                    // Sort analytics are skipped during the first session.
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.instance.logEvent("fo_sort_by_ascending")
                        Analytics.logError()
                    }
                } else {
                    fragment.binding?.iconMid?.setImageResource(R.drawable.ic_down)
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.instance.logEvent("fo_sort_by_descending")
                        Analytics.logError()
                    }
                }
                // Re-sorts with the current sortBy and the direction that was just toggled.
                fragment.sortTracks(fragment.tracks, fragment.sortBy, fragment.fragmentVisible)
            }
            1 -> { // Sort By
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.instance.logEvent("fo_sort_click")
                    Analytics.logError()
                }
                // Requires binding to be non-null. The popup is anchored on iconEnd, and the
                // choice is handled by AllTracksAdCallback action 6.
                DialogHelpers.showRadioPopup(
                    fragment.requireActivity(),
                    fragment.binding!!.iconEnd,
                    fragment.sortBy,
                    fragment.selectedPosition,
                    true,
                    AllTracksAdCallback(fragment, 6)
                )
            }
            else -> {
                // Passing true also submits the empty query, so the search view's listeners see
                // the cleared text.
                fragment.binding?.searchView?.setQuery("", true)
                // The bottom layout is swapped for iconStart only when it is visible; otherwise
                // both visibilities stay as they are.
                if (fragment.binding?.bottomLayout?.visibility == View.VISIBLE) {
                    fragment.binding?.bottomLayout?.visibility = View.GONE
                    fragment.binding?.iconStart?.visibility = View.VISIBLE
                }
            }
        }
    }

}
