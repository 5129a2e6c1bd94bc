package app.mainboard.callbacks

import android.view.View
import app.binding.SearchResultsBinding
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment

/**
 * One listener for the album screen's three toolbar buttons: mode 0 closes the screen, mode 1
 * switches between list and grid, any other mode flips the sort order.
 */
class ToolbarClickHandler(
    private val mode: Int,
    private val binding: SearchResultsBinding,
    private val fragment: AlbumFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> fragment.runWhenAttached(SortStateObserver(1, binding, fragment))
            // Passes the adapter's current view-list flag, so the layout switches to the other mode.
            1 -> fragment.updateLayout(binding, fragment.adapter.setViewList)
            else -> {
                fragment.isSortAscending = !fragment.isSortAscending
                fragment.viewModel.setSortAudioOrder(fragment.isSortAscending)
                binding.iconExtra?.setImageResource(if (fragment.isSortAscending) 2131231642 else 2131231640)
                // Re-sorts filteredAlbums, so an active filter survives the change of order.
                with(fragment) { this@ToolbarClickHandler.binding.sortAlbumList(filteredAlbums, isSortAscending) }
            }
        }
    }
}
