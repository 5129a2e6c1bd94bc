/*
 * Handles LiveData values for several screens, and case decides how t, owner and extra are cast.
 * Cases 1 and 2 serve a FrmClickFragment: case 1 replaces its track list and toggles an empty
 * view, and case 2 starts observing the repository's miniPlayerSizeScale once true arrives. Case 3
 * fills a VideoListFragment's videos from the first non-null list it gets. Every other case
 * updates a LibraryFragment's adapter and an AdReadyState's empty layout. A case paired with the
 * wrong owner or extra type throws ClassCastException.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.FolderBinding
import app.binding.SearchResultsBinding
import analytics.Analytics
import app.player.AudioPlayerFragment2
import app.player.FragmentTaskRunnable
import binding.AdReadyState
import app.model2.ProfileRecord
import app.model2.SongRecord
import app.model2.SongsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tasks2.VideoListFragment
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.search.LibraryFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Observer shared by several screens; [case] selects the screen it serves: 1 and 2 the favourites
 * list, 3 the video folder list, 7 the library search. (Cases 0 and 4 to 6, the artist, album,
 * folder and player lambdas of another version, are made by nothing.)
 */
class CaseObserver(
    val case: Int,
    val owner: Any?,
    val extra: Any?
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (case) {
            1 -> {
                val b = owner as FrmClickFragment
                val tvSearchCount = extra as ConstraintLayout?
                @Suppress("UNCHECKED_CAST")
                val list = t as MutableList<SongsModel>?
                b.tracks = list!!
                // Each new list resets the order flag to false before it is submitted.
                b.isAscending = false
                b.submitTracks(list)
                // The extra layout is shown only for an empty list and hidden otherwise.
                if (list.isNotEmpty()) {
                    tvSearchCount?.visibility = View.GONE
                } else {
                    tvSearchCount?.visibility = View.VISIBLE
                }
            }

            2 -> {
                val b = owner as FrmClickFragment
                val progressBar = extra as ProgressBar
                // Null and false do nothing. Only true registers the ProgressObserver, and it is
                // tied to the view lifecycle, so LiveData drops it when the view is destroyed.
                val it = t as Boolean?
                if (it != null && it == true) {
                    b.viewModel.repository.miniPlayerSizeScale.observe(
                        b.viewLifecycleOwner,
                        ProgressObserver(progressBar, 2))
                }
            }

            3 -> {
                val videoListFragment = owner as VideoListFragment
                val progressBar = extra as ProgressBar
                val it = t as ArrayList<Any?>?
                if (it != null) {
                    // While isLoaded stays true, later emissions are ignored, so only the first
                    // non-null list is used.
                    if (!videoListFragment.isLoaded) {
                        videoListFragment.isLoaded = true
                        it.size
                        Analytics.log(arrayOf<Any>())
                        // The videos list is cleared synchronously, before the coroutine refills
                        // it.
                        videoListFragment.videos.clear()
                        // The device's videos are narrowed on the main thread to the opened folder's:
                        // those whose folder (album) is the last search text.
                        videoListFragment.lifecycleScope.launch(Dispatchers.Main) {
                            for (video in it) {
                                // Each item is cast to SongRecord, so an element of any other type
                                // throws inside the coroutine.
                                if ((video as SongRecord).album == videoListFragment.getViewModel().lastSearchText) videoListFragment.videos.add(video)
                            }
                            // Hiding the spinner and sorting run after the loop in the same
                            // coroutine, so the sort sees the complete filtered list.
                            progressBar.visibility = View.GONE
                            videoListFragment.sortVideos(videoListFragment.sortBy, videoListFragment.sortAscending)
                        }
                    }
                }
            }

            else -> {
                // This branch runs for every case other than 1, 2 and 3.
                val adReadyState = owner as AdReadyState
                val libraryFragment = extra as LibraryFragment
                @Suppress("UNCHECKED_CAST")
                val arrayList = t as ArrayList<ProfileRecord?>
                arrayList.size
                Analytics.log(arrayOf<Any>())
                // The empty layout is visible for an empty list, and the adapter receives the list
                // either way.
                if (arrayList.isEmpty()) {
                    (adReadyState.emptyLayout as LinearLayout).visibility = View.VISIBLE
                } else {
                    (adReadyState.emptyLayout as LinearLayout).visibility = View.GONE
                }
                libraryFragment.adapter.setListDate(arrayList)
            }
        }
    }
}
