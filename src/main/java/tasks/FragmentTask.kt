package tasks

import adholder.MusicHomeFragment
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.ui.addFragmentWithTransition
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.search.LibraryFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Work that the main screen runs once it is attached: 8 opens the search screen, 10 plays the
 * track picked in a list (the view model holds the list and the position), 13 opens the library
 * search.
 */
class FragmentTask(private val kind: Int) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        when (kind) {
            8 -> activity.addFragmentWithTransition(
                R.id.fragment_container_id, MusicHomeFragment(), false, traceMethod = "user_clicked_on_search for audio"
            )
            10 -> {
                val fragment = activity.mainFragment ?: return
                val model = fragment.viewModel
                // Each track becomes a queue entry: title, album, path, favourite, type and art.
                val queue = ArrayList<PlayBucket>()
                for (item in model.songQueue) {
                    val track = item as? MediaItem2 ?: continue
                    queue.add(
                        PlayBucket(
                            title = track.key, songFrom = track.album, imagePath = track.composer,
                            favrtSong = track.favorite, songType = "audio", albumArtUrl = track.imageUri?.toString()
                        )
                    )
                }
                fragment.openPlayBucket(model.songPosition, queue)
            }
            13 -> activity.addFragmentWithTransition(
                R.id.fragment_container_id, LibraryFragment(), false, traceMethod = "libraryClick"
            )
        }
    }
}
