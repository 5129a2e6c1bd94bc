/*
 * Filters the album screen as the user types. On each change it rebuilds fragment.filteredAlbums
 * from albumItems and passes it to the binding's sortAlbumList with the fragment's current order.
 * Both callbacks return false, which leaves the SearchView's default handling in place.
 */
package app.mainboard.callbacks

import androidx.appcompat.widget.SearchView
import app.binding.SearchResultsBinding
import app.model2.MediaFolder
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment

class SearchQueryListener(
    private val fragment: AlbumFragment,
    private val binding: SearchResultsBinding,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText.isNullOrEmpty()) {
            // An empty query resets filteredAlbums to the full list and re-sorts it.
            fragment.filteredAlbums = fragment.albumItems
            with(fragment) { this@SearchQueryListener.binding.sortAlbumList(albumItems, isSortAscending) }
        } else {
            // Case-insensitive substring match on the album name.
            val filtered = fragment.albumItems.filterTo(ArrayList()) {
                (it as MediaFolder).folderName?.contains(newText, ignoreCase = true) == true
            }
            // For example, with albums Rock and Pop, the query "ro" keeps only Rock, and later
            // order changes then act on that one-item list.
            fragment.filteredAlbums = filtered
            with(fragment) { this@SearchQueryListener.binding.sortAlbumList(filtered, isSortAscending) }
        }
        return false
    }
}
