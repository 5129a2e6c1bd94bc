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
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.library.LibraryQueries
import app.model2.PlayBucket
import app.model2.SongsModel
import app.model2.StatsRecord
import app.ui.DialogHelpers
import app.ui.ThemeUtils
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Shows playlists with a title search and an ascending or descending sort. It also has rows that
 * queue the most played songs, the favorites or all songs.
 */
class PlayListFragment : Fragment() {

    var lastUpdate: Long = 0
    var gridMode = false
    var isSearching: Boolean = false
    var binding: MediaPlayerBinding? = null
    val adapter = DevicePlayListAdapter()
    val viewModel: MainViewModel by activityViewModel()
    val delayMillis = 1000
    var playlists = ArrayList<StatsRecord>()
    var playlistCache = ArrayList<StatsRecord>()

    var currentPage = 1
    var filterType = "all"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558622, container, false)
        // missingId always holds the ID being looked up, so the exception names the first view the
        // layout lacks.
        var missingId = 2131362251
        run bind@{
            val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362253
            val middleLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362256
            val bottomLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362280
            val searchLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362778
            val createIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362847
            val layoutIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362813
            val searchIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362856
            val sortIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131363525
            val headerLayout = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind
            missingId = 2131363570
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind
            missingId = 2131363600
            val searchView = ViewBindings.findChildViewById<SearchView>(view, missingId) ?: return@bind
            missingId = 2131363834
            val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, missingId) ?: return@bind
            missingId = 2131363924
            val titleText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363948
            val countText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363998
            val text1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364012
            val text2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            binding = MediaPlayerBinding(
                view as ConstraintLayout, topLayout, middleLayout, bottomLayout, searchLayout, createIcon,
                layoutIcon, searchIcon, sortIcon, headerLayout, recyclerView, searchView, appBar, titleText,
                countText, text1, text2
            )
            return view
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone but the fragment may stay, so the binding is dropped and no views are
        // retained.
        binding = null
    }

    private fun applyListLayout(rootView: MediaPlayerBinding) {
        (rootView.leftIcon as AppCompatImageView).setImageResource(2131231381)
        viewModel.setTypeListView(false)
        adapter.updateView(true)
        // One span per row, so playlists always show as a single column.
        val layoutManager1 = GridLayoutManager(
            activity, 1, RecyclerView.VERTICAL, false
        )

        val controller: Animation = AnimationUtils.loadAnimation(context, 2130772002)
        // Replaces the duration from the resource. The animation, layout manager and adapter all
        // go to imageButton.
        controller.setDuration(500)

        val list = rootView.imageButton as RecyclerView
        list.animation = controller
        list.layoutManager = layoutManager1
        list.adapter = adapter
        list.scheduleLayoutAnimation()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no binding was created there is nothing to wire up.
        val rootView = binding ?: return

        viewModel.themeData.observe(viewLifecycleOwner) {
            // The theme's colour tints extraView. The adapter is re-themed on the same change.
            (rootView.extraView as AppCompatImageView).setColorFilter(ThemeUtils.getThemeColor(it, requireContext()))
            adapter.notifyWithThemeUpdate(it)
        }

        rootView.extraView.setOnClickListener {
            // Launched in the view's lifecycle scope, so the work is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                createPlaylist()
            }
        }

        // gridMode holds the sort direction, passed as ascending to loadPlaylists and stored
        // through setAscOrderStatus.
        gridMode = viewModel.getSortAudioOrder()

        rootView.actionButton.setOnClickListener {
            gridMode = !gridMode
            viewModel.setSortAudioOrder(gridMode)
            // Sorts the current playlists again. While playlists is still empty, the adapter
            // receives an empty list.
            rootView.loadPlaylists(playlists, gridMode)
        }
        // The playlists with their track counts, read again whenever PlaylistDetails changes.
        viewModel.repository.dao.database.invalidationTracker
            .createLiveData(arrayOf("PlaylistDetails"), false, LibraryQueries::playlistCounts)
            .observe(viewLifecycleOwner) { counts ->
                playlists = counts
                playlistCache = counts
                rootView.loadPlaylists(playlists, gridMode)
            }

        // Room's invalidation tracker runs the compute function again whenever the SongsDetails
        // table changes. The false argument means it does not run inside a transaction.
        viewModel.repository.dao.database.invalidationTracker
            .createLiveData(
                arrayOf("SongsDetails"), false,
                { connection: SQLiteConnection -> LibraryQueries.favourites(connection).size }
            )
            .observe(viewLifecycleOwner) { count ->
                val name = getString(R.string.my_favorite)
                // With a count of 12 this reads "<favorites label> | 12 Songs". This observer and
                // the one below both write creationTime, so whichever emits last sets the text.
                rootView.subtitleText.text = buildString {
                    append(name)
                    append(" | ")
                    append(count)
                    append(" Songs")
                }
            }

        viewModel.repository.dao.database.invalidationTracker
            .createLiveData(
                arrayOf("SongsDetails"), false,
                { connection: SQLiteConnection -> LibraryQueries.playedItems(connection).size }
            )
            .observe(viewLifecycleOwner) { str ->
                val name = getString(R.string.all_songs)
                // Same format with the all-songs label, for example "<all songs label> | 40
                // Songs".
                rootView.subtitleText.text = buildString {
                    append(name)
                    append(" | ")
                    append(str)
                    append(" Songs")
                }
            }

        val searchView = rootView.adViews as SearchView
        rootView.rightIcon.setOnClickListener {
            searchView.visibility = View.VISIBLE
        }

        rootView.titleText.setOnClickListener {
            // The query is cleared before hiding, so reopening the search starts from an empty
            // field.
            searchView.setQuery("", false)
            searchView.visibility = View.GONE
        }

        // Both branches apply the single-column layout. applyListLayout stores false as
        // typeListView each time it runs.
        if (viewModel.repository.prefs.getBoolean("typeListView")) {
            applyListLayout(rootView)
        } else {
            applyListLayout(rootView)
        }

        rootView.leftIcon.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(text: String?): Boolean {
                // Null text leaves the list as it is. Only an empty string restores the cached
                // list.
                if (text == null) return false
                if (text.isEmpty()) {
                    showPlaylists(playlistCache)
                } else {
                    // Case is ignored, so "rock" matches "Rock Classics". Matches keep
                    // playlistCache's order.
                    val filtered = playlistCache.filter {
                        it.label?.contains(text, true) == true
                    }
                    showPlaylists(filtered)
                }
                return false
            }
        })

        // The three rows queue the most played songs, the favourites or all the device's songs.
        rootView.sideLayout.setOnClickListener {
            playFromDatabase { LibraryQueries.mostPlayed(it) }
        }
        rootView.contentContainer.setOnClickListener {
            playFromDatabase { LibraryQueries.favourites(it) }
        }
        rootView.contentLayout.setOnClickListener {
            val songs = viewModel.allSongs ?: return@setOnClickListener
            val queue = ArrayList<PlayBucket>()
            songs.forEach {
                queue.add(PlayBucket(title = it.key, songFrom = it.album, imagePath = it.composer,
                    favrtSong = it.favorite, songType = "audio", albumArtUrl = it.imageUri?.toString()))
            }
            if (queue.isNotEmpty()) (activity as? MainActivity)?.mainFragment?.openPlayBucket(0, queue)
        }
    }

    // Reads the songs off the main thread and hands them to the audio service as a queue.
    private fun playFromDatabase(query: (SQLiteConnection) -> List<SongsModel>) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val songs = performBlocking(viewModel.repository.dao.database, true, false, query)
            val queue = ArrayList<PlayBucket>()
            songs.forEach {
                queue.add(PlayBucket(title = it.songName, songFrom = it.songAlbum, imagePath = it.filePath,
                    favrtSong = it.favrtSong, songType = it.songType, albumArtUrl = it.albumArtUrl))
            }
            withContext(Dispatchers.Main) {
                if (queue.isNotEmpty()) (activity as? MainActivity)?.mainFragment?.openPlayBucket(0, queue)
            }
        }
    }

    // The playlist dialog: the named playlist opens in the track picker, which adds the chosen
    // tracks to it (a playlist is kept once it holds a track).
    private fun createPlaylist() {
        val activity = activity as? MainActivity ?: return
        DialogHelpers.showPlaylistPicker(activity, playlistCache, viewModel.themeData.value ?: 1) { selected, name ->
            if (selected == true && name is String) {
                viewModel.sortKey = name
                app.dispatch.MenuActionHandler(13).invoke(activity)
            }
        }
    }

    private fun showPlaylists(list: List<StatsRecord>) {
        adapter.setListDate(list, false, "", viewModel.themeData.value ?: 1, viewModel.isPremium)
    }

    fun MediaPlayerBinding.loadPlaylists(
        playlistList: ArrayList<StatsRecord>,
        ascending: Boolean
    ) {
        if (!gridMode) {
            // The icon follows gridMode rather than the ascending argument. Every call in this
            // file passes gridMode, so the two agree.
            (actionButton as AppCompatImageView).setImageResource(2131231640)
        } else {
            (actionButton as AppCompatImageView).setImageResource(2131231642)
        }

        // Key the playlists are ordered by
        val sortKey: (StatsRecord) -> String? = { it.label }

        // label is nullable. Ascending order puts null titles first and descending order puts them
        // last. Non-null titles compare case-sensitively, so "Zen" comes before "jazz" when
        // ascending.
        if (!ascending) {
            // Sorting runs on the IO dispatcher. Only the assignment to adapter.list switches back
            // to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val sorted = ArrayList(playlistList.sortedByDescending(sortKey))
                withContext(Dispatchers.Main) {
                    showPlaylists(sorted)
                }
            }
            // Returning here stops the ascending branch from also launching.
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
