/*
 * Filters the full selectedTracks list by a case-insensitive match on each track's key and hands
 * the result to the adapter in search mode, showing contentContainer when nothing matches.
 */
package app.mainboard.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import app.binding.MediaPlayerBinding

class TrackSearchListener(
    private val binding: MediaPlayerBinding,
    private val fragment: TrackSelectionFragment,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        if (newText.isNotEmpty()) {
            // key is asserted non-null, so a track without one throws; "love" matches "Lovely
            // Day".
            val filteredList = fragment.selectedTracks.filterTo(ArrayList()) { it.key!!.contains(newText, ignoreCase = true) }
            if (filteredList.isEmpty()) {
                binding.contentContainer?.visibility = View.VISIBLE
            } else {
                binding.contentContainer?.visibility = View.GONE
            }
            fragment.adapter?.setListDateForSelection(filteredList,
                search = true, selectedTheme = fragment.page)
            (binding.imageButton as RecyclerView?)?.adapter = fragment.adapter
        } else {
            // An empty query restores every selected track and always hides contentContainer.
            binding.contentContainer?.visibility = View.GONE
            fragment.adapter?.setListDateForSelection(fragment.selectedTracks, search = true, selectedTheme = fragment.page)
            (binding.imageButton as RecyclerView?)?.adapter = fragment.adapter
        }
        return false
    }
}
