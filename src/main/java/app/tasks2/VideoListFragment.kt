/*
 * Lists a folder's videos in a one-column fast-scroll grid, sorted by a stored key and direction.
 * onCreateView builds the binding by looking up each child view, and onViewCreated reads the saved
 * sort from prefs. onViewCreated also attaches the shared adapter, wires theme, margin and
 * song-list observers, and sets the sort, close and back handlers. sortVideos reorders the shared
 * videos list in place, then launches a main-thread coroutine that passes the SongRecord entries
 * to the adapter with the current theme and premium flag.
 */
package app.tasks2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver2
import analytics.Analytics
import app.binding.SongListBinding
import app.callbacks.BackPressCallback
import app.callbacks.CaseObserver
import app.callbacks.DispatchFunction2
import app.callbacks.MarginUpdater
import app.callbacks.SortComparator
import app.library.MainViewModel
import app.model2.SongRecord
import app.listeners.DismissClickListener
import app.tracking.EventTracker
import app.ui.runWhenAttached
import app.viewmodel.LazyViewModelInitializer
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.DeviceVideosAdapter
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout
import java.util.ArrayList
import java.util.Collections

class VideoListFragment : Fragment() {
    /**
     * Starts false, and nothing in this class changes it.
     */
    var pendingSortReset = false
    /**
     * Set to this fragment at the end of onViewCreated.
     */
    var activeFragment: VideoListFragment? = null
    var sortHintShown = false
    var binding: SongListBinding? = null

    /**
     * NONE mode means the lazy has no locking, so it must be read from a single thread, as the
     * main-thread lifecycle calls here do.
     */
    val viewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 11, ActivityLazyProvider(this, 13)))

    /**
     * A single adapter lives as long as the fragment and is attached to each new RecyclerView in
     * onViewCreated.
     */
    val adapter = DeviceVideosAdapter()
    /**
     * Sorted in place by sortVideos; it is typed Any, and only its SongRecord entries reach the
     * adapter.
     */
    val videos = ArrayList<Any>()

    /** Hands the sorted videos to the list's adapter. */
    private suspend fun showVideos() =
        adapter.setListDate(videos.filterIsInstance<SongRecord>(), getViewModel().themeData.value ?: 1, getViewModel().isPremium)

    /**
     * Sort key 0 to 3 as stored under videoSortBy; 2 is used until onViewCreated reads the saved
     * value.
     */
    var sortBy = 2
    var sortAscending = true
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    var pendingSort = -1
    // Set once the folder's videos have been taken in (CaseObserver case 3)
    var isLoaded = false

    /**
     * Forces the lazy on first call and casts the result, throwing ClassCastException if the
     * initializer gave anything other than a MainViewModel.
     */
    fun getViewModel(): MainViewModel = viewModelLazy.value as MainViewModel

    /**
     * Stores the key, then sorts videos in place with one of eight comparators chosen by key and
     * direction, then refreshes the adapter. A type outside 0 to 3 stores the key and queues the
     * scroll but leaves the order unchanged. Exceptions are reported and not rethrown.
     */
    fun sortVideos(type: Int, isAscending: Boolean) {
        try {
            // Only the key is saved here; the direction flag is not written by this method.
            getViewModel().repository.prefs.putInt("videoSortBy", type)

            // The list scrolls back to its top one second later; queued before any sorting, so it
            // still runs if a comparator throws below.
            Handler(Looper.getMainLooper()).postDelayed({ (binding?.searchViewRecyclerview as RecyclerView?)?.scrollToPosition(0) }, 1000)
            when (type) {
                0 -> {
                    if (!isAscending) {
                        // When isAscending is false the plain comparator is used. The other
                        // direction wraps a different comparator in reverseOrder, so the two
                        // directions are not one comparator flipped.
                        Collections.sort(videos, SortComparator(DispatchFunction2(6), 4))
                        // Launching on lifecycleScope ties the adapter update to the fragment's
                        // lifecycle, so it is cancelled if the fragment is destroyed first.
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    } else {
                        Collections.sort(videos, Collections.reverseOrder(SortComparator(DispatchFunction2(7), 5)))
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    }
                }

                1 -> {
                    if (!isAscending) {
                        Collections.sort(videos, SortComparator(DispatchFunction2(12), 9))
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    } else {
                        Collections.sort(videos, Collections.reverseOrder(SortComparator(DispatchFunction2(13), 10)))
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    }
                }

                2 -> {
                    if (!isAscending) {
                        Collections.sort(videos, SortComparator(DispatchFunction2(10), 8))
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    } else {
                        Collections.sort(videos, Collections.reverseOrder(SortComparator(DispatchFunction2(11), 3)))
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    }
                }

                3 -> {
                    if (!isAscending) {
                        Collections.sort(videos, SortComparator(DispatchFunction2(8), 6))
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    } else {
                        Collections.sort(videos, Collections.reverseOrder(SortComparator(DispatchFunction2(9), 7)))
                        lifecycleScope.launch(Dispatchers.Main) {
                            showVideos()
                        }
                    }
                }
            }

            // With more than five videos, in grid mode, the hint flag latches true once; later
            // sorts leave it set.
            if (videos.size > 5 && !getViewModel().isListView && !sortHintShown) {
                sortHintShown = true
            }
        } catch (e: Exception) {
            Analytics.tracker
            e.toString()
            // Failures from prefs or sorting are reported through EventTracker.logError and
            // swallowed, so callers never see them.
            EventTracker.logError()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned root itself.
        val view = inflater.inflate(2131558614, container, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var id = 2131362315
        // Each lookup sets id before searching. On a null result, return@run leaves the block with
        // id still naming the missing view, and the exception after the block reports that
        // resource name.
        run {
            val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362777
            val closeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362855
            val sortOrderIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362856
            val sortIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131363384
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            // The inflated root is used twice in SongListBinding, once as the root view and once
            // in a second ConstraintLayout slot.
            val root = view as ConstraintLayout
            id = 2131363566
            val recyclerView = ViewBindings.findChildViewById<FastScrollRecyclerView>(view, id) ?: return@run
            id = 2131363708
            val springBackLayout = ViewBindings.findChildViewById<SpringBackLayout>(view, id) ?: return@run
            id = 2131363979
            val textView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131364132
            val bottomView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            binding = SongListBinding(
                root, topLayout, closeIcon, sortOrderIcon, sortIcon,
                progressBar, root, recyclerView, springBackLayout, textView, bottomView
            )
            // Returning from onCreateView inside run skips the throw, so the throw is reached only
            // when a lookup failed.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Every observer here uses viewLifecycleOwner, so it stops when the view is destroyed and
        // is not registered twice when the view is recreated.
        val rvResults = binding?.searchViewRecyclerview as FastScrollRecyclerView?
        getViewModel().themeData.observe(
            viewLifecycleOwner,
            LiveDataObserver2(b(23, this, rvResults), 8)
        )
        val llControlBar = binding?.searchViewText as SpringBackLayout?
        val ivSearchResults = binding?.noSongLayout as ConstraintLayout?
        val ivSort = binding?.searchViewLayout as AppCompatImageView?
        val ivSortOrder = binding?.adViewContainer as AppCompatImageView?
        val llControlBarParams =
            llControlBar?.getLayoutParams() as ConstraintLayout.LayoutParams
        val ivSearchResultsParams =
            ivSearchResults?.getLayoutParams() as ConstraintLayout.LayoutParams
        // Error and loading LiveData each drive a MarginUpdater holding the layout params of a
        // different view together with the root view.
        getViewModel().errorData.observe(
            viewLifecycleOwner, LiveDataObserver2(MarginUpdater(llControlBarParams, v, 4), 8)
        )
        getViewModel().loadingData.observe(
            viewLifecycleOwner, LiveDataObserver2(MarginUpdater(ivSearchResultsParams, v, 5), 8)
        )
        // The saved sort is read back before the icon is set, so the icon shows the ascending or
        // descending drawable that matches the stored order.
        sortBy = getViewModel().repository.prefs.getInt("videoSortBy")
        sortAscending = getViewModel().repository.prefs.getBoolean("sortVideoOrder")
        if (!sortAscending) {
            ivSort?.setImageResource(R.drawable.ic_descending)
        } else {
            ivSort?.setImageResource(R.drawable.ic_ascending)
        }

        val tvLoading = binding?.textView as TextView?
        val ivResultsClose = binding?.searchViewBack as AppCompatImageView?
        val fastScrollList = binding?.searchViewRecyclerview as FastScrollRecyclerView?
        val progressBar = binding?.searchViewProgress as ProgressBar?
        tvLoading?.text = getViewModel().lastSearchText
        ivResultsClose?.setOnClickListener(DismissClickListener(this@VideoListFragment, 28))

        // Setup RecyclerView
        val layoutManager =
            GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false)
        // With a span count of 1 the grid lays items out as a vertical list, and the custom span
        // lookup decides each item's span.
        layoutManager.spanSizeLookup = SingleSpanLookup()
        fastScrollList?.layoutManager = layoutManager
        fastScrollList?.adapter = adapter

        // The song list LiveData drives loading through CaseObserver case 3, which also receives
        // the progress bar.
        getViewModel().songsData.observe(
            viewLifecycleOwner,
            CaseObserver(3, this@VideoListFragment, progressBar)
        )

        // Both sort icons share SortOrderClickListener and are told apart by the last argument, 0
        // or 1.
        ivSort?.setOnClickListener(SortOrderClickListener(this@VideoListFragment, ivSort, 0))
        ivSortOrder?.setOnClickListener(SortOrderClickListener(this@VideoListFragment, ivSortOrder, 1))
        activeFragment = this@VideoListFragment

        // Registering with viewLifecycleOwner removes the back callback automatically when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressCallback(this@VideoListFragment, 2)
        )
    }
}
