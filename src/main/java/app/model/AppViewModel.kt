package app.model

import ads3.AppOpenManager
import analytics.Analytics
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.i_2
import androidx.lifecycle.lifecycleScope
import androidx.room.util.performBlocking
import app.activity.CoroutineTask
import app.model2.PlayBucket
import app.model2.ScaleRange
import app.model2.SongsModel
import app.model2.StatsRecord
import app.ui.MediaHttpServer
import app.ui.PrefsStore
import callback.BatchCallback
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.f
import dispatch.CoroutineLauncher
import migration.MediaDao
import migration.SetFlagAction
import migration.SongsDetailsWriter
import androidx.sqlite.SQLiteConnection
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * Holds screen state as LiveData plus thin wrappers over the prefs store and the Room DAO. Every
 * DAO call goes through performBlocking, so it blocks the calling thread until the database work
 * finishes.
 */
class AppViewModel (
    private val tinyDB: PrefsStore,
    private val roomDao: MediaDao,
    private val remoteConfig: FirebaseRemoteConfig,
    firebaseAnalytics: FirebaseAnalytics,
    private val serverCasting: MediaHttpServer,
    private val consentInformation: ConsentInformation
) {

    var currentIndex = 0
    var isBound = false
    var floatingService: FloatingLayoutService? = null
    var appOpenManager: AppOpenManager? = null
    var isShowing = false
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
    var selectedItems = ArrayList<Any?>()

    fun getAllItems(): List<*> {
        return performBlocking(roomDao.db, true, false, f(14)) as List<*>
    }

    /**
     * Setting LiveData.value must happen on the main thread. From a background thread, use
     * postValue instead.
     */
    fun setMiniPlayerSizeScale(start: Float, end: Float) {
        val scale = ScaleRange()
        scale.start = start
        scale.end = end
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
        for (record in performBlocking(roomDao.db, true, false, f(27)) as List<StatsRecord>) {
            list.add(StatsRecord(0, record.path, record.title, record.playCount, record.lastPlayed, 33))
        }
        return list
    }

    fun getInt(key: String): Int {
        return tinyDB.getInt(key)
    }

    /**
     * If any exception is thrown, it is logged and the rows copied so far are returned. The result
     * can be partial or empty rather than an error.
     */
    fun getSongCopies(): ArrayList<SongsModel> {
        val list = ArrayList<SongsModel>()
        try {
            // Each stored row is copied into a new model
            for (song in performBlocking(roomDao.db, true, false, f(23)) as List<SongsModel>) {
                list.add(
                    SongsModel(
                        0, song.title, song.artist, song.album, song.path, song.duration, song.size,
                        song.dateAdded, song.dateModified, song.mimeType, song.folderName, 8961
                    )
                )
            }
            return list
        } catch (e: Exception) {
            e.toString()
            Analytics.component.logInfo()
            return list
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        tinyDB.putBoolean(key, value)
    }

    /**
     * These are two separate blocking writes, the first with 1 and the second with 0. If the
     * second throws, the first stays applied.
     */
    fun updateFlag(filePath: String, value: Boolean) {
        performBlocking(roomDao.db, false, true, SetFlagAction(1, filePath, value))
        performBlocking(roomDao.db, false, true, SetFlagAction(0, filePath, value))
    }

    fun updateProgress(progress: String, maxProgress: String, filePath: String) {
        performBlocking(roomDao.db, false, true, i_2(progress, maxProgress, filePath, 20))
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
        return tinyDB.getInt(key)
    }

    fun getPreferenceBool(key: String): Boolean {
        return tinyDB.getBoolean(key)
    }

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
        val known: Boolean = performBlocking(roomDao.db, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT COUNT(*) FROM SongsDetails WHERE filePath=?")
            try {
                statement.bindText(1, url)
                statement.step() && statement.getLong(0) > 0
            } finally {
                statement.close()
            }
        }
        performBlocking(
            roomDao.db, false, true,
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
        performBlocking(roomDao.db, false, true) { connection: SQLiteConnection ->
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
            // activity is destroyed.
            CoroutineLauncher.launch(activity.lifecycleScope, null, null, CoroutineTask(context, callBack, null, 2), 3)
        }

        @JvmStatic
        fun launchTask(context: Context, callBack: Function2<*, *, *>) {
            // If the context is not an AppCompatActivity, nothing is launched and callBack is
            // never invoked.
            val activity = context as? AppCompatActivity
            activity?.lifecycleScope?.let { scope ->
                CoroutineLauncher.launch(scope, null, null, CoroutineTask(context, callBack, null, 4), 3)
            }
        }
    }

}
