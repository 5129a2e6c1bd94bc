/*
 * Narrows the playlist fragment's playlists to those whose label contains the query, ignoring
 * case, stores the result in playlistCache and reloads the views in the current gridMode. A null
 * or empty query restores the full list.
 */
package app.mainboard.callbacks

import androidx.appcompat.widget.SearchView
import app.binding.MediaPlayerBinding
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment

class PlayListSearchListener(
    private val playlistFragment: PlayListFragment,
    private val binding: MediaPlayerBinding,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText.isNullOrEmpty()) {
            playlistFragment.playlistCache = playlistFragment.playlists
            playlistFragment.loadPlaylists(binding, playlistFragment.playlists, playlistFragment.gridMode)
        } else {
            // label is asserted non-null, so a playlist without one throws during filtering.
            val filtered = playlistFragment.playlists.filterTo(ArrayList()) { it.label!!.contains(newText, ignoreCase = true) }
            playlistFragment.playlistCache = filtered
            playlistFragment.loadPlaylists(binding, filtered, playlistFragment.gridMode)
        }
        return false
    }
}
