package loader

import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import app.model2.SongRecord
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

/**
 * MyPlayer's load of a video that another app opened (ACTION_VIEW, kind 1): on the IO dispatcher
 * the shared uri becomes a one-item playlist named after the file, then on the main thread the
 * player is built on it and its controls are shown.
 */
class IntentMediaLoader(
    private val player: MyPlayer,
    private val completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 1) return
        val shared = player.sharedUri ?: return
        val uri = Uri.parse(shared)
        var name: String? = null
        if (uri.scheme == "content") {
            player.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) name = it.getString(0)
            }
        }
        val title = name ?: uri.lastPathSegment ?: shared
        // Only the id (a media store video's, which the cast media server serves by), name, url and path are
        // known; the other fields take their defaults.
        val id = uri.lastPathSegment?.toLongOrNull()?.takeIf { uri.authority == MediaStore.AUTHORITY } ?: 0L
        val record = SongRecord(id, title, shared, uri.path ?: shared, null, null, null, null, 0L, 16 or 32 or 64 or 1024 or 2048)
        withContext(Dispatchers.Main) {
            player.playlist = arrayListOf(record)
            player.currentIndex = 0
            player.createPlayer(shared)
            player.setupControls()
        }
    }
}
