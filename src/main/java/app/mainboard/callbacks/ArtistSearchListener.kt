/*
 * Refilters the artist fragment's list on each change of the search text and re-sorts it into the
 * binding. A null or empty query restores the full list to filteredArtists, and submitting does
 * nothing extra.
 */
package app.mainboard.callbacks

import androidx.appcompat.widget.SearchView
import app.binding.SearchResultsBinding
import app.model2.MediaGroup
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment

class ArtistSearchListener(
    private val fragment: ArtistFragment,
    private val binding: SearchResultsBinding,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText.isNullOrEmpty()) {
            fragment.filteredArtists = fragment.artistItems
            with(fragment) { this@ArtistSearchListener.binding.sortArtistList(artistItems, isSortAscending) }
        } else {
            // Each item is cast to MediaGroup and its title asserted non-null, so another type or
            // a null title throws; "beat" matches "The Beatles".
            val filtered = fragment.artistItems.filterTo(ArrayList()) { (it as MediaGroup).title!!.contains(newText, ignoreCase = true) }
            fragment.filteredArtists = filtered
            with(fragment) { this@ArtistSearchListener.binding.sortArtistList(filtered, isSortAscending) }
        }
        return false
    }
}
