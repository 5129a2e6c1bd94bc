/*
 * Shows the library's folder groups in a RecyclerView that can be sorted by name, filtered by a
 * SearchView and switched between one and two columns. onCreateView checks the inflated layout for
 * each required child and only then fills a FolderBinding, which onViewCreated needs before it
 * wires anything. Data arrives from viewModel.genresData and is kept unsorted in albums and
 * albumCache. It reaches the adapter through loadAlbums, which sorts a copy on Dispatchers.IO in
 * the direction held by gridMode, while the search filters albumCache and feeds the adapter
 * directly. The nowPlaying and volumeLevel observers meet in notifyAdsWhenReady, and themeData
 * restyles the adapter's ad action button.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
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
import app.binding.FolderBinding
import com.google.android.material.appbar.AppBarLayout
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.l4digital.fastscroll.FastScrollRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import musicplayer.hdvideoplayer.backgroundmusic.adapter.AllAudiosByFolderAdapter
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.library.MainViewModel
import app.model2.ArtistGroup

class FolderFragment : Fragment() {

    /**
     * Holds the sort direction, not a layout: it is loaded from viewModel.getSortAudioOrder,
     * flipped and saved by menuButton, and passed to loadAlbums, where true sorts folders A to Z
     * and false Z to A; it also picks menuButton's image.
     */
    var gridMode = false
    var columnCount = 0
    /**
     * Set in onCreateView only after every required child view is found, and cleared in
     * onDestroyView, so a null value means there is no view to touch.
     */
    var binding: FolderBinding? = null
    /**
     * Koin's activityViewModel returns the instance scoped to the host activity, so this fragment
     * shares it with whatever else that activity shows.
     */
    val viewModel: MainViewModel by activityViewModel()
    /**
     * A single adapter for the fragment's lifetime; applyLayout attaches it again on each layout
     * switch, so the list it holds carries over.
     */
    val adapter = AllAudiosByFolderAdapter()
    /**
     * The last folder list from genresData, in received order; menuButton re-sorts from it.
     */
    var albums = ArrayList<ArtistGroup>()
    /**
     * Source for search results; after the first genresData post it is the same list object as
     * albums.
     */
    var albumCache = ArrayList<ArtistGroup>()

    /**
     * Looks up each required child in a fixed order, with missingId always set to the id about to
     * be looked up, so the first null result falls out of the nesting to the throw with that id.
     * Only when all are present is the FolderBinding built and returned; several ids are checked
     * for presence but not kept in it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558601, container, false)
        var missingId = 2131362247
        val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362247)
        if (headerLayout != null) {
            missingId = 2131362280
            val searchLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362280)
            if (searchLayout != null) {
                missingId = 2131362774
                val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362774)
                if (backButton != null) {
                    missingId = 2131362797
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362797) != null) {
                        missingId = 2131362813
                        val sortButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362813)
                        if (sortButton != null) {
                            missingId = 2131362847
                            val gridButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362847)
                            if (gridButton != null) {
                                missingId = 2131362856
                                val menuButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362856)
                                if (menuButton != null) {
                                    // The inflated root must itself be a ConstraintLayout; any
                                    // other type throws ClassCastException here, before a binding
                                    // exists.
                                    val rootLayout = view as ConstraintLayout
                                    missingId = 2131363563
                                    val recyclerView =
                                        ViewBindings.findChildViewById<FastScrollRecyclerView>(view, 2131363563)
                                    if (recyclerView != null) {
                                        missingId = 2131363600
                                        val searchView = ViewBindings.findChildViewById<SearchView>(view, 2131363600)
                                        if (searchView != null) {
                                            missingId = 2131363650
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363650) != null) {
                                                missingId = 2131363708
                                                if (ViewBindings.findChildViewById<SpringBackLayout>(view, 2131363708) != null) {
                                                    missingId = R.id.textView
                                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.textView) != null) {
                                                        missingId = 2131363834
                                                        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131363834) != null) {
                                                            missingId = 2131363948
                                                            val titleText =
                                                                ViewBindings.findChildViewById<TextView>(view, 2131363948)
                                                            if (titleText != null) {
                                                                missingId = 2131363980
                                                                val subtitleText =
                                                                    ViewBindings.findChildViewById<TextView>(view, 2131363980)
                                                                if (subtitleText != null) {
                                                                    missingId = 2131363983
                                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363983) != null) {
                                                                        // Fields are filled one by one, and root and
                                                                        // mainLayout both get the inflated root view.
                                                                        val holder = FolderBinding(0)
                                                                        holder.root = rootLayout
                                                                        holder.headerLayout = headerLayout
                                                                        holder.searchLayout = searchLayout
                                                                        holder.backButton = backButton
                                                                        holder.sortButton = sortButton
                                                                        holder.gridButton = gridButton
                                                                        holder.menuButton = menuButton
                                                                        holder.mainLayout = rootLayout
                                                                        holder.recyclerView = recyclerView
                                                                        holder.searchView = searchView
                                                                        holder.titleText = titleText
                                                                        holder.subtitleText = subtitleText
                                                                        binding = holder
                                                                        return binding!!.root
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message, and the
        // exception aborts view creation.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment holds no view reference between onDestroyView and the next onCreateView;
        // listeners and observers set up in onViewCreated captured their own rootView.
        binding = null
    }

    /**
     * Both the nowPlaying and volumeLevel observers call this, and it re-reads both current
     * values, so notifyAdsWhenLoaded runs only when volumeLevel is 2 and nowPlaying is true
     * together, whichever of the two changed last.
     */
    private fun notifyAdsWhenReady(fragment: FolderFragment) {
        if (fragment.viewModel.volumeLevel.value == 2 && fragment.viewModel.nowPlaying.value == true) {
            fragment.adapter.notifyAdsWhenLoaded()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = binding ?: return

        Log.e("CHECK_FOLDER", "Audio Folder Fragment")

        // Going through the dispatcher runs any enabled back callbacks before the activity's
        // default back handling.
        rootView.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The stored typeListView flag picks the starting layout: true gives two columns, false
        // one.
        if (viewModel.repository.prefs.getBoolean("typeListView")) {
            applyLayout(rootView, true)
        } else {
            applyLayout(rootView, false)
        }
        // Passes the negation of the stored flag; applyLayout hands the chosen value to
        // setTypeListView, so taps alternate as long as that call changes what
        // prefs.getBoolean("typeListView") later returns.
        rootView.sortButton.setOnClickListener {
            applyLayout(rootView, !viewModel.repository.prefs.getBoolean("typeListView"))
        }

        // Read before the genresData observer is registered, so the first folder list is already
        // sorted in the saved direction.
        gridMode = viewModel.getSortAudioOrder()

        // Flips and saves the direction, then re-sorts the last received list; loadAlbums also
        // reads the new gridMode for menuButton's image.
        rootView.menuButton.setOnClickListener {
            gridMode = !gridMode
            viewModel.setSortAudioOrder(gridMode)
            rootView.loadAlbums(albums, gridMode)
        }
        // Only reveals the SearchView; filtering starts once its text changes.
        rootView.gridButton.setOnClickListener {
            rootView.searchView.visibility = View.VISIBLE
        }
        rootView.titleText.setOnClickListener {
            // With submit false, clearing the text still fires onQueryTextChange with an empty
            // string, which restores the full list before the view is hidden.
            rootView.searchView.setQuery("", false)
            rootView.searchView.visibility = View.GONE
        }

        rootView.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // False leaves submit handling to SearchView; the list already follows each
                // keystroke.
                return false
            }
            override fun onQueryTextChange(text: String?): Boolean {
                // Null or empty text shows all of albumCache in received order, not in the order
                // loadAlbums last sorted.
                if (text.isNullOrEmpty()) {
                    adapter.setListDate(albumCache, viewModel.themeData.value ?: 0, viewModel.isPremium)
                } else {
                    // Case-insensitive substring match on artistName; a null name never matches,
                    // so "rock" keeps "Classic Rock" and drops both "Jazz" and an unnamed folder.
                    val filtered = albumCache
                        .filter { item ->
                            item.artistName?.contains(text, true) == true
                        }
                    adapter.setListDate(ArrayList(filtered), viewModel.themeData.value ?: 0, viewModel.isPremium)
                }
                return false
            }
        })

        viewModel.genresData.observe(viewLifecycleOwner) { received ->
            // A null post stands for no folders.
            val folders = received ?: ArrayList()
            // loadAlbums gets the list before albums is reassigned and sorts a copy, so albums and
            // albumCache keep the received order.
            rootView.loadAlbums(folders, gridMode)
            albums = folders
            albumCache = albums
        }

        // Each observer below checks only its own value before calling this; notifyAdsWhenReady
        // then checks both.
        val onAdStateChanged = { notifyAdsWhenReady(this) }
        viewModel.nowPlaying.observe(viewLifecycleOwner) {
            if (it == true) {
                onAdStateChanged()
            }
        }
        viewModel.volumeLevel.observe(viewLifecycleOwner) {
            if (it == 2) {
                onAdStateChanged()
            }
        }
        viewModel.themeData.observe(viewLifecycleOwner) {
            // A null theme is passed on as 0.
            adapter.updateAdActionButtonWithThemeChange(it ?: 0)
        }
    }

    /**
     * Builds a fresh GridLayoutManager per call: isGrid false gives one column, one sortButton
     * image, setTypeListView(false) and adapter.updateView(true); isGrid true gives two columns,
     * the other image and the opposite flags. The RecyclerView then gets the new manager, the same
     * adapter again and a 500 ms layout animation that replays on each switch.
     */
    private fun applyLayout(rootView: FolderBinding, isGrid: Boolean) {
        val adapter = adapter
        val layoutManager: GridLayoutManager
        if (!isGrid) {
            rootView.sortButton?.setImageResource(2131231381)
            viewModel.setTypeListView(false)
            adapter.updateView(true)
            layoutManager = GridLayoutManager(
                activity, 1, RecyclerView.VERTICAL, false
            )
        } else {
            rootView.sortButton?.setImageResource(2131231340)
            viewModel.setTypeListView(true)
            adapter.updateView(false)
            layoutManager = GridLayoutManager(
                activity, 2, RecyclerView.VERTICAL, false
            )
            // Every item takes one of the two spans, so each row holds two items: position 5 lands
            // in the second column of the third row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        }

        val controller: Animation = AnimationUtils.loadAnimation(context, 2130772002)
        controller.setDuration(500)

        rootView.recyclerView?.animation = controller
        rootView.recyclerView?.layoutManager = layoutManager
        rootView.recyclerView?.adapter = adapter
        rootView.recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * The image follows the gridMode field and the direction follows ascending; every caller
     * passes gridMode, so the two agree. Both sort jobs run in the fragment's lifecycleScope
     * rather than the view's.
     */
    fun FolderBinding.loadAlbums(albumList: ArrayList<ArtistGroup>, ascending: Boolean) {
        if (!gridMode) {
            menuButton.setImageResource(2131231640)
        } else {
            menuButton.setImageResource(2131231642)
        }

        // Key the folder list is ordered by
        val sortKey: (ArtistGroup) -> String = { it.artistName ?: "" }
        // Null names sort as empty strings, so they come first from A to Z; the comparison is
        // case-sensitive, so "Zed" sorts before "apple".
        if (!ascending) {
            // Sorting runs on the IO dispatcher. Only the hand-over to the adapter switches back
            // to Main, where the RecyclerView reads it.
            lifecycleScope.launch(Dispatchers.IO) {
                val sorted = ArrayList(albumList.sortedByDescending(sortKey))
                withContext(Dispatchers.Main) {
                    adapter.setListDate(sorted, viewModel.themeData.value ?: 0, viewModel.isPremium)
                }
            }
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val sorted = ArrayList(albumList.sortedBy(sortKey))
            withContext(Dispatchers.Main) {
                adapter.setListDate(sorted, viewModel.themeData.value ?: 0, viewModel.isPremium)
            }
        }
    }
}
