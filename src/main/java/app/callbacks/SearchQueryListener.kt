/*
 * Filters the fragment's tracks as the search text changes. A non-empty query keeps the tracks
 * whose title contains it, ignoring case, and an empty or null query restores the full list.
 * Either list goes to sortTracks with the fragment's current sort and visibility. Returning false
 * leaves the default handling to the SearchView.
 */
package app.callbacks

import android.text.TextUtils
import androidx.appcompat.widget.SearchView
import app.model2.MediaItem2
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment

class SearchQueryListener(val fragment: AllTracksClickFragment) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null && newText.isNotEmpty()) {
            var filteredTracks = fragment.tracks
            if (!TextUtils.isEmpty(newText)) {
                filteredTracks = ArrayList<MediaItem2>(filteredTracks.filter { track ->
                    track.title!!.contains(newText, ignoreCase = true)
                })
            }
            fragment.sortTracks(filteredTracks, fragment.sortBy, fragment.fragmentVisible)
        } else {
            fragment.sortTracks(fragment.tracks, fragment.sortBy, fragment.fragmentVisible)
        }
        return false
    }
}
