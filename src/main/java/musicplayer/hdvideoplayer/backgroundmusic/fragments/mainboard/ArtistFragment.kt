/*
 * Shows the device's artists in a searchable list that switches between a single column and a
 * two-column grid. onCreateView inflates the layout and checks that every required child view
 * exists before building a SearchResultsBinding. onViewCreated uses that binding to register the
 * theme and folder observers and the toolbar and search listeners, and to restore the saved layout
 * mode. updateLayout rebuilds the GridLayoutManager and tells the adapter which mode it is in.
 * runArtistSort works on the IO dispatcher after the sort icon is set. The companion check
 * refreshes adapter ads only when the volume level is 4 and playback is on.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard

import app.activity.ActivityLazyProvider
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.library.MainViewModel
import analytics.Analytics
import app.mainboard.callbacks.ArtistCallback
import app.mainboard.callbacks.ArtistClickListener
import app.mainboard.callbacks.runArtistSort
import app.mainboard.callbacks.ArtistSearchListener
import app.mainboard.callbacks.SearchToggleListener
import app.mainboard.callbacks.SingleSpanSizeLookup
import app.mainboard.callbacks.ValueCallbackAdapter
import musicplayer.hdvideoplayer.backgroundmusic.adapter.DeviceArtistAdapter
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout
import app.viewmodel.LazyViewModelInitializer

class ArtistFragment : Fragment() {
    val adapter = DeviceArtistAdapter()
    /**
     * Created on first access with no synchronisation, because LazyThreadSafetyMode.NONE skips
     * locking. Reads must therefore stay on one thread.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 20, ActivityLazyProvider(this, 18))) as Lazy<MainViewModel>
    var binding: SearchResultsBinding? = null
    /**
     * Filled from getSortAudioOrder in onViewCreated. It only chooses the iconExtra image, not the
     * sort mode.
     */
    var isSortAscending = false

    var viewMode: Int = 1
    var artistItems = ArrayList<Any>()
    var filteredArtists: ArrayList<Any> = ArrayList<Any>()

    companion object {

        // Both values are read at call time. Volume 4 with nowPlaying true triggers
        // notifyAdsWhenLoaded. A null volume, any other level, or nowPlaying false or unset leaves
        // the adapter untouched.
        fun observeVolume(fragment: ArtistFragment) {
            val volumeLevel = fragment.viewModel.volumeLevel.value
            if (volumeLevel != null && volumeLevel == 4 &&
                fragment.viewModel.nowPlaying.value == true) {
                fragment.adapter.notifyAdsWhenLoaded()
            }
        }
    }

    /**
     * toggle false gives one span per row and updateView(true). toggle true gives two spans and
     * updateView(false). setTypeListView always receives toggle itself, so the adapter flag and
     * the stored flag are opposites.
     */
    fun updateLayout(binding: SearchResultsBinding, toggle: Boolean) {
        val layoutManager: GridLayoutManager
        val artistAdapter = adapter
        if (!toggle) {
            // Single-column list
            binding.iconEnd?.setImageResource(2131231381)
            viewModel.setTypeListView(false)
            artistAdapter.updateView(true)
            val spanSize = 1
            layoutManager = GridLayoutManager(activity,spanSize, RecyclerView.VERTICAL, false)
        } else {
            // Two-column grid
            binding.iconEnd?.setImageResource(2131231340)
            viewModel.setTypeListView(true)
            artistAdapter.updateView(false)
            val spanSize = 2
            layoutManager = GridLayoutManager(activity, spanSize, RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = SingleSpanSizeLookup()
        }
        // A new animation is loaded on each call. Its 500 ms run is scheduled after the layout
        // manager and adapter are attached, so every mode switch re-animates the items.
        val context2 = context
        val animation = AnimationUtils.loadAnimation(context2, 2130772002)
        animation.duration = 500
        binding.resultsList?.animation = animation
        binding.resultsList?.layoutManager = layoutManager
        binding.resultsList?.adapter = artistAdapter
        binding.resultsList?.scheduleLayoutAnimation()
    }

    /**
     * An extension on the binding, so iconExtra resolves to the binding's view. Only the icon
     * update and the launch sit inside the try, so failures inside runArtistSort happen outside
     * it.
     */
    fun SearchResultsBinding.sortArtistList(artistList: ArrayList<Any>, reverse: Boolean) {
        try {
            if (!isSortAscending) {
                iconExtra.setImageResource(2131231640)
            } else {
                iconExtra.setImageResource(2131231642)
            }
            val callback = DispatchFunction2(25)
            // Both branches run runArtistSort on Dispatchers.IO. reverse false passes 0 and uses
            // lifecycleScope, while reverse true passes 1 and uses a separately created
            // CoroutineScope.
            if (!reverse) {
                this@ArtistFragment.lifecycleScope.launch(Dispatchers.IO) { runArtistSort(0, artistList, callback, this@ArtistFragment) }
            } else {
                CoroutineScope(Dispatchers.IO).launch { runArtistSort(1, artistList, callback, this@ArtistFragment) }
            }
        } catch (e: Exception) {
            Analytics.logError(e, "sortListArtistEx- ", "TAG")
        }
    }

    /**
     * missingId always holds the ID being looked up. When a lookup returns null, return@run exits
     * the block and the throw after it names that view by its resource name. Some lookups only
     * confirm that a view exists and are not passed to the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131558598, container, false)
        // Binds the required child views; the first one that is missing is reported by name
        var missingId = 2131362247
        run {
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131362280
            val layout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131362776
            val view1 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362797
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131362813
            val view2 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362847
            val view3 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362856
            val view4 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131363560
            val view5 = ViewBindings.findChildViewById<FastScrollRecyclerView>(view, missingId) ?: return@run
            missingId = 2131363600
            val view6 = ViewBindings.findChildViewById<SearchView>(view, missingId) ?: return@run
            missingId = 2131363708
            ViewBindings.findChildViewById<SpringBackLayout>(view, missingId) ?: return@run
            missingId = R.id.textView
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363834
            ViewBindings.findChildViewById<AppBarLayout>(view, missingId) ?: return@run
            missingId = 2131363924
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363931
            val view7 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363948
            val view8 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // Only reached once every required view was found. The root must be a ConstraintLayout
            // or the cast throws.
            val root = view as ConstraintLayout
            binding = SearchResultsBinding(root, layout, layout1, view1, view2, view3, view4, view5, view6, view7, view8, 1)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            // The themeData observer is registered before updateLayout runs, so it is attached
            // before the list gets its layout manager and adapter.
            binding?.let { binding ->
                viewModel.themeData.observe(viewLifecycleOwner, LiveDataObserver2(ArtistCallback(this, binding), 14))
                binding.iconStart.setOnClickListener(ArtistClickListener(0, binding, this))
                // The saved typeListView flag restores the previous mode: true gives the
                // two-column grid and false the single column.
                if (viewModel.preferences.getBoolean("typeListView")) {
                    updateLayout(binding, true)
                } else {
                    updateLayout(binding, false)
                }
                binding.iconEnd.setOnClickListener(ArtistClickListener(1, binding, this))
                // Loaded before the iconExtra listener is set, so the first tap works from the
                // saved order.
                isSortAscending = viewModel.getSortAudioOrder()
                binding.iconExtra.setOnClickListener(ArtistClickListener(2, binding, this))
                binding.iconMid.setOnClickListener(SearchToggleListener(binding, 0))
                binding.subtitleText.setOnClickListener(SearchToggleListener(binding, 1))
                binding.searchView.setOnQueryTextListener(ArtistSearchListener(this, binding))
                // Tied to viewLifecycleOwner, so the observer is removed with the view and
                // re-registered on the next onViewCreated.
                viewModel.foldersData.observe(viewLifecycleOwner, LiveDataObserver2(ArtistCallback(2, binding, this), 14))
                // The same supplier is shared by the nowPlaying and volumeLevel observers, each
                // wrapped with its own index, 0 or 1.
                val volumeSupplier = ValueSupplier(this, 2)
                viewModel.nowPlaying.observe(viewLifecycleOwner, LiveDataObserver2(ValueCallbackAdapter(volumeSupplier, 0),14))
                viewModel.volumeLevel.observe(viewLifecycleOwner, LiveDataObserver2(ValueCallbackAdapter(volumeSupplier, 1), 14))

            }
    }
}
