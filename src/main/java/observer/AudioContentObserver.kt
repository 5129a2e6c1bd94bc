package observer

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * Watches the audio collection of the media store. For each changed item it tells the callback
 * the item's uri and whether the media store now holds it.
 */
class AudioContentObserver(
    private val service: FloatingLayoutService,
    handler: Handler,
    private val callBack: (Uri, Boolean) -> Unit
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (uri == null) return
        val found = try {
            service.contentResolver.query(uri, null, null, null, null)?.use { it.moveToFirst() } ?: false
        } catch (e: Exception) {
            false
        }
        callBack(uri, found)
    }
}
