/*
 * Shows a list of media items with a title, where both come from the shared view model, and lets
 * the user sort, select and delete those items while a mini player sits below. onViewCreated reads
 * the stored sort mode and order, then posts sortTracks. That call sorts the items list in place
 * and posts showItems, which hands the list to the adapter. Observers and listeners get this
 * fragment and an integer code, and they share its items, sortMode, isSortReversed and adapter.
 * binding must be set by onCreateView before onViewCreated runs.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher
import com.google.android.material.appbar.AppBarLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b
import com.skyfishjy.library.RippleBackground
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.SelectedSubItemAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.showToast
import app.ui.runWhenAttached
import app.binding.ClickFragmentBinding
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.library.MainViewModel
import app.viewmodel.LazyViewModelInitializer
import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver
import app.activity.LiveDataObserver2
import app.threadcontext.SwitchFunction
import analytics.Analytics

class ArtistClickFragment : Fragment() {

    /**
     * Assigned only at the end of onViewCreated in this class.
     */
    var self: ArtistClickFragment? = null
    var artistName : String? = null
    /**
     * Holds whatever list the view model's recentSongs returns, and sortTracks reorders that list
     * object in place.
     */
    var items: ArrayList<MediaItem2> = ArrayList()
    var binding: ClickFragmentBinding? = null
    /**
     * Default that onViewCreated replaces with the stored "audioSortBy" value; sortTracks sorts
     * only for 0 to 3.
     */
    var sortMode : Int = 2
    /**
     * One adapter for the fragment's lifetime, attached to the recycler again on each
     * onViewCreated, so its selection state outlives a recreated view.
     */
    val adapter: SelectedSubItemAdapter = SelectedSubItemAdapter()
    /**
     * With LazyThreadSafetyMode.NONE the view model must first be resolved on a single thread,
     * which is the main thread here through getViewModel.
     */
    val viewModelLazy: Lazy<MainViewModel> =
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 4, ActivityLazyProvider(this, 6))) as Lazy<MainViewModel>
    var selectedSong = PlayBucket()
    /**
     * True selects the reversed comparator in sortTracks; onViewCreated replaces this default with
     * getSortAudioOrder.
     */
    var isSortReversed : Boolean = true
    var selectedIndex = -1
    /**
     * Set once by sortTracks and never reset in this class.
     */
    var isListShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onViewCreated dereferences binding with !! for the player controls, so it depends on
        // this assignment happening first.
        binding = ClickFragmentBinding.inflate(inflater, container)
        return binding!!.rootLayout
    }

    override fun onResume() {
        super.onResume()
        // Runs the same action code 0 that onViewCreated runs, so it repeats on every return to
        // the fragment.
        runWhenAttached(FragmentActionFunction(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Theme changes arrive through action code 1; showItems also reads themeData's current
        // value.
        getViewModel().themeData.observe(viewLifecycleOwner,
            LiveDataObserver2(FragmentActionFunction(this, 1) ,3))

        runWhenAttached(FragmentActionFunction(this, 0))

        Log.e("CHECK_FOLDER", "ArtistClickFragment")
        artistName = getViewModel().lastQuery
        items = getViewModel().recentSongs
        val albumHeader = binding?.headerLayout
        val backBtn = binding?.centerImage as AppCompatImageView?
        val menuButton = binding?.primaryImage
        val divider = binding?.firstDivider
        val appBarLayout = binding?.appBarLayout as AppBarLayout?
        val header = binding?.titleText
        val recycler = binding?.recyclerView as RecyclerView?

        if (items.isNotEmpty()) {
            // The header is hidden when there are items and shown only for an empty list.
            albumHeader?.visibility = View.GONE
        } else {
            albumHeader?.visibility = View.VISIBLE
        }
        // Both casts expect the divider and app bar to sit in a ConstraintLayout, because
        // MarginUpdater changes those params objects.
        val layoutParams = divider?.layoutParams as ConstraintLayout.LayoutParams
        val layoutParams2 = appBarLayout?.layoutParams as ConstraintLayout.LayoutParams
        // The mini player margins (errorData, loadingData) later adjust these same params objects.
        getViewModel().errorData.observe(viewLifecycleOwner,
            LiveDataObserver2(MarginUpdater(layoutParams, view,0) ,3))
        getViewModel().loadingData.observe(viewLifecycleOwner,
            LiveDataObserver2(MarginUpdater(layoutParams2, view,1),3))



        // Restores the last mode that sortTracks saved under the same key.
        sortMode = getViewModel().repository.preferences.getInt("audioSortBy")
        isSortReversed = getViewModel().getSortAudioOrder()
        // The icon mirrors the order: ic_sort for normal order, ic_sort_reverse for reversed.
        if (!isSortReversed) backBtn?.setImageResource(R.drawable.ic_sort) else backBtn?.setImageResource(R.drawable.ic_sort_reverse)
        menuButton?.setOnClickListener(ActionClickListener(this, menuButton, 0))
        header?.text = artistName
        recycler?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler?.adapter = adapter
        // Dispatchers.Main posts this work instead of running it at once, so the sort starts after
        // the rest of onViewCreated has wired the adapter and observers.
        lifecycleScope.launch(Dispatchers.Main) {
            sortTracks(sortMode, isSortReversed)
        }

        val playView = binding?.playerControls?.progressBar as ProgressBar?
        val firstLayout = binding?.playerControls?.rootLayout
        val imgSong = binding?.playerControls?.rightIcon as AppCompatImageView?
        val mBtnPlayOutside = binding!!.playerControls.avatarImage as CircleImageView
        val imgPlayStop = binding?.playerControls?.bottomIcon as AppCompatImageView?
        val imgPause = binding?.playerControls?.leftIcon as AppCompatImageView?
        getViewModel().repository.miniPlayerSizeScale.observe(viewLifecycleOwner, ProgressObserver(playView, 0))
        getViewModel().repository.miniPlayerStatus.observe(viewLifecycleOwner,
            ViewStateObserver(this, mBtnPlayOutside, imgSong, 2))

        imgSong?.setOnClickListener(ClickActionDispatcher(24, imgSong, imgSong))
        imgPlayStop?.setOnClickListener(PlayerViewClickListener(view, 0))
        imgPause?.setOnClickListener(ClickActionDispatcher(23, view, this))
        getViewModel().getSongsLive().observe(viewLifecycleOwner, LiveDataObserver(this, 2))

        (view.context as MainActivity).mainFragment?.loadingData?.observe(viewLifecycleOwner,
            ViewStateObserver(view, this, firstLayout, 3))
        firstLayout?.setOnClickListener(PlayerViewClickListener(view, 1))
        backBtn?.setOnClickListener(ActionClickListener(this, backBtn, 1))
        val rightImage = binding?.rightImage as AppCompatImageView?
        rightImage?.setOnClickListener(ActionClickListener(this, rightImage, 2))
        // Each change to the adapter's updated list runs action code 4 on this fragment.
        adapter.mUpdatedListAdapter.observe(viewLifecycleOwner,LiveDataObserver2(FragmentActionFunction(this, 4) ,3))

        self = this
        val leftButton = binding?.leftImage as AppCompatImageView?
        val middleIcon = binding?.secondaryImage
        val bgButton = binding?.rippleBackground as RippleBackground?
        val tvSelectionText = binding?.subtitleText
        // Selection mode toggles the header controls together through one callback that holds all
        // seven views.
        adapter.isSelectionEnable.observe(
            viewLifecycleOwner,
            LiveDataObserver2(
                SelectionModeCallback(backBtn, rightImage, header, leftButton, middleIcon, bgButton, tvSelectionText, this, 2),
                3
            )
        )
        adapter.selectionCount.observe(viewLifecycleOwner, LiveDataObserver2(
            b(20, tvSelectionText, this),
            3
        ))
        leftButton?.setOnClickListener(SelectionClickListener(this, 0))
        bgButton?.setOnClickListener(SelectionClickListener(this, 1))
        middleIcon?.setOnClickListener(SelectionClickListener(this, 2))
    }
    /**
     * Deletes only the selected items that are not hidden. For example, with 3 selected and 1
     * hidden, 2 go to deleteMediaFiles. If none remain, a toast is shown and selection mode stays
     * on.
     */
    fun deleteSelectedItems() {
        val selectedItems = adapter.selectedListItems
        val mediaItems: ArrayList<MediaItem2> = ArrayList()
        for (mediaItem in selectedItems) {
            if (!mediaItem.hidden) {
                mediaItems.add(mediaItem)
            }
        }
        if (mediaItems.size > 0) {
            // All the follow-up work runs only when the activity reports success, but selection
            // mode is turned off either way.
            if ((requireActivity() as MainActivity).deleteMediaFiles(mediaItems)) {
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                requireActivity().sendBroadcast(intent)
                Analytics.logInfo()
                // For each item, the composer value is the key used to remove it from settings,
                // from the floating service's song list and from the adapter.
                for (mediaItem2 in adapter.selectedListItems) {
                    if (!mediaItem2.hidden) {
                        val composer = mediaItem2.composer
                        (requireActivity() as MainActivity).settings.deleteFile(composer!!)
                        val floatingLayoutService = (requireActivity() as MainActivity).mainFragment?.floatingService
                        floatingLayoutService?.removeSong(composer, 0)
                        Analytics.logInfo()
                        adapter.removeFromList(composer)
                    }
                }
                adapter.notifyDataSetChanged()
                // Rescans device audio so the library lists drop the deleted files.
                getViewModel().loadLibrary(requireContext())
            }
        } else {
            requireActivity().showToast(getString(R.string.app_not_exist))
            return
        }
        // Selection mode is turned off only if it is on, so observers see no extra false.
        if (adapter.isSelectionEnable.value == true) {
            adapter.isSelectionEnable.value = false
        }
    }

    // Hands the sorted items to the list.
    fun showItems() {
        // A null artistName becomes "" and a missing theme value becomes 1.
        adapter.setListDate("artist", artistName ?: "", items, null, getViewModel().isPremium, getViewModel().themeData.value ?: 1)
    }

    fun getViewModel(): MainViewModel {
        return viewModelLazy.value
    }

    /**
     * Stores the mode first, then sorts items in place and shows them. Any other mode is stored but
     * leaves the order unchanged.
     */
    fun sortTracks(sortMode: Int, sortOrder: Boolean) {
        // The mode is stored before sorting, so it persists even if the sort throws.
        getViewModel().repository.preferences.putInt("audioSortBy", sortMode)
        try {
            // Each mode has its own comparator code for each direction. For example, mode 2 with
            // sortOrder true sorts with the reverse of the comparator built from code 18.
            when (sortMode) {
                0 -> {
                    Analytics.logInfo()
                    if (!sortOrder){
                        // showItems is posted to Main after the sort, so the adapter only gets the
                        // finished order.
                        Collections.sort(items, SortComparator(SwitchFunction(17), 0))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                    else {
                        Collections.sort(items, Collections.reverseOrder(SortComparator(SwitchFunction(21), 0)))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                }
                1 -> {
                    if (!sortOrder){
                        Collections.sort(items, SortComparator(SwitchFunction(22), 0))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                    else {
                        Collections.sort(items, Collections.reverseOrder(SortComparator(SwitchFunction(23), 0)))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                }
                2 -> {
                    if (!sortOrder){
                        Collections.sort(items, SortComparator(SwitchFunction(24), 0))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                    else {
                        Collections.sort(items, Collections.reverseOrder(SortComparator(SwitchFunction(18), 0)))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                }
                3 -> {
                    if (!sortOrder){
                        Collections.sort(items, SortComparator(SwitchFunction(19), 0))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                    else{
                        Collections.sort(items, Collections.reverseOrder(SortComparator(SwitchFunction(20), 0)))
                        lifecycleScope.launch(Dispatchers.Main) { showItems() }
                    }
                }
            }
            // Example: with 6 items and isListView false, isListShown becomes true on the first
            // call and stays true.
            if (items.size > 5 && !getViewModel().isListView && !isListShown) {
                isListShown = true
            }
        } catch (e: Exception) {
            Analytics.logInfo()
        }
    }
}
