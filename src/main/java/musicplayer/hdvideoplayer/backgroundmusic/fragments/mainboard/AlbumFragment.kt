/*
 * Shows the device's albums in a searchable list that can switch between one and two columns.
 * onCreateView inflates the layout and builds a SearchResultsBinding. onViewCreated attaches the
 * toolbar click handlers, the search listeners and the LiveData observers to that binding.
 * updateLayout swaps the RecyclerView's GridLayoutManager and the adapter's view mode. Sorting
 * runs on an IO coroutine through runAlbumSort, after the sort icon is set from isSortAscending.
 * The binding is shared by all of these steps and is cleared in onDestroyView, so view work only
 * has a target between onCreateView and onDestroyView.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard

import app.activity.LiveDataObserver2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SearchResultsBinding
import app.callbacks.DispatchFunction2
import com.google.android.material.appbar.AppBarLayout
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.l4digital.fastscroll.FastScrollRecyclerView
import app.dispatch.ValueSupplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.library.MainViewModel
import analytics.Analytics
import app.mainboard.callbacks.SearchQueryListener
import app.mainboard.callbacks.SortStateObserver
import app.mainboard.callbacks.ToolbarClickHandler
import app.mainboard.callbacks.runAlbumSort
import app.mainboard.callbacks.SingleSpanSizeLookup
import app.mainboard.callbacks.FragmentActivityProvider
import app.mainboard.callbacks.SearchToggleListener
import app.mainboard.callbacks.ValueCallbackAdapter
import musicplayer.hdvideoplayer.backgroundmusic.adapter.DeviceAlbumAdapter
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout
import app.viewmodel.LazyViewModelInitializer

class AlbumFragment : Fragment() {
    /**
     * Resolved on first read. LazyThreadSafetyMode.NONE adds no locking, so the first access must
     * come from a single thread, as it does from the lifecycle callbacks here.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 18, FragmentActivityProvider(this, 0))) as Lazy<MainViewModel>
    val adapter: DeviceAlbumAdapter = DeviceAlbumAdapter()

    init {
        // Delegate that is created but never read
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 19, FragmentActivityProvider(this, 1)))
    }

    /**
     * Set only when every lookup in onCreateView succeeds, and reset in onDestroyView.
     * onViewCreated reads it through let, so nothing is wired when it is null.
     */
    var binding: SearchResultsBinding? = null
    /**
     * Loaded from getSortAudioOrder in onViewCreated. Here it only picks the sort icon and does
     * not decide the mode passed to runAlbumSort.
     */
    var isSortAscending: Boolean = false
    var albumItems: ArrayList<Any> = ArrayList<Any>()
    var filteredAlbums: ArrayList<Any> = ArrayList<Any>()

    companion object {
        // Reads the current LiveData values at call time. Volume 3 with nowPlaying true calls
        // notifyAdsWhenLoaded. Volume 3 with nowPlaying false, a null volume, or any other volume
        // does nothing.
        fun observeVolume(fragment: AlbumFragment) {
            val volumeLevel = fragment.viewModel.volumeLevel.value
            if (volumeLevel != null && volumeLevel == 3 &&
                fragment.viewModel.nowPlaying.value == true) {
                fragment.adapter.notifyAdsWhenLoaded()
            }
        }

    }

    /**
     * toggle false gives one column and updateView(true). toggle true gives two columns and
     * updateView(false). The adapter flag is therefore always the opposite of toggle, while
     * setTypeListView always receives the same value as toggle.
     */
    fun updateLayout(binding: SearchResultsBinding, toggle: Boolean) {
        val layoutManager: GridLayoutManager
        val albumAdapter = adapter
        if (!toggle) {
            // Single-column list
            binding.iconEnd?.setImageResource(2131231381)
            viewModel.setTypeListView(false)
            albumAdapter.updateView(true)
            layoutManager = GridLayoutManager(activity, 1, RecyclerView.VERTICAL, false)
        } else {
            // Two-column grid
            binding.iconEnd?.setImageResource(2131231340)
            viewModel.setTypeListView(true)
            albumAdapter.updateView(false)


            val spanSize = 2

            layoutManager = GridLayoutManager(activity, spanSize, RecyclerView.VERTICAL, false)
            // Every row, the ad row included, takes one of the two spans.
            layoutManager.spanSizeLookup = SingleSpanSizeLookup()
        }

        // The layout manager, the 500 ms animation and the adapter are all reattached on every
        // call. scheduleLayoutAnimation then makes the items animate in on the next layout pass
        // after each switch.
        binding.resultsList?.layoutManager = layoutManager
        val context2 = context
        val animation1 = AnimationUtils.loadAnimation(context2, 2130772002)
        animation1.duration = 500
        binding.resultsList?.animation = animation1
        binding.resultsList?.adapter = albumAdapter
        binding.resultsList.scheduleLayoutAnimation()
    }

    /**
     * Declared as a binding extension, so iconExtra is the binding's own view. The icon follows
     * isSortAscending, while the mode follows reverse: false sends 0 and true sends 1. Only the
     * icon change and the launch run inside the try, so an exception thrown later inside the
     * coroutine is not caught by it.
     */
    fun SearchResultsBinding.sortAlbumList(albumList: ArrayList<Any>, reverse: Boolean) {
        try {
            if (!isSortAscending) {
                iconExtra.setImageResource(2131231640)
            } else {
                iconExtra.setImageResource(2131231642)
            }
            val callback = DispatchFunction2(24)
            // lifecycleScope cancels the sort when the fragment is destroyed, and Dispatchers.IO
            // keeps it off the main thread.
            this@AlbumFragment.lifecycleScope.launch(Dispatchers.IO) {
                runAlbumSort(if (!reverse) 0 else 1, albumList, callback, this@AlbumFragment)
            }
        } catch (e: Exception) {
            Analytics.logError(e, "sortListAlbumEx- ", "TAG")
        }
    }
    /**
     * Each view ID is stored in missingId before its lookup. When a lookup returns null,
     * return@run leaves the block with missingId still naming that view, and the code after the
     * block throws with its resource name. Some views are only checked for presence and are not
     * passed to the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558595, container, false)
        // Binds the required child views; the first one that is missing is reported by name
        var missingId = 2131362247
        run {
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131362280
            val layout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131362768
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131362774
            val view1 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362797
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131362813
            val view2 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362847
            val view3 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362856
            val view4 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131363559
            val view5 = ViewBindings.findChildViewById<FastScrollRecyclerView>(view, missingId) ?: return@run
            missingId = 2131363600
            val view6 = ViewBindings.findChildViewById<SearchView>(view, missingId) ?: return@run
            missingId = 2131363708
            ViewBindings.findChildViewById<SpringBackLayout>(view, missingId) ?: return@run
            missingId = R.id.textView
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363834
            ViewBindings.findChildViewById<AppBarLayout>(view, missingId) ?: return@run
            missingId = 2131363925
            val view7 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363924
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363948
            val view8 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // Reached only when all lookups succeed. The cast throws ClassCastException if the
            // inflated root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = SearchResultsBinding(root, layout, layout1, view1, view2, view3, view4, view5, view6, view7, view8, 0)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy. The next onCreateView builds a fresh binding.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            binding?.let { binding ->
                binding.iconStart.setOnClickListener(ToolbarClickHandler(0, binding, this))
                // The stored typeListView flag picks the starting layout: true gives the
                // two-column grid and false the single column.
                if (!viewModel.preferences.getBoolean("typeListView")) {
                    updateLayout(binding, false)
                } else {
                    updateLayout(binding, true)
                }
                binding.iconEnd.setOnClickListener(ToolbarClickHandler(1, binding, this))
                // Observers tied to viewLifecycleOwner stop when the view is destroyed. They are
                // added again on the next onViewCreated rather than piling up.
                viewModel.playlistData.observe(viewLifecycleOwner, LiveDataObserver2(SortStateObserver(2, binding, this), 13))
                // Read before the iconExtra listener is attached, so the first click already sees
                // the saved order.
                isSortAscending = viewModel.getSortAudioOrder()
                binding.iconExtra.setOnClickListener(ToolbarClickHandler(2, binding, this))
                binding.iconMid.setOnClickListener(SearchToggleListener(binding, 0))
                binding.subtitleText.setOnClickListener(SearchToggleListener(binding, 1))
                binding.searchView.setOnQueryTextListener(SearchQueryListener(this, binding))
                // One supplier instance is shared by the nowPlaying and volumeLevel observers,
                // wrapped with indexes 0 and 1 respectively.
                val volumeSupplier = ValueSupplier(this, 1)
                viewModel.nowPlaying.observe(viewLifecycleOwner, LiveDataObserver2(ValueCallbackAdapter(volumeSupplier, 0),13)
                )
                viewModel.volumeLevel.observe(viewLifecycleOwner, LiveDataObserver2(
                        ValueCallbackAdapter(volumeSupplier, 1),13
                    )
                )
                // Observed last, after the layout and all listeners are in place.
                viewModel.themeData.observe(viewLifecycleOwner, LiveDataObserver2(SortStateObserver(0, binding, this),13)
                )
            }
    }
}
