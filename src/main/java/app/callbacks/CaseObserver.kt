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
import app.dispatch.CoroutineLauncher
import analytics.Analytics
import app.player.AudioPlayerFragment2
import app.player.FragmentTaskRunnable
import app.scheduling.IoScheduler
import binding.AdReadyState
import app.tasks2.ListLoadCoroutine
import app.tasks2.VideoListFragment
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.search.LibraryFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/** Observer shared by several screens; [case] selects the screen it serves. */
class CaseObserver(
    val case: Int,
    val owner: Any?,
    val extra: Any?
) : Observer<Any?> {
    /**
     * The casts of owner, extra and t depend on case. A pairing that does not match throws
     * ClassCastException on the first change.
     */
    override fun onChanged(t: Any?) {
        when (case) {
            0 -> {
                val b = owner as ArtistClickFragment
                val progressBar = extra as ProgressBar
                // Only an explicit true starts observing the loading state. Null or false does
                // nothing.
                val it = t as Boolean?
                if (it != null && it == true) {
                    b.viewModel.repository.isLoading.observe(
                        b.viewLifecycleOwner,
                        ProgressObserver(progressBar, 1))
                }
            }

            1 -> {
                val b = owner as FrmClickFragment
                // A null list fails at the !! below, before tracks or the ascending flag change.
                val tvSearchCount = extra as ConstraintLayout?
                val list = t as List<Any?>?
                b.tracks = list!!
                // Each new list clears the ascending flag before it is submitted.
                b.isAscending = false
                b.submitTracks(list)
                // The count layout shows only for an empty list. A null layout is skipped.
                if (list.isNotEmpty()) {
                    tvSearchCount?.visibility = View.GONE
                } else {
                    tvSearchCount?.visibility = View.VISIBLE
                }
            }

            2 -> {
                val b = owner as FrmClickFragment
                val progressBar = extra as ProgressBar
                val it = t as Boolean?
                if (it != null && it == true) {
                    b.viewModel.repository.isLoading.observe(
                        b.viewLifecycleOwner,
                        ProgressObserver(progressBar, 2))
                }
            }

            3 -> {
                val videoListFragment = owner as VideoListFragment
                val progressBar = extra as ProgressBar
                val it = t as ArrayList<Any?>?
                if (it != null) {
                    // isLoaded makes this load run once. After it is set, later lists are ignored
                    // and the video list is not rebuilt.
                    if (!videoListFragment.isLoaded) {
                        videoListFragment.isLoaded = true
                        it.size
                        Analytics.log(arrayOf<Any>())
                        // The videos are cleared first, so the background load fills an empty
                        // list.
                        videoListFragment.videos.clear()
                        CoroutineLauncher.launch(
                            videoListFragment.lifecycleScope,
                            IoScheduler.instance,
                            null,
                            ListLoadCoroutine(0, progressBar, videoListFragment, it, null),
                            2)
                    }
                }
            }

            4 -> {
                val binding = owner as SearchResultsBinding
                val albumFragment = extra as AlbumFragment
                // Null and empty both show the empty view, but only a non-null list starts a load.
                val it = t as ArrayList<Any?>?
                if (it == null || it.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.emptyView.visibility = View.GONE
                }
                if (it != null) {
                    CoroutineLauncher.launch(
                        albumFragment.lifecycleScope,
                        IoScheduler.instance,
                        null,
                        ListLoadCoroutine(albumFragment, it, binding, null, 1),
                        2)
                }
            }

            5 -> {
                val binding = owner as FolderBinding
                val folderFragment = extra as FolderFragment
                // Null and empty both show the empty layout, but only a non-null list starts a
                // load.
                val it = t as ArrayList<Any?>?
                if (it == null || it.isEmpty()) {
                    (binding.emptyLayout as ConstraintLayout).visibility = View.VISIBLE
                } else {
                    (binding.emptyLayout as ConstraintLayout).visibility = View.GONE
                }
                if (it != null) {
                    CoroutineLauncher.launch(
                        folderFragment.lifecycleScope,
                        IoScheduler.instance,
                        null,
                        ListLoadCoroutine(folderFragment, it, binding, null, 3),
                        2)
                }
            }

            6 -> {
                val audioPlayerFragment2 = owner as AudioPlayerFragment2
                val mainActivity: MainActivity = extra as MainActivity
                val remoteAdDetails = t as RemoteAdDetails
                // elapsedRealtime is monotonic, so changes to the wall clock do not shorten or
                // stretch the interval.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // Only react once the configured interval has passed since the last check
                if (elapsedRealtime - audioPlayerFragment2.lastAdTime >= audioPlayerFragment2.adInterval) {
                    // The timestamp moves on even when the activity is already handled, so the
                    // next check waits a full interval.
                    audioPlayerFragment2.lastAdTime = SystemClock.elapsedRealtime()
                    if (!mainActivity.isHandled) {
                        if (remoteAdDetails.show) {
                            // Task 7 runs on the main thread 200 ms after this callback returns.
                            Handler(Looper.getMainLooper()).postDelayed(
                                FragmentTaskRunnable(audioPlayerFragment2, 7), 200L)
                        } else {
                            // With show false, both flags are set, so the ad counts as finished
                            // without being shown.
                            audioPlayerFragment2.adHandled = true
                            audioPlayerFragment2.adFinished = true
                        }
                    }
                }
            }

            else -> {
                val adReadyState = owner as AdReadyState
                val libraryFragment = extra as LibraryFragment
                // t must be a non-null ArrayList here. Null throws at this cast.
                val arrayList = t as ArrayList<Any?>
                arrayList.size
                Analytics.log(arrayOf<Any>())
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
