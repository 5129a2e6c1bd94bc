package app.playback

import android.util.Log
import app.model2.SongRecord
import app.ui.asCastMediaItem
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import org.json.JSONObject

/**
 * Rebuilds the cast queue from player.playlist and loads it on the remote client, starting at
 * player.currentIndex and the local playback position.
 */
class CastQueueLoader(
    private val queue: ArrayList<SongRecord>,
    private val player: MyPlayer,
    private val client: RemoteMediaClient?,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        val list = ArrayList<SongRecord>()
        if (player.playlist.isNotEmpty()) {
            try {
                for (fileItem in player.playlist) {
                    list.add(
                        SongRecord(
                            fileItem.timestamp, fileItem.name, fileItem.url, fileItem.path, fileItem.artist,
                            fileItem.album, fileItem.genre, fileItem.coverUrl, fileItem.duration, 0
                        )
                    )
                }
            } catch (exc: Exception) {
                // A failure partway keeps the records already added, and that partial list is
                // still published and loaded below.
                Log.e("TAG", "loadVideosEx- $exc")
            }
        }
        // The queue is always replaced, even with an empty list, so holders never keep a stale
        // queue.
        queue.clear()
        queue.addAll(list)
        if (queue.isNotEmpty()) {
            // Records without media info are left out of the queue; the start index is shifted so
            // it still points at the record for player.currentIndex.
            // With a null client nothing loads, but queueRef is still updated.
            val castItems = queue.map { item ->
                item.asCastMediaItem()?.let { MediaQueueItem.Builder(it).build() }
            }
            val queueData = castItems.filterNotNull().toTypedArray()
            val idx = player.currentIndex -
                castItems.withIndex().count { it.index < player.currentIndex && it.value == null }
            if (queueData.isNotEmpty()) {
                client?.queueLoad(
                    queueData,
                    idx.coerceAtMost(queueData.size - 1),
                    0,
                    player.player?.currentPosition ?: 0L,
                    JSONObject()
                )
            }
        }
    }
}
