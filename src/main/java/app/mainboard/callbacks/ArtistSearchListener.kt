package app.mainboard.callbacks

import androidx.appcompat.widget.SearchView
import app.binding.SearchResultsBinding
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment

class ArtistSearchListener(
    private val fragment: ArtistFragment,
    private val binding: SearchResultsBinding,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText.isNullOrEmpty()) {
            // An empty or null query resets filteredArtists to the full list and re-sorts it in
            // the current order.
            fragment.filteredArtists = fragment.artistItems
            fragment.sortArtistList(binding, fragment.artistItems, fragment.isSortAscending)
        } else {
            // Case-insensitive substring match on title; a null title throws.
            val filtered = fragment.artistItems.filterTo(ArrayList()) { it.title!!.contains(newText, ignoreCase = true) }
            fragment.filteredArtists = filtered
            fragment.sortArtistList(binding, filtered, fragment.isSortAscending)
        }
        // Returning false leaves SearchView to run its default handling.
        return false
    }
}
