/*
 * Filters the folder fragment's albums by artist name as the search text changes and reloads the
 * list through FolderFragment.loadAlbums. FolderFragment.albumCache is kept equal to whatever list
 * is shown.
 */
package app.mainboard.callbacks

import android.text.TextUtils
import androidx.appcompat.widget.SearchView
import app.binding.FolderBinding
import app.model2.ArtistGroup
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment

class FolderSearchListener(
    val folderFragment: FolderFragment,
    val binding: FolderBinding
) :
    SearchView.OnQueryTextListener {
    /**
     * Returning false leaves submit handling to SearchView; filtering happens only on text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Clearing the query puts the full albums list back into both the cache and the display.
        if (newText == null || newText.isEmpty()) {
            folderFragment.albumCache = folderFragment.albums
            folderFragment.loadAlbums(binding, folderFragment.albums, folderFragment.gridMode)
        } else {
            var list = folderFragment.albums

            if (!TextUtils.isEmpty(newText)) {
                val filteredList = ArrayList<ArtistGroup>()
                // Case-insensitive substring match: query "ro" keeps "Rock Band" and "Hero"; an
                // item with a null artistName makes !! throw.
                for (item in list) {
                    if ((item as ArtistGroup).artistName!!.contains(
                            newText,
                            ignoreCase = true
                        )
                    ) filteredList.add(item)
                }
                list = filteredList
            }
            folderFragment.albumCache = list
            folderFragment.loadAlbums(binding, list, folderFragment.gridMode)
        }

        return false
    }
}
