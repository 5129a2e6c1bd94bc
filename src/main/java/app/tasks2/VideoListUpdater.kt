package app.tasks2

import app.callbacks.SortComparator
import app.callbacks.SortKeySelector
import analytics.Analytics
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import java.util.Collections

/**
 * caseIndex 2 sorts ascending, 3 sorts with a reversed comparator, and any other value hands the
 * list to the adapter unchanged.
 */
class VideoListUpdater(private val caseIndex: Int, private val fragment: VideoFragment){
    suspend fun update() {
        when (caseIndex) {
            2 -> {
                Collections.sort(fragment.videos, SortComparator(SortKeySelector(20), 17))
                for (video in fragment.videos) {
                    val get = video.artist
                    Analytics.logInfo()
                }
                // A null sort order falls back to 1.
                fragment.adapter.setListDate(fragment.videos, fragment.viewModel.sortOrder.value ?: 1,fragment.viewModel.ascending)
            }
            3 -> {
                val reverseOrder = Collections.reverseOrder(SortComparator(SortKeySelector(21), 18))
                val videos = fragment.videos
                try {
                    // videos is the fragment's own list, so this reorders it in place.
                    Collections.sort(videos, reverseOrder)
                    fragment.adapter.setListDate(videos, fragment.viewModel.sortOrder.value ?: 1,fragment.viewModel.ascending)
                } catch (e: NumberFormatException) {
                    e.toString()
                    Analytics.logInfo()
                }
            }
            else -> {
                fragment.adapter.setListDate(fragment.videos, fragment.viewModel.sortOrder.value ?: 1,fragment.viewModel.ascending)
            }
        }
    }
}
