package app.model

import ads3.AppOpenManager
import analytics.Analytics
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import androidx.lifecycle.lifecycleScope
import androidx.room.util.performBlocking
import app.model2.PlayBucket
import app.model2.ScaleRange
import app.model2.SongsModel
import app.model2.StatsRecord
import app.ui.MediaHttpServer
import app.ui.PrefsStore
import functions.BatchCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.library.LibraryQueries
import kotlinx.coroutines.CoroutineScope
import migration.MediaDao
import migration.SetFlagAction
import migration.SongsDetailsWriter
import androidx.sqlite.SQLiteConnection
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetailsWithId
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteMatchListSetting

/**
 * Holds screen state as LiveData plus thin wrappers over the prefs store and the Room DAO. Every
 * DAO call goes through performBlocking, so it blocks the calling thread until the database work
 * finishes.
 */
class AppViewModel (
    val prefs: PrefsStore,
    val dao: MediaDao,
    val remoteConfig: FirebaseRemoteConfig,
    firebaseAnalytics: FirebaseAnalytics,
    private val serverCasting: MediaHttpServer,
    private val consentInformation: ConsentInformation
) {
    // The prefs store under the name most callers read it by
    val preferences: PrefsStore get() = prefs


    var currentIndex = 0
    var isBound = false
    var floatingService: FloatingLayoutService? = null
    var appOpenManager: AppOpenManager? = null
    var isShowing = false
    // Set while the paywall opened from a screen is up; the back path clears it
    var isFloating = false
    var lastClickTime = 0L

    val miniPlayerSizeScale = MutableLiveData<ScaleRange>()
    val miniPlayerStatus = MutableLiveData<Boolean>()
    val titleLiveData = MutableLiveData<Any?>()
    var isFirstLoad = true
    val artistLiveData = MutableLiveData<Any?>()
    val coverLiveData = MutableLiveData<Any?>()
    val clickDelay = 1000
    val genreLiveData = MutableLiveData<Any?>()
    val ratingLiveData = MutableLiveData<Any?>()
    val fileLiveData = MutableLiveData<Any?>()
    val yearLiveData = MutableLiveData<Any?>()
    val sizeLiveData = MutableLiveData<Any?>()
    val closeActivityLiveData = MutableLiveData<Any?>()
    val connectIconLiveData = MutableLiveData<Any?>()
    val currentPosition = MutableLiveData<Any?>()
    val totalDuration = MutableLiveData<Any?>()
    val playingSong = MutableLiveData<Any?>()
    val playIcon = MutableLiveData<Any?>()
    val loopIcon = MutableLiveData<Any?>()
    val shuffleIcon = MutableLiveData<Any?>()
    val volumeIcon = MutableLiveData<Any?>()
    val overlayDrawn = MutableLiveData<Any?>()
    val localLinkLiveData = MutableLiveData<Any?>()
    val deviceNameLiveData = MutableLiveData<Any?>()
    val statusCodeLiveData = MutableLiveData<Any?>()
    val errorMessageLiveData = MutableLiveData<Any?>()
    val videoSourceTypeLiveData = MutableLiveData<Any?>()
    val tabLayoutLiveData = MutableLiveData<Any?>()
    val mediaSourceTypeLiveData = MutableLiveData<Any?>()
    val activityIconLiveData = MutableLiveData<Any?>()
    val activityTabLiveData = MutableLiveData<Any?>()
    val activityTitleLiveData = MutableLiveData<Any?>()
    var selectedItems = ArrayList<app.model2.SongRecord>()

    /** The media server that cast devices read from; MainActivity and MyPlayer refresh and release it. */
    val castManager = cast.CastManager(serverCasting, statusCodeLiveData, errorMessageLiveData)

    /** Whether the main player screen is open; the player clears it when it closes. */
    val audioPlayerOpen = MutableLiveData<Boolean>()
    // The splash paywall experiment's variant (Remote Config splash_iap_exp_release)
    val splashIapExperiment = MutableLiveData<Int>()

    fun getAllItems(): List<*> {
        return performBlocking(dao.db, true, false) { LibraryQueries.favourites(it) }
    }

    /**
     * Setting LiveData.value must happen on the main thread. From a background thread, use
     * postValue instead.
     */
    fun setMiniPlayerSizeScale(start: Float, end: Float) {
        val scale = ScaleRange()
        scale.minScale = start
        scale.maxScale = end
        miniPlayerSizeScale.value = scale
    }

    fun setMiniPlayerStatus(status: Boolean) {
        miniPlayerStatus.value = status
    }

    /**
     * Returns new records built with id 0 rather than the stored rows themselves. An empty table
     * gives an empty list.
     */
    fun getStatsRecordCopies(): ArrayList<StatsRecord> {
        val list = ArrayList<StatsRecord>()
        // Each stored row is copied into a new record
        for (record in performBlocking(dao.db, true, false) { LibraryQueries.playlistCounts(it) }) {
            list.add(StatsRecord(0, record.total, record.label, record.caption, record.extra, 0))
        }
        return list
    }

    // The tracks played so far (SongsDetails), kept current by Room
    val songData: LiveData<ArrayList<MediaItem2>> by lazy {
        dao.database.invalidationTracker.createLiveData(arrayOf("SongsDetails"), false) { connection: SQLiteConnection ->
            LibraryQueries.playedItems(connection)
        }
    }

    /**
     * Keeps the activity's playlist counts (the playlist pickers' list) current with PlaylistDetails.
     */
    fun observePlaylists(activity: MainActivity) {
        dao.database.invalidationTracker.createLiveData(arrayOf("PlaylistDetails"), false) { connection: SQLiteConnection ->
            LibraryQueries.playlistCounts(connection)
        }.observe(activity) { counts -> activity.pendingFiles = ArrayList<Any>(counts) }
    }

    fun getInt(key: String): Int {
        return prefs.getInt(key)
    }

    /**
     * If any exception is thrown, it is logged and the rows copied so far are returned. The result
     * can be partial or empty rather than an error.
     */
    fun getSongCopies(): ArrayList<SongsModel> {
        val list = ArrayList<SongsModel>()
        try {
            // Each stored row is copied into a new model
            for (song in performBlocking(dao.db, true, false) { LibraryQueries.mostPlayed(it) }) {
                list.add(song.copy(id = 0))
            }
            return list
        } catch (e: Exception) {
            e.toString()
            Analytics.component.logInfo()
            return list
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.putBoolean(key, value)
    }

    /**
     * These are two separate blocking writes, the first with 1 and the second with 0. If the
     * second throws, the first stays applied.
     */
    fun updateFlag(filePath: String, value: Boolean) {
        performBlocking(dao.db, false, true, SetFlagAction(1, filePath, value))
        performBlocking(dao.db, false, true, SetFlagAction(0, filePath, value))
    }

    fun updateProgress(progress: String, maxProgress: String, filePath: String) {
        performBlocking(dao.db, false, true) { connection: SQLiteConnection ->
            connection.prepare("UPDATE SongsDetails SET resumeSong = ?, maxProgressSong = ? WHERE filePath = ?").use {
                it.bindText(1, progress)
                it.bindText(2, maxProgress)
                it.bindText(3, filePath)
                it.step()
            }
        }
    }

    /**
     * Posted by FloatingLayoutService when it takes a new queue.
     */
    val playlistData = MutableLiveData<Any?>()

    /**
     * The index of the video that the floating window hands back to MyPlayer with selectedItems.
     */
    var pendingCount = 0

    fun getPreferenceInt(key: String): Int {
        return prefs.getInt(key)
    }

    fun getPreferenceBool(key: String): Boolean {
        return prefs.getBoolean(key)
    }

    fun setPreferenceBool(key: String, value: Boolean) {
        prefs.putBoolean(key, value)
    }

    /** The ad state MainActivity's splash waits on: the mediation start's result. */
    val adsStateData: LiveData<com.drabenex.xmediator.core.api.entities.InitResult> get() = com.hm.admanagerx.AdsManagerX.initState

    /**
     * The playing state of the service; the mini player and the player screens observe it.
     */
    fun setOverlayVisible(visible: Boolean) {
        overlayDrawn.postValue(visible)
        playIcon.postValue(visible)
    }

    /**
     * Transport controls of the media session: 1 play, 2 pause, 3 next, 4 previous.
     */
    fun mOnIndexClick(command: Any?) {
        val service = floatingService ?: return
        when (command) {
            1 -> service.play()
            2 -> service.pause()
            3 -> service.skipNext()
            4 -> service.skipPrevious()
        }
    }

    /**
     * A seek from the media session, in milliseconds.
     */
    fun ytIndexPlay(position: Any?) {
        val millis = (position as? Long) ?: return
        floatingService?.seekTo(millis.toInt())
    }

    /**
     * The position and length of the playing track, in whole seconds.
     */
    fun updateProgress(positionSeconds: Int, durationSeconds: Int) {
        currentPosition.postValue(positionSeconds)
        totalDuration.postValue(durationSeconds)
        // The players' seek bars and times read the position and duration as this range.
        setMiniPlayerSizeScale(positionSeconds.toFloat(), durationSeconds.toFloat())
    }

    /**
     * Records a played track in SongsDetails: the first play inserts it, each later play updates
     * it and counts it (recent and most played read these rows).
     */
    fun addTrack(
        title: String,
        channelName: String,
        url: String,
        favrtSong: Boolean,
        songtype: String,
        resumeSongProgress: String,
        maxSongProgress: String,
        timeStamp: String,
        albumArtUri: String
    ) {
        // The players show the track that plays now.
        playingSong.postValue(SongsModel(songName = title, filePath = url, favrtSong = favrtSong, songAlbum = channelName, songType = songtype, recentTimeStamp = timeStamp, albumArtUrl = albumArtUri))
        val known: Boolean = performBlocking(dao.db, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT COUNT(*) FROM SongsDetails WHERE filePath=?")
            try {
                statement.bindText(1, url)
                statement.step() && statement.getLong(0) > 0
            } finally {
                statement.close()
            }
        }
        performBlocking(
            dao.db, false, true,
            SongsDetailsWriter(
                title, url, channelName, timeStamp, favrtSong, songtype, albumArtUri,
                resumeSongProgress, maxSongProgress, if (known) 1 else 0
            )
        )
    }

    /**
     * Stores the queue in PlayBucket in its order; the row of the playing track has isPlaying set.
     */
    fun savePlaybackState(queue: ArrayList<PlayBucket>, index: Int) {
        val rows = ArrayList(queue)
        performBlocking(dao.db, false, true) { connection: SQLiteConnection ->
            connection.prepare("DELETE FROM PlayBucket").use { it.step() }
            rows.forEachIndexed { position, item ->
                connection.prepare(
                    "INSERT INTO PlayBucket (title,songFrom,imagePath,favrtSong,songType,albumArtUrl,isPlaying,resumeSong,maxProgressSong) VALUES (?,?,?,?,?,?,?,?,?)"
                ).use { statement ->
                    val texts = listOf(item.title, item.songFrom, item.imagePath)
                    texts.forEachIndexed { i, text -> if (text == null) statement.bindNull(i + 1) else statement.bindText(i + 1, text) }
                    statement.bindLong(4, if (item.favrtSong == true) 1L else 0L)
                    if (item.songType == null) statement.bindNull(5) else statement.bindText(5, item.songType)
                    if (item.albumArtUrl == null) statement.bindNull(6) else statement.bindText(6, item.albumArtUrl)
                    statement.bindLong(7, if (position == index) 1L else 0L)
                    statement.bindText(8, item.resumeSong ?: "0")
                    statement.bindText(9, item.maxProgressSong ?: "0")
                    statement.step()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun launchBatchTask(context: Context, activity: AppCompatActivity, callBack: BatchCallback) {
            // The task is tied to the activity's lifecycleScope, so it is cancelled when the
            // activity is destroyed. The MediaStore is read off the main thread; the lists reach
            // the callback on the main thread.
            activity.lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                val lists = withContext(Dispatchers.IO) { MediaLoader(context, 0).load() } as Quintuple<
                        ArrayList<MediaItem2>, ArrayList<MediaItem2>, ArrayList<MediaFolder>,
                        ArrayList<MediaGroup>, ArrayList<ArtistGroup>>
                callBack.invoke(lists.first, lists.second, lists.third, lists.fourth, lists.fifth)
            }
        }

        @JvmStatic
        fun launchTask(context: Context, callBack: Function2<*, *, *>) {
            // If the context is not an AppCompatActivity, nothing is launched and callBack is
            // never invoked.
            val activity = context as? AppCompatActivity
            activity?.lifecycleScope?.launch {
                @Suppress("UNCHECKED_CAST")
                (callBack as Function2<Context, CoroutineScope, Any?>).invoke(context, this)
            }
        }
    }


    // Cleared while the player for a video from another app is open.
    var isEnabled = true

    // The remote ad details the main player observes: its exit interstitial and its native ad.
    val remoteAdDetails = MutableLiveData<musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails>()
    val nativeAdDetails = MutableLiveData<musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails>()

    // Remote Config's settings as its fetch applies them (app.callback.TaggedDelegate): in-app update mode,
    // premium on the splash, the match list, and each ad placement's show/priority (ads_1_2_42_release).
    val appUpdateMode = MutableLiveData<Int>()
    val showPremiumOnSplash = MutableLiveData<Boolean>()
    val matchListSetting = MutableLiveData<RemoteMatchListSetting?>()
    val splashInterstitial = MutableLiveData<RemoteAdDetails>()
    val homeAudioBannerNative = MutableLiveData<RemoteAdDetails>()
    val homeAudioLargeNative = MutableLiveData<RemoteAdDetails>()
    val homePlaylistNative = MutableLiveData<RemoteAdDetails>()
    val allItemsClick = MutableLiveData<RemoteAdDetails>()
    val audioPlayerNative = MutableLiveData<RemoteAdDetails>()
    val videoPauseNative = MutableLiveData<RemoteAdDetails>()
    val streamNative = MutableLiveData<RemoteAdDetails>()
    val streamExitInt = MutableLiveData<RemoteAdDetails>()
    val streamClickInt = MutableLiveData<RemoteAdDetails>()
    val changeChannelInt = MutableLiveData<RemoteAdDetails>()
    val audioPlayerInterstitial = MutableLiveData<RemoteAdDetails>()
    val appExitInterstitial = MutableLiveData<RemoteAdDetailsWithId>()
    val region = MutableLiveData<String>()
    val videoPlayerBackPressInterstitial = MutableLiveData<RemoteAdDetails>()
    val audioFolderListNative = MutableLiveData<RemoteAdDetails>()
    val audioFolderListNativeInside = MutableLiveData<RemoteAdDetails>()
    val audioArtistListNative = MutableLiveData<RemoteAdDetails>()
    val videoFolderInsideListNative = MutableLiveData<RemoteAdDetails>()
    val videoListNative = MutableLiveData<RemoteAdDetails>()
    val favoriteListNative = MutableLiveData<RemoteAdDetails>()
}
