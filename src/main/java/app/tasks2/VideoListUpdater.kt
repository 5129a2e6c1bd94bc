/*
 * Sorts the fragment's video list in place according to caseIndex, then pushes its SongRecord
 * entries to the fragment's adapter with the theme and premium flag. Case 2 sorts ascending with
 * one SortComparator, case 3 sorts descending with another, and any other index refreshes without
 * sorting.
 */
package app.tasks2

import app.callbacks.SortComparator
import app.callbacks.DispatchFunction2
import analytics.Analytics
import app.model2.SongRecord
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import java.util.Collections

class VideoListUpdater(private val caseIndex: Int, private val fragment: VideoFragment){
    suspend fun update() {
        when (caseIndex) {
            2 -> {
                Collections.sort(fragment.videos, SortComparator(DispatchFunction2(20), 17))
                // Every entry is cast to SongRecord here, so any other type throws
                // ClassCastException before the adapter is updated.
                for (video in fragment.videos) {
                    val get = (video as SongRecord).artist
                    Analytics.logInfo()
                }
                // A null theme falls back to 1.
                fragment.adapter.setListDate(fragment.videos.filterIsInstance<SongRecord>(), fragment.viewModel.themeData.value ?: 1, fragment.viewModel.isPremium)
            }
            3 -> {
                val reverseOrder = Collections.reverseOrder(SortComparator(DispatchFunction2(21), 18))
                val videos = fragment.videos
                try {
                    Collections.sort(videos, reverseOrder)
                    fragment.adapter.setListDate(videos.filterIsInstance<SongRecord>(), fragment.viewModel.themeData.value ?: 1, fragment.viewModel.isPremium)
                } catch (e: NumberFormatException) {
                    e.toString()
                    Analytics.logInfo()
                }
            }
            else -> {
                fragment.adapter.setListDate(fragment.videos.filterIsInstance<SongRecord>(), fragment.viewModel.themeData.value ?: 1, fragment.viewModel.isPremium)
            }
        }
    }
}
