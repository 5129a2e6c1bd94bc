/*
 * Shows the songs of one source chosen by the view model's sortKey, which is recent, monthly most
 * played, favourites, or any other key taken as a playlist name, and lets the user re-sort them.
 * onCreateView inflates and keeps the binding. onViewCreated then reads the stored sort settings,
 * registers LiveData observers tied to viewLifecycleOwner, and attaches click and back-press
 * handlers. sortTracks stores the chosen order under "audioSortBy", sorts the tracks list in place
 * and passes it to submitTracks on the main thread. submitTracks relies on hostFragment, which
 * onViewCreated sets, so it may only run after the view exists.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver
import app.activity.LiveDataObserver2
import app.binding.ClickFragmentBinding
import app.library.LibraryQueries
import app.library.MainViewModel
import analytics.Analytics
import app.model2.PlayBucket
import app.threadcontext.SwitchFunction
import app.viewmodel.LazyViewModelInitializer
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher
import musicplayer.hdvideoplayer.backgroundmusic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.SongsModel
import musicplayer.hdvideoplayer.backgroundmusic.adapter.FRMItemAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import java.util.Collections

class FrmClickFragment : Fragment(), Marker {

    /**
     * Assigned in onCreateView and read through safe calls in onViewCreated; it is null before the
     * view is inflated.
     */
    var binding: ClickFragmentBinding? = null
    /**
     * Built without synchronization (LazyThreadSafetyMode.NONE), so viewModel must be first read
     * on a single thread, the one the lifecycle methods that use it run on.
     */
    val viewModelLazy: Lazy<MainViewModel> =
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 5, ActivityLazyProvider(this, 7))) as Lazy<MainViewModel>
    val viewModel: MainViewModel @JvmName("viewModelValue") get() = viewModelLazy.value
    val adapter = FRMItemAdapter()
    var itemState = PlayBucket()
    var tracks: MutableList<SongsModel> = mutableListOf()

    /**
     * Holds 2 until onViewCreated replaces it with the value stored under "audioSortBy", the same
     * key sortTracks writes.
     */
    var sortMode = 2
    val playBuckets = ArrayList<PlayBucket>()
    var isSelectedEnable = false
    var isAscending = false
    /**
     * Set to this in onViewCreated and passed to the adapter with !! in submitTracks.
     */
    var hostFragment: FrmClickFragment? = null
    var folderName: String? = null
    /**
     * Reloaded from getSortAudioOrder in onViewCreated, where it picks the centerImage icon.
     */
    var isPlaying = true

    var showHeader = false
    val selectedItems = ArrayList<SongsModel>()
    var selectedIndex = -1
    var currentFragment: FrmClickFragment? = null


    fun getViewModel(): MainViewModel = viewModel

    fun submitTracks(tracks: MutableList<SongsModel>) {
        // Sorts the given list in place before the adapter gets it. Collections.sort is stable, so
        // tracks that compare equal here keep the order the caller left them in, such as the order
        // sortTracks has just produced.
        Collections.sort(tracks, SortComparator(DispatchFunction2(1), 2))
        adapter.setListDate(tracks, isAscending, hostFragment!!, showHeader, folderName, selectedIndex, viewModel.isListView)
    }

    /**
     * Saves the chosen sort order, sorts the songs and shows them again.
     * Sort orders other than 0, 2 and 3 are only saved.
     */
    fun sortTracks(sortBy: Int, usReverse: Boolean) {
        // The order is stored before any sorting, so it is kept even if the sort throws or sortBy
        // matches no branch. onViewCreated reads it back into sortMode.
        viewModel.repository.prefs.putInt("audioSortBy", sortBy)
        try {
            // Each branch sorts the tracks property in place on the calling thread, and only the
            // hand-off to the adapter moves to the main thread. With usReverse,
            // Collections.reverseOrder flips the given comparator's result: a pair it ranks a
            // before b comes out b before a.
            when (sortBy) {
                0 -> {
                    if (usReverse) {
                        Collections.sort(tracks, Collections.reverseOrder(SortComparator(SwitchFunction(27), 0)))
                    } else {
                        Collections.sort(
                            tracks,
                            SortComparator(SwitchFunction(25), 0)
                        )
                    }
                    // The coroutine hands the sorted list to the adapter on the main thread (the
                    // list views may only be touched there). It belongs to lifecycleScope, so it is
                    // cancelled with the fragment. Its exceptions are not
                    // caught by the surrounding try, because launch returns at once.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The lambda reads the tracks property when it runs, not when it is
                        // launched, so a list assigned to tracks in between is the one submitted.
                        submitTracks(tracks)
                    }
                }
                2 -> {
                    if (usReverse) {
                        Collections.sort(tracks, Collections.reverseOrder(
                            SortComparator(
                                SwitchFunction(29), 0
                            )
                        ))
                    } else {
                        Collections.sort(
                            tracks,
                            SortComparator(SwitchFunction(28), 0)
                        )
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        submitTracks(tracks)
                    }
                }
                3 -> {
                    if (usReverse) {
                        Collections.sort(tracks, Collections.reverseOrder(SortComparator(
                            SwitchFunction(
                                26
                            ), 0)))
                    } else {
                        Collections.sort(
                            tracks,
                            SortComparator(DispatchFunction2(0), 1)
                        )
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        submitTracks(tracks)
                    }
                }
            }
        } catch (localException: Exception) {
            Analytics.logInfo(localException.toString())
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ClickFragmentBinding.inflate(inflater, container)

        // The binding is kept in a field so onViewCreated and the observers can reach its views,
        // and rootLayout becomes the fragment's view.
        return binding!!.rootLayout
    }


    override fun onViewCreated(localView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(localView, savedInstanceState)

        // Every observer in this method uses viewLifecycleOwner, so it is removed when the view is
        // destroyed. A recreated view therefore registers a fresh set instead of adding to the old
        // one.
        viewModel.themeData.observe(viewLifecycleOwner, LiveDataObserver2(ThemeCallback(this, 1), 4))
        Log.e("CHECK_FOLDER", "FRMClickFragment")
        // Must run before anything calls submitTracks.
        hostFragment = this


        // Reads back the order sortTracks saved. Here it is only stored in sortMode, not applied
        // to the list.
        sortMode = viewModel.repository.prefs.getInt("audioSortBy")
        isPlaying = viewModel.getSortAudioOrder()
        // Both params objects are taken once and handed to the observers together with the root
        // view, so the observers work on these same instances. The as-casts require these layout
        // params to be ConstraintLayout.LayoutParams.
        val contentLayoutParams =
            binding?.contentLayout?.layoutParams as ConstraintLayout.LayoutParams
        val layoutParams = binding?.appBarLayout?.layoutParams as ConstraintLayout.LayoutParams
        viewModel.errorData.observe(viewLifecycleOwner, LiveDataObserver2(
            MarginUpdater(contentLayoutParams, localView, 2), 4
        ))
        viewModel.loadingData.observe(viewLifecycleOwner, LiveDataObserver2(MarginUpdater(layoutParams,
            localView, 3
        ), 4))
        // Example: if getSortAudioOrder returns false, isPlaying is false and mixed_shuffle_on is
        // shown; if it returns true, mixed_repeat_on is shown.
        binding?.centerImage?.setImageResource(if (!isPlaying) R.drawable.mixed_shuffle_on else R.drawable.mixed_repeat_on)

        binding?.primaryImage?.setOnClickListener(ClickHandler(this, 0))
        binding?.nextButton?.setOnClickListener(ClickHandler(this, 1))

        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.adapter = adapter
        // The three fixed keys are matched exactly as written and each runs a library query. Any
        // other value is treated as a playlist name.
        val sortKey = viewModel.sortKey
        when (sortKey) {

                "recent" -> {
                    binding?.titleText?.text = getString(R.string.recent)

                    // Room's invalidation tracker re-runs the query whenever the SongsDetails
                    // table changes, so the list follows database edits while it is observed. The
                    // false argument means the query does not run inside a transaction.
                    viewModel.repository.dao.database.invalidationTracker
                        .createLiveData(arrayOf("SongsDetails"), false,
                            LibraryQueries::recent)
                        .observe(viewLifecycleOwner,
                            app.callbacks.LiveDataObserver(this, binding?.rightImage, binding?.centerImage, binding?.containerLayout, binding?.headerLayout, 0)
                        )


                }

                "monstly_played" -> {
                    binding?.titleText?.text = getString(R.string.monthly_mostly_played)

                    viewModel.repository.dao.database.invalidationTracker
                        .createLiveData(arrayOf("SongsDetails"), false,
                            LibraryQueries::mostPlayed)
                        .observe(viewLifecycleOwner,
                            app.callbacks.LiveDataObserver(this, binding?.rightImage, binding?.centerImage, binding?.containerLayout, binding?.headerLayout, 1)
                        )


                }
                "favorite" -> {
                    binding?.titleText?.text = getString(R.string.favorite)

                    viewModel.repository.dao.database.invalidationTracker
                        .createLiveData(arrayOf("SongsDetails"), false,
                            LibraryQueries::favourites)
                        .observe(viewLifecycleOwner, CaseObserver(1, this, binding?.headerLayout))


                }
                else -> {
                    // For a playlist the key itself becomes the title, rightImage and centerImage
                    // are hidden, and the next button shows the add and songs strings joined by a
                    // space. getPlaylistLive is called with sortKey!!, so sortKey must be non-null
                    // in this branch.
                    binding?.titleText?.text =
                        viewModel.sortKey
                    binding?.rightImage?.visibility = View.GONE
                    binding?.centerImage?.visibility = View.GONE
                    binding?.nextButton?.text = getString(R.string.add) + " " +
                            getString(R.string.songs)
                    viewModel.getPlaylistLive(viewModel.sortKey!!)
                        .observe(viewLifecycleOwner, LiveDataObserver2(androidx.navigation.internal.c(
                            binding?.headerLayout, binding?.footerLayout,
                            binding?.nextButton, this, binding?.containerLayout, 3), 4)
                        )
                }
        }

        viewModel.progressData.observe(viewLifecycleOwner,
            CaseObserver(2, this, binding?.controlsBinding?.progressBar))

        binding?.miniPlayerLayout?.let { it.setOnClickListener(PlayerViewClickListener(localView, 1)) }

        binding?.controlsBinding?.bottomIcon?.setOnClickListener(ImageClickListener(binding?.primaryImage, 0))
        binding?.controlsBinding?.leftIcon?.setOnClickListener(
            ArtistClickListener(
                binding?.primaryImage,
                this
            )
        )
        binding?.controlsBinding?.rootLayout?.setOnClickListener(
            ImageClickListener(binding?.controlsBinding?.leftIcon, 1)
        )
        binding?.controlsBinding?.rightIcon?.let {
            it.setOnClickListener(
                ClickActionDispatcher(24, binding?.primaryImage, it)
            )
        }





        viewModel.getSongsLive().observe(viewLifecycleOwner,
            LiveDataObserver(this, 3)
        )



        viewModel.repository.miniPlayerStatus
            .observe(viewLifecycleOwner, ViewStateObserver(binding?.controlsBinding?.avatarImage, this, binding?.controlsBinding?.rightIcon, 4))


        (binding?.controlsBinding?.leftIcon?.context as MainActivity).mainFragment
            ?.loadingData?.observe(viewLifecycleOwner,
                ViewStateObserver(localView, this, binding?.controlsBinding?.rootLayout, 5)
            )

        binding?.centerImage?.let {
            it.setOnClickListener(
                ArtistClickListener(
                    this,
                    it,
                    2
                )
            )
        }

        binding?.containerLayout?.setOnClickListener(ClickHandler(this, 2))

        binding?.rightImage?.let {
            it.setOnClickListener(
                ArtistClickListener(this, it, 0)
            )
        }
        // Points at this instance, the same object hostFragment refers to.
        currentFragment = this@FrmClickFragment

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view rather than piling up on the dispatcher.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                BackPressCallback(this, 1)
            )

    }

}
