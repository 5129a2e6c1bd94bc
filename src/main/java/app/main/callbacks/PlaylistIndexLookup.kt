/*
 * Finds where a clicked item sits in a playlist and passes that position, with the list, to the
 * fragment and a second later to the floating layout. counter carries the index between the
 * caller, the search and both updates. If nothing matches, it keeps whatever value the caller set.
 */
package app.main.callbacks

import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.model2.PlayBucket
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import app.activity.ExceptionLogger

suspend fun playlistIndexLookup(
    playlist: ArrayList<PlayBucket>?,
    clickedSongPath: String?,
    fragment: MainFragment,
    exceptionLogger: ExceptionLogger,
    counter: Ref.IntRef
) {
    Analytics.logInfo()
    if (playlist.isNullOrEmpty()) {
        return
    }
    if (clickedSongPath != null) {
        Analytics.logInfo()
        // The loop matches on each entry's imagePath and does not stop early, so with duplicates
        // the last match wins. Matches at 2 and 5 give 5.
        for ((index, song) in playlist.withIndex()) {
            val imagePath = song.imagePath

            if (imagePath != null && clickedSongPath == imagePath) {
                counter.element = index
            }
        }
    }
    // This launch is not awaited, so the one-second delay below runs alongside the fragment
    // update.
    fragment.lifecycleScope.launch(
        Dispatchers.Main + exceptionLogger
    ) {
        Analytics.logInfo()
        fragment.updatePlaylist(counter.element, playlist)
    }
    delay(1000)
    fragment.floatingLayout?.setPlaylist(counter.element,playlist)
}
