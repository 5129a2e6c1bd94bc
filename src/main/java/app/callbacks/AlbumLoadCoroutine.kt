/*
 * A suspend callback that refreshes an ArtistClickFragment: mode 0 re-sorts its tracks with the
 * fragment's stored sort settings, and any other mode pushes its items to the adapter under the
 * "album" label.
 */
package app.callbacks

import kotlinx.coroutines.CoroutineScope

class AlbumLoadCoroutine(
    private val fragment: ArtistClickFragment,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            fragment.sortTracks(fragment.sortMode, fragment.isSortReversed)
        } else {
            // A null artist name falls back to a fixed placeholder, so the adapter always gets a
            // title.
            val artistName = fragment.artistName ?: "No Name Found"
            fragment.adapter.setListDate(
                "album",
                artistName,
                fragment.items,
                null,
                false,
                fragment.selectedIndex
            )
        }
    }
}
