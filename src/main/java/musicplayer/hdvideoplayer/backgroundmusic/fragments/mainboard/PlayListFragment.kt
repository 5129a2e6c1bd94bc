/*
 * Shows the device's playlists in a one-column RecyclerView that can be sorted by label and
 * filtered by a SearchView, above three rows that queue songs for playback. onCreateView builds a
 * MediaPlayerBinding only after finding every required child view, and onViewCreated does nothing
 * without it. Room invalidation LiveData keep the data current: a write to PlaylistDetails reloads
 * the playlists, and a write to SongsDetails recounts the favourites and played items shown in two
 * row texts. Playlists reach the adapter either through loadPlaylists, which sorts a copy on
 * Dispatchers.IO, or through the search filter, and both end in showPlaylists. The rows turn songs
 * into PlayBucket items and open them from index 0 through MainActivity's mainFragment.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MediaPlayerBinding
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views.LocaleTextTextView
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.DevicePlayListAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.library.MainViewModel
import app.library.LibraryQueries
import app.model2.PlayBucket
import app.model2.SongsModel
import app.model2.StatsRecord
import app.ui.ThemeUtils
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * The binding is valid only between onCreateView and onDestroyView, while playlists, playlistCache
 * and gridMode carry state across data updates and taps.
 */
class PlayListFragment : Fragment() {

    var lastUpdate: Long = 0
    /**
     * Holds the sort direction: it is loaded from viewModel.getSortAudioOrder, flipped and saved
     * by actionButton, and passed to loadPlaylists, where true sorts by label A to Z and false Z
     * to A; it also picks actionButton's image.
     */
    var gridMode = false
    var isSearching: Boolean = false
    /**
     * Set only when every required child was found, and cleared in onDestroyView.
     */
    var binding: MediaPlayerBinding? = null
    /**
     * One adapter for the fragment's lifetime; applyListLayout attaches it again on each call, and
     * showPlaylists replaces its list.
     */
    val adapter = DevicePlayListAdapter()
    /**
     * Koin's activityViewModel gives the instance scoped to the host activity; its repository
     * supplies the Room database and the prefs read here.
     */
    val viewModel: MainViewModel by activityViewModel()
    val delayMillis = 1000
    // One row a playlist: its name (label) and how many tracks it holds (total)
    var playlists = ArrayList<StatsRecord>()
    /**
     * Search source; each PlaylistDetails result is stored in both fields as the same list object,
     * in query order.
     */
    var playlistCache = ArrayList<StatsRecord>()

    var currentPage = 1
    var filterType = "all"

    /**
     * Looks up each required child in a fixed order, with missingId always set to the id about to
     * be looked up, so the first missing view ends the nesting at the throw. Several ids are only
     * checked for presence, and the 17 kept views go to MediaPlayerBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558622, container, false)
        var missingId = 2131362251
        val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362251)
        if (topLayout != null) {
            missingId = 2131362253
            val middleLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362253)
            if (middleLayout != null) {
                missingId = 2131362256
                val bottomLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362256)
                if (bottomLayout != null) {
                    missingId = 2131362280
                    val searchLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362280)
                    if (searchLayout != null) {
                        missingId = 2131362315
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362315) != null) {
                            missingId = 2131362744
                            if (ViewBindings.findChildViewById<ImageView>(view, 2131362744) != null) {
                                missingId = 2131362746
                                if (ViewBindings.findChildViewById<ImageView>(view, 2131362746) != null) {
                                    missingId = 2131362748
                                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362748) != null) {
                                        missingId = 2131362749
                                        if (ViewBindings.findChildViewById<ImageView>(view, 2131362749) != null) {
                                            missingId = 2131362750
                                            if (ViewBindings.findChildViewById<ImageView>(view, 2131362750) != null) {
                                                missingId = 2131362778
                                                val extraView =
                                                    ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362778)
                                                if (extraView != null) {
                                                    missingId = 2131362813
                                                    val leftIcon =
                                                        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362813)
                                                    if (leftIcon != null) {
                                                        missingId = 2131362847
                                                        val rightIcon =
                                                            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362847)
                                                        if (rightIcon != null) {
                                                            missingId = 2131362856
                                                            val actionButton =
                                                                ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362856)
                                                            if (actionButton != null) {
                                                                missingId = 2131363525
                                                                val headerLayout =
                                                                    ViewBindings.findChildViewById<RelativeLayout>(view, 2131363525)
                                                                if (headerLayout != null) {
                                                                    missingId = 2131363526
                                                                    if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363526) != null) {
                                                                        missingId = 2131363527
                                                                        if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363527) != null) {
                                                                            missingId = 2131363570
                                                                            val recyclerView =
                                                                                ViewBindings.findChildViewById<RecyclerView>(view, 2131363570)
                                                                            if (recyclerView != null) {
                                                                                missingId = 2131363600
                                                                                val searchView =
                                                                                    ViewBindings.findChildViewById<SearchView>(view, 2131363600)
                                                                                if (searchView != null) {
                                                                                    missingId = 2131363708
                                                                                    if (ViewBindings.findChildViewById<NestedScrollView>(view, 2131363708) != null) {
                                                                                        missingId = 2131363834
                                                                                        val appBar =
                                                                                            ViewBindings.findChildViewById<AppBarLayout>(view, 2131363834)
                                                                                        if (appBar != null) {
                                                                                            missingId = 2131363891
                                                                                            if (ViewBindings.findChildViewById<LocaleTextTextView>(view, 2131363891) != null) {
                                                                                            missingId = 2131363893
                                                                                            if (ViewBindings.findChildViewById<LocaleTextTextView>(view, 2131363893) != null) {
                                                                                            missingId = 2131363897
                                                                                            if (ViewBindings.findChildViewById<LocaleTextTextView>(view, 2131363897) != null) {
                                                                                            missingId = 2131363924
                                                                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363924) != null) {
                                                                                            missingId = 2131363948
                                                                                            val titleText =
                                                                                                ViewBindings.findChildViewById<TextView>(view, 2131363948)
                                                                                            if (titleText != null) {
                                                                                            missingId = 2131363998
                                                                                            val countText =
                                                                                                ViewBindings.findChildViewById<TextView>(view, 2131363998)
                                                                                            if (countText != null) {
                                                                                            missingId = 2131364012
                                                                                            val infoText =
                                                                                                ViewBindings.findChildViewById<TextView>(view, 2131364012)
                                                                                            if (infoText != null) {
                                                                                            missingId = 2131364017
                                                                                            val creationTime =
                                                                                                ViewBindings.findChildViewById<TextView>(view, 2131364017)
                                                                                            if (creationTime != null) {
                                                                                            missingId = 2131364037
                                                                                            if (ViewBindings.findChildViewById<LocaleTextTextView>(view, 2131364037) != null) {
                                                                                                // The inflated root must be a ConstraintLayout, or
                                                                                                // this cast throws before a binding exists.
                                                                                                val rootLayout = view as ConstraintLayout
                                                                                                // The constructor takes the views by position, so
                                                                                                // swapping two arguments of the same type, such as
                                                                                                // two TextViews, still compiles but puts the wrong
                                                                                                // view behind a binding property.
                                                                                                binding = MediaPlayerBinding(
                                                                                                    rootLayout,
                                                                                                    topLayout, middleLayout, bottomLayout, searchLayout,
                                                                                                    extraView, leftIcon, rightIcon, actionButton, headerLayout,
                                                                                                    recyclerView, searchView, appBar, titleText, countText,
                                                                                                    infoText, creationTime
                                                                                                )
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
        // getResourceName turns the failing id into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaves no view reference in the fragment after its view is destroyed; closures set up in
        // onViewCreated captured their own rootView.
        binding = null
    }

    /**
     * Sets the one-column list: one leftIcon image, setTypeListView(false) and
     * adapter.updateView(true). Each call builds a new GridLayoutManager, attaches the same
     * adapter again and replays a 500 ms layout animation loaded from resources.
     */
    private fun applyListLayout(rootView: MediaPlayerBinding) {
        (rootView.leftIcon as ImageView).setImageResource(2131231381)
        viewModel.setTypeListView(false)
        adapter.updateView(true)
        val layoutManager1 = GridLayoutManager(
            activity, 1, RecyclerView.VERTICAL, false
        )

        val controller: Animation = AnimationUtils.loadAnimation(context, 2130772002)
        controller.setDuration(500)

        // The binding exposes the list under imageButton; the cast throws ClassCastException if
        // that property holds another view type.
        val list = rootView.imageButton as RecyclerView
        list.animation = controller
        list.layoutManager = layoutManager1
        list.adapter = adapter
        list.scheduleLayoutAnimation()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing below is wired without a binding.
        val rootView = binding ?: return

        viewModel.themeData.observe(viewLifecycleOwner) {
            // The theme's colour tints extraView. The adapter is re-themed on the same change.
            val theme = it ?: 1
            (rootView.extraView as ImageView).setColorFilter(ThemeUtils.getThemeColor(theme, requireContext()))
            // theme is the posted value with null replaced by 1, unlike the 0 that FolderFragment
            // uses.
            adapter.notifyWithThemeUpdate(theme)
        }

        // extraView is the back button.
        rootView.extraView.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Read before the playlist LiveData is observed, so the first playlist list is sorted in
        // the saved direction.
        gridMode = viewModel.getSortAudioOrder()

        // Flips and saves the direction, then re-sorts the last query result; loadPlaylists reads
        // the new gridMode for the image.
        rootView.actionButton.setOnClickListener {
            gridMode = !gridMode
            viewModel.setSortAudioOrder(gridMode)
            rootView.loadPlaylists(playlists, gridMode)
        }
        // The playlists (name and track count), kept current with PlaylistDetails.
        viewModel.repository.dao.database.invalidationTracker
            .createLiveData(arrayOf("PlaylistDetails"), false) { connection: SQLiteConnection ->
                LibraryQueries.playlistCounts(connection)
            }
            .observe(viewLifecycleOwner) { counts ->
                playlists = counts
                // Both fields take the same new list object, and loadPlaylists sorts a copy, so
                // they stay in query order.
                playlistCache = counts
                // The new list replaces whatever the adapter showed, so active search text is not
                // applied to it.
                rootView.loadPlaylists(playlists, gridMode)
            }

        // Room runs each of these queries off the main thread when its observer becomes active and
        // again after every write to the named table, and false keeps the query out of a
        // transaction. This one recounts from the size of the full favourites list, which is
        // loaded only to be counted.
        viewModel.repository.dao.database.invalidationTracker
            .createLiveData(
                arrayOf("SongsDetails"), false
            ) { connection: SQLiteConnection -> LibraryQueries.favourites(connection).size }
            .observe(viewLifecycleOwner) { count ->
                val name = getString(R.string.my_favorite)
                // With a count of 12 this reads "<favorites label> | 12 Songs", on the favourites
                // row's text (infoText); the all-songs count below goes to creationTime.
                (rootView.progressBar as TextView).text = buildString {
                    append(name)
                    append(" | ")
                    append(count)
                    append(" Songs")
                }
            }

        // Also recounts on each SongsDetails write, here from the size of the playedItems result,
        // shown under the all_songs label.
        viewModel.repository.dao.database.invalidationTracker
            .createLiveData(
                arrayOf("SongsDetails"), false
            ) { connection: SQLiteConnection -> LibraryQueries.playedItems(connection).size }
            .observe(viewLifecycleOwner) { str ->
                val name = getString(R.string.all_songs)
                (rootView.swipeLayout as TextView).text = buildString {
                    append(name)
                    append(" | ")
                    append(str)
                    append(" Songs")
                }
            }

        // The binding's adViews property is used as the SearchView; the cast throws if it holds
        // another view type.
        val searchView = rootView.adViews as SearchView
        rootView.rightIcon.setOnClickListener {
            // Only reveals the SearchView; filtering starts once its text changes.
            searchView.visibility = View.VISIBLE
        }

        rootView.titleText.setOnClickListener {
            // With submit false, clearing the text still fires onQueryTextChange with an empty
            // string, so the full list is shown again before the view hides.
            searchView.setQuery("", false)
            searchView.visibility = View.GONE
        }

        // Either value of the stored typeListView flag starts the one-column list, and
        // applyListLayout then calls setTypeListView(false).
        if (viewModel.repository.prefs.getBoolean("typeListView")) {
            applyListLayout(rootView)
        } else {
            applyListLayout(rootView)
        }

        // leftIcon shows the list layout; the playlists have no other.
        rootView.leftIcon.setOnClickListener {
            applyListLayout(rootView)
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // False leaves submit handling to SearchView; the list already follows each
                // keystroke.
                return false
            }

            override fun onQueryTextChange(text: String?): Boolean {
                // Null text leaves the list as it is, while empty text shows all of playlistCache
                // in query order, not the order loadPlaylists last sorted.
                if (text == null) return false
                if (text.isEmpty()) {
                    showPlaylists(playlistCache)
                } else {
                    // Case-insensitive substring match on label into a new list; a null label
                    // never matches, so "mix" keeps "Gym Mix" and "MIXTAPE" but drops an unnamed
                    // playlist.
                    val filtered = playlistCache.filterTo(ArrayList()) {
                        it.label?.contains(text, true) == true
                    }
                    showPlaylists(filtered)
                }
                return false
            }
        })

        // The three rows queue the most played songs, the favourites or all the device's songs.
        rootView.sideLayout.setOnClickListener {
            // The query runs on Dispatchers.IO through performBlocking with a read-only connection
            // outside a transaction, and queueSongs runs back on the main thread; the job is tied
            // to the view's lifecycle, so it is cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                val songs = withContext(Dispatchers.IO) {
                    performBlocking(viewModel.repository.dao.database, true, false) { connection: SQLiteConnection ->
                        LibraryQueries.mostPlayed(connection)
                    }
                }
                queueSongs(songs)
            }
        }
        rootView.contentContainer.setOnClickListener {
            // Same path as the row above, with the favourites query in place of mostPlayed.
            viewLifecycleOwner.lifecycleScope.launch {
                val songs = withContext(Dispatchers.IO) {
                    performBlocking(viewModel.repository.dao.database, true, false) { connection: SQLiteConnection ->
                        LibraryQueries.favourites(connection)
                    }
                }
                queueSongs(songs)
            }
        }
        rootView.contentLayout.setOnClickListener {
            // Builds the queue on the main thread from viewModel.allSongs, with no database query:
            // key becomes the title, album the songFrom, composer the imagePath and imageUri its
            // string form, and every entry is marked not favourite. A null allSongs still opens an
            // empty queue at index 0, as long as the activity is a MainActivity with a
            // mainFragment.
            val queue = ArrayList<PlayBucket>()
            viewModel.allSongs?.forEach { item ->
                queue.add(PlayBucket(title = item.key, songFrom = item.album, imagePath = item.composer, favrtSong = false, songType = "audio", albumArtUrl = item.imageUri.toString()))
            }
            (activity as? MainActivity)?.mainFragment?.openPlayBucket(0, queue)
        }
    }

    // Plays the songs from the first one (the audio service takes the queue).
    private fun queueSongs(songs: List<SongsModel>) {
        // Each SongsModel maps field by field, keeping its favrtSong flag and marking the entry as
        // audio; if the activity is not a MainActivity or mainFragment is null, the queue is built
        // but not opened.
        val queue = ArrayList<PlayBucket>()
        songs.forEach { song ->
            queue.add(PlayBucket(title = song.songName, songFrom = song.songAlbum, imagePath = song.filePath, favrtSong = song.favrtSong, songType = "audio", albumArtUrl = song.albumArtUrl))
        }
        (activity as? MainActivity)?.mainFragment?.openPlayBucket(0, queue)
    }

    // Hands the playlists to the adapter, with its native ad slot unless premium.
    private fun showPlaylists(list: ArrayList<StatsRecord>) {
        // Both loadPlaylists and the search end here; the theme falls back to 1, and the adapter's
        // own regionLocale is passed back into it.
        adapter.setListDate(list, true, adapter.regionLocale, viewModel.themeData.value ?: 1, viewModel.isPremium)
    }

    /**
     * The image follows the gridMode field and the direction follows ascending; every caller
     * passes gridMode, so the two agree. Sorting runs on Dispatchers.IO in the fragment's
     * lifecycleScope rather than the view's, and only showPlaylists switches back to Main, where
     * the adapter is touched.
     */
    fun MediaPlayerBinding.loadPlaylists(
        playlistList: ArrayList<StatsRecord>,
        ascending: Boolean
    ) {
        if (!gridMode) {
            (actionButton as ImageView).setImageResource(2131231640)
        } else {
            (actionButton as ImageView).setImageResource(2131231642)
        }

        // Key the playlists are ordered by
        val sortKey: (StatsRecord) -> String? = { it.label }

        // Labels compare case-sensitively, with null below any string: A to Z puts unnamed
        // playlists first and "Zed" before "apple", and Z to A reverses both.
        if (!ascending) {
            lifecycleScope.launch(Dispatchers.IO) {
                // sortedByDescending returns a new list, so playlistList, and with it playlists,
                // keeps query order.
                val sorted = ArrayList(playlistList.sortedByDescending(sortKey))
                withContext(Dispatchers.Main) {
                    showPlaylists(sorted)
                }
            }
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val sorted = ArrayList(playlistList.sortedBy(sortKey))
            withContext(Dispatchers.Main) {
                showPlaylists(sorted)
            }
        }
    }
}
