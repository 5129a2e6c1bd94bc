package app.playback

import app.model2.SongRecord
import app.ui.buildCastMediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import org.json.JSONObject
import util.ViewInflater

/**
 * Rebuilds the cast queue from player.playlist and loads it on the remote client, starting at
 * player.currentIndex and the local playback position.
 */
class CastQueueLoader(
    private val queueRef: Ref.ObjectRef<List<SongRecord>>,
    private val player: MyPlayer,
    private val client: RemoteMediaClient?
) {
    fun run() {
        val list = ArrayList<SongRecord>()
        if (player.playlist.isNotEmpty()) {
            try {
                for (fileItem in player.playlist) {
                    list.add(
                        SongRecord(
                            fileTitle = fileItem.fileTitle,
                            albumArtUri = fileItem.albumArtUri,
                            title = System.currentTimeMillis().toString(),
                            artist = System.currentTimeMillis().toString()
                        )
                    )
                }
            } catch (exc: Exception) {
                // A failure partway keeps the records already added, and that partial list is
                // still published and loaded below.
                ViewInflater.logError(exc, "loadVideosEx- ", "TAG")
            }
        }
        // queueRef is always replaced, even with an empty list, so holders never keep a stale
        // queue.
        queueRef.element = list
        if (queueRef.element!!.isNotEmpty()) {
            // map keeps one entry per record, so queue indices line up with player.currentIndex.
            // With a null client nothing loads, but queueRef is still updated.
            client?.queueLoad(
                queueRef.element!!.map { item ->
                    buildCastMediaInfo(item)?.let { MediaQueueItem.Builder(it).build() }
                }.toTypedArray(),
                player.currentIndex,
                0,
                player.player?.currentPosition ?: 0L,
                JSONObject()
            )
        }
    }
}
