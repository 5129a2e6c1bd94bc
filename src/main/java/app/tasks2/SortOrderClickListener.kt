/*
 * A click listener whose kind picks its action. Kind 0 flips the sort order, saves it under
 * "sortVideoOrder", swaps the icon and re-sorts. Any other kind opens a radio popup, and the
 * popup's choice reaches DashboardCallback kind 2.
 */
package app.tasks2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.DialogHelpers
import musicplayer.hdvideoplayer.backgroundmusic.R

class SortOrderClickListener(val owner: VideoListFragment, val imageView: AppCompatImageView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner.sortAscending = !owner.sortAscending
                // The new order is saved before re-sorting, so it is kept even if sorting fails.
                owner.getViewModel().repository.preferences.putBoolean("sortVideoOrder", owner.sortAscending)
                // The icon shows the opposite of the state: ascending shows ic_descending.
                if (owner.sortAscending) {
                    imageView.setImageResource(R.drawable.ic_descending)
                } else {
                    imageView.setImageResource(R.drawable.ic_ascending)
                }
                owner.sortVideos(owner.sortBy, owner.sortAscending)
            }
            else -> {
                DialogHelpers.showRadioPopup(
                    owner.requireActivity(),
                    imageView,
                    owner.sortBy,
                    owner.pendingSort,
                    true,
                    DashboardCallback(owner, 2)
                )
            }
        }
    }
}
