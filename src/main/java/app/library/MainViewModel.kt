package app.library

import app.ui.PrefsStore
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.callbacks.FragmentCallback
import app.floatingplayer.DownloadBinder
import app.model.AppViewModel
import app.model2.AdResponse
import app.model2.FolderGroup
import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.PlaylistModel
import app.model2.ProfileRecord
import app.model2.SongRecord
import app.model2.SongsModel
import app.model2.StatsRecord
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.MediaLoader
import app.model2.PlayBucket
import app.callback.TaggedDelegate
import migration.PlaylistDetailsQuery
import playback.PlaybackBinder

/**
 * Holds library, search, playback and UI state. Most settings are read and written through
 * repository preferences.
 */
class MainViewModel(val repository: AppViewModel) : ViewModel() {

    val errorMessage = MutableLiveData<String>()
    val songsData = MutableLiveData<ArrayList<SongRecord>>()
    // The device videos grouped by folder (filled with songsData, the videos, by Actions.filterVideos)
    val videoFoldersData = MutableLiveData<ArrayList<FolderGroup>>()
    val listItems = MutableLiveData<ArrayList<AdResponse>>()

    val queryData = MutableLiveData<String?>()
    val playlistData = MutableLiveData<ArrayList<MediaFolder>?>()
    val songsLiveData = MutableLiveData<ArrayList<MediaItem2>?>()
    val albumsData = MutableLiveData<ArrayList<MediaItem2>?>()


    val foldersData = MutableLiveData<ArrayList<MediaGroup>?>()
    val genresData = MutableLiveData<ArrayList<ArtistGroup>?>()


    val searchResults = MutableLiveData<ArrayList<ProfileRecord?>?>()

    val pageConfig = MutableLiveData<Boolean>()


    val downloadBinder = MutableLiveData<DownloadBinder?>()
    val playbackBinder = MutableLiveData<PlaybackBinder?>()

    val serviceState = MutableLiveData<Boolean?>()


    var selectedPosition = 0

    // The list and position of a track picked to play, and the last search text
    var songQueue: ArrayList<*> = arrayListOf<Any?>()
    var songPosition = 0
    var lastSearchText: String? = ""
    var isAudioIntent = false

    // Rating sheet shown, premium bought, the playing song and the player screen, for the main
    // screen's observers; adPending marks an ad waiting for the consent answer
    val ratingLive = MutableLiveData<Boolean>()
    val premiumLive = MutableLiveData<Boolean>()
    val currentSongLive = repository.playingSong
    val playerLive = MutableLiveData<Any?>()
    var adPending = false
    var serviceSignal: Any? = null

    var selectedFilePath: String? = null
    var selectedSong: MediaItem2? = null


    /**
     * The same instance is cleared and refilled by LibraryLoadCallback and posted to listItems, so
     * it is mutated after being published.
     */
    val displayItems  : ArrayList<AdResponse> = arrayListOf()
    var pendingDownloads = ArrayList<SongRecord>()
    var pendingPlaylists = ArrayList<SongRecord>()


    var isAdShown = false
    var lastSelectedId: Int? = 0
    var isPremium = false
    // Whether the splash may offer the paywall (the splash premium check's answer), and whether
    // the language screen opened under the paywall
    var isBillingInitializeShow = false
    var isOnboardingResume = false
    // Whether the paywall was opened from the splash screen
    var isFromSplash = false
    // Whether the back stack is to be popped before the next menu screen opens
    var pendingPopBackStack = false
    var isReady = false
    var isEdited = false
    var favoriteSongs = ArrayList<MediaItem2>()
    var currentItem: SongRecord? = null
    var recentSongs = ArrayList<MediaItem2>()
    var isFirstLaunch = false
    var historyItems = arrayListOf<MediaItem2>()
    var queue = arrayListOf<MediaItem2>()

    var sortKey = ""
    var lastQuery : String? = ""
    var ratingCount: Int? = 0




    var themeConfig : FragmentCallback? = null
    // The top (status bar) and bottom (navigation bar) insets the screens keep their views clear of
    val loadingData = MutableLiveData<Int>()
    var isLoading = false
    val errorData = MutableLiveData<Int>()
    val progressData = MutableLiveData<Int>()
    val emptyData = MutableLiveData<Boolean>()
    val resultData = MutableLiveData<SongRecord?>()
    /**
     * Read once at construction; a later change to the preference does not update it.
     */
    val themeData = MutableLiveData(repository.getInt("SelectedTheme"))
    val nowPlaying = MutableLiveData<Boolean?>(null)
    val volumeLevel = MutableLiveData(0)
    val sleepTimer = MutableLiveData<Long?>(null)
    // The running sleep timer: false once it has run out, and the time left as text
    val pendingCount = MutableLiveData<Boolean>()
    val selectedItems = MutableLiveData<String>()

    var isListView = false

    var retryCount = 0

    var allSongs: ArrayList<MediaItem2>? = arrayListOf()
    var allPlaylists: ArrayList<SongRecord?>? = arrayListOf()
    var isRatingShown = false


    var onDismiss: (() -> Unit)? = null
    var isDialogVisible = false
    var isSearching = false
    var isRefreshing = false
    var isPlaying = false

    var isSearchActive = false

    var selectedFile: String? = null
    /**
     * The type values must match MusicServiceConnection: 1 for download, 0 for playback.
     */
    val downloadConnection =  MusicServiceConnection(this, 1)
    val playbackConnection = MusicServiceConnection(this, 0)
    var isSortedAsc = false


    var isOffline = false


    var isShuffled = false




    var isConfigured = false
    var isDownloading = false

    /**
     * 15000 ms is 15 seconds.
     */
    var intervalMillis = 15000L
    var nextIntervalMillis = 15000L

    // Set once a non-premium user without a chosen language has been sent to the opening screens;
    // the splash ads are then not loaded again in this session
    var isOpeningScreenVisit = false
    // Set when the audio queue is handed to the floating audio service from the activity
    var willPlayAudioInMainMainActivity = false
    val openAudioServiceEvent = MutableLiveData<Boolean>()
    val isAudioPlayingFloatingX = MutableLiveData<Boolean>()
    // The native ad refresh countdown, from the remote config's beforeAdLoadingTimeInMs
    var scanTimeoutMs = 15000L
    // Where the audio screens are, for the all-tracks native ad refresh countdown
    var isAudioHomeVisible = false
    var isAudioPlayerVisible = false
    var isFragmentVisible = false
    var homePauseScreen = false
    // Whether back leaves the premium screen (to the language screen)
    var backNavigationEnabled = true
    // What runs when the favourites screen's native ad refreshes
    var onRefreshCallback: (() -> Unit)? = null

    // The user's ads consent is given once the mediation SDK has been started (MainActivity starts it
    // after consent)
    fun hasAdsConsent(): Boolean = com.hm.admanagerx.AdsManagerX.isXMediatorInitialized()

    fun setTypeListView(isList: Boolean) {
        repository.putBoolean("typeListView", isList)
    }

    fun deleteFile(filePath: String) {
        val db = repository.dao
        // Two separate write transactions that block the calling thread. The second runs even if
        // the first changed nothing.
        performBlocking(db.database, false, true) { LibraryQueries.deletePath(it, filePath, 0) }
        performBlocking(db.database, false, true) { LibraryQueries.deletePath(it, filePath, 1) }
    }





    fun setFileStatus(filePath: String, isAvailable: Boolean) {
        repository.updateFlag(filePath, isAvailable)
    }


    /**
     * context must be an AppCompatActivity, or the cast below throws ClassCastException.
     */
    fun loadLibrary(context: Context) {

        // Fresh refs and buffers per call, so concurrent loads never share buffers.
        val songsRef = Ref.ObjectRef<ArrayList<MediaItem2>?>()
        val artistsRef = Ref.ObjectRef<ArrayList<MediaItem2>?>()
        val playlistsRef = Ref.ObjectRef<ArrayList<MediaFolder>?>()
        val foldersRef = Ref.ObjectRef<ArrayList<MediaGroup>?>()
        val genresRef = Ref.ObjectRef<ArrayList<ArtistGroup>?>()

        val folderBuffer = ArrayList<StatsRecord>()
        val artistsBuffer = ArrayList<Any?>()
        val songsBuffer = ArrayList<SongsModel>()

        displayItems.clear()

        val activity = context as AppCompatActivity


        AppViewModel.launchBatchTask(
            context,
            activity,
            LibraryLoadCallback(
                this,
                songsRef,
                artistsRef,
                playlistsRef,
                foldersRef,
                genresRef,
                songsBuffer,
                artistsBuffer,
                folderBuffer
            )
        )
    }

    fun getSongsLive(): LiveData<ArrayList<MediaItem2>> {
        val db = repository.dao
        val query = Array(1) { "SongsDetails" }
        val tracker = db.database.invalidationTracker
        val supplier = { connection: SQLiteConnection -> LibraryQueries.playedItems(connection) }

        // The LiveData re-runs its query whenever the SongsDetails table is invalidated.
        return tracker.createLiveData(query, false, supplier)
    }

    fun getPlaylistLive(playlistName: String): LiveData<List<PlaylistModel>> {
        val db = repository.dao
        val query = Array(1) { "PlaylistDetails" }
        val tracker = db.database.invalidationTracker
        val supplier = { connection: SQLiteConnection -> LibraryQueries.playlistEntries(connection, playlistName) }


        // Re-queried whenever the PlaylistDetails table is invalidated.
        return tracker.createLiveData(
            query,
            false,
            supplier
        )
    }

    fun addPlaylistIfNotExists(playlistModel: PlaylistModel): Boolean {
        val db = repository.dao
        // Throws NullPointerException if the playlist name or file path is null.
        val playlistName = playlistModel.playlistName!!
        val url = playlistModel.filePath!!
        // The existence check is a read-only query. The insert below is a separate write
        // transaction.
        val exists = performBlocking(db.database, true, false, PlaylistDetailsQuery(playlistName, url, 2)) as Boolean
        val elements = arrayOf(playlistModel)


        if (!exists) {
            performBlocking(db.database, false, true) { connection: SQLiteConnection ->
                db.__insertAdapterOfMediaItem2.insert(connection, elements)
            }
            // true only when a new row was inserted.
            return true
        }

        return false
    }

    fun fetchWithCallback(
        context: Context,
        activity: AppCompatActivity,
        callBack: (ArrayList<PlayBucket>) -> Any?
    ) {
        // Runs in the activity's lifecycleScope, so the work is cancelled when the activity is
        // destroyed. The device's tracks are read off the main thread and handed over on it.
        activity.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val tracks = withContext(Dispatchers.IO) { MediaLoader(context, 1).load() } as ArrayList<PlayBucket>
            callBack(tracks)
        }
    }

    fun shouldShowRatingDialog(): Boolean {
        // A missing timeToShowDialog defaults to now, so the dialog is due at once until
        // postponed. ratingDone suppresses it permanently.
        return !repository.prefs.getBoolean("ratingDone") && repository.prefs.preferences.getLong("timeToShowDialog", System.currentTimeMillis()) <= System.currentTimeMillis()
    }



    fun postponeRatingDialog() {
        // 86400000 ms is 24 hours.
        val nextDay = System.currentTimeMillis() + 86400000L
        repository.prefs.preferences.edit().putLong("timeToShowDialog", nextDay).apply()
    }

    fun fetchRemoteConfig() {
        val repo = repository
        // Remote values are fetched at most once per 3600 s (one hour); fetches inside that window
        // use cached values.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        val remoteConfig = repo.remoteConfig
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.fetchAndActivate().addOnCompleteListener(TaggedDelegate(repo, 5))
    }

    fun markRatingDone() {
        repository.prefs.putBoolean("ratingDone", true)
    }

    val preferences: PrefsStore get() = repository.prefs

    fun getSortAudioOrder(): Boolean {
        return repository.prefs.getBoolean("sortAudioOrder")
    }

    fun getLanguageCode(): String {
        return repository.prefs.getString("languageCode")
    }

    fun setSortAudioOrder(value: Boolean) {
        repository.prefs.putBoolean("sortAudioOrder", value)
    }

    fun searchLibrary(context: Context, query: String) {
        val results: ArrayList<ProfileRecord?> = arrayListOf()

        Log.e("TAG", "searchVideo: $query")

        val localSongs = allSongs

        // Matches composer, album, lyrics or key, ignoring case. An empty query keeps the whole
        // list object. Any exception while filtering also falls back to the unfiltered list.
        val filteredSongs = if (!TextUtils.isEmpty(query)) {
            try {
                ArrayList(localSongs.orEmpty().filter { song: MediaItem2? ->
                    listOf(
                        song?.composer,
                        song?.album,
                        song?.lyrics,
                        song?.key
                    ).any { it?.contains(query, ignoreCase = true) == true }
                })
            } catch (e: Exception) {
                localSongs
            }
        } else {
            localSongs
        }

        val localPlaylists = allPlaylists

         val filteredPlaylists: ArrayList<SongRecord?>? = if (!TextUtils.isEmpty(query)) {
             // With a query, a null or empty playlist list gives null. Without a query, the list
             // is used unfiltered.
             if (localPlaylists == null || localPlaylists.isEmpty()) null else ArrayList(localPlaylists.filter { playlist: SongRecord? ->
                 (playlist?.url ?: "").contains(query, ignoreCase = true) ||
                         (playlist?.genre ?: "").contains(query, ignoreCase = true)
             }.toList())
         } else {
             localPlaylists
         }

        filteredSongs.orEmpty()
            .forEach {
                // Songs come first with type 1, then playlists with type 2.
                results.add(ProfileRecord(null, it, 1, 0))
            }

        filteredPlaylists.orEmpty()
            .forEach {
                results.add(ProfileRecord(it, null, 2, 0))
            }

        // setValue, so searchLibrary must run on the main thread.
        searchResults.value = results


        val statusInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo

        // queryData is set only when a network is connecting or connected and the query is
        // non-empty.
        if (statusInfo != null && statusInfo.isConnectedOrConnecting && query != "" && query.isNotEmpty()) {
            queryData.value = query
        }

    }

    // The main player's native ad expiry: the time left (ms) its countdown ticks down, and whether
    // it ran out.
    @JvmField var expTimeLeftMillis = 30000L
    @JvmField var timerExpired = false
    // Set when the all-tracks list's native ad is to be loaded again
    @JvmField var nativeReloadRequested = false

    // The player theme the theme picker chose last.
    val playerTheme = MutableLiveData<Int?>()

    companion object
}
