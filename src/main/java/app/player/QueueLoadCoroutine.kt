package app.player

import app.model2.SongRecord
import app.ui.asCastMediaItem
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Rebuilds the queue from owner.videoList into medaQueue. With a client, it loads the queue
 * remotely from currentVideoIndex at the local player's position.
 */
fun queueLoad(
    medaQueue: Ref.ObjectRef<List<SongRecord>>,
    owner: VideoPlayerFragment,
    client: RemoteMediaClient?
) {
    val am = VideoPlayerFragment.audioManager
    val list = ArrayList<SongRecord>()
    if (owner.videoList.isNotEmpty()) {
        for (item in owner.videoList) {
            list.add(
                // Only the id, url, path and genre are copied; the other fields take their defaults.
                SongRecord(item.timestamp, null, item.url, item.path, null, null, item.genre, null, 0L, 2 or 16 or 32 or 1024 or 2048)
            )
        }
    }
    // The element is replaced even with an empty list, so a previous queue never survives.
    medaQueue.element = list
    if (medaQueue.element.isNotEmpty() && client != null) {
        // Items without media info are left out of the queue; the start index is shifted so it
        // still points at the entry for currentVideoIndex.
        val castItems = medaQueue.element.map { item ->
            val mi = item.asCastMediaItem()
            if (mi != null) {
                MediaQueueItem.Builder(mi).build()
            } else null
        }
        val queueData = castItems.filterNotNull().toTypedArray()
        val idx = owner.currentVideoIndex -
            castItems.withIndex().count { it.index < owner.currentVideoIndex && it.value == null }
        // Without a local player, the remote queue starts at 0.
        val startPosition = owner.player?.currentPosition ?: 0L
        if (queueData.isNotEmpty()) {
            client.queueLoad(queueData, idx.coerceAtMost(queueData.size - 1), 0, startPosition, JSONObject())
        }
    }
}
