package musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio

import android.os.Handler
import android.os.ResultReceiver

/**
 * Handed to FloatingLayoutService with a start ("receiver" extra); the service reports back
 * through it, delivered on the handler's thread.
 */
class ServiceReceiver(handler: Handler) : ResultReceiver(handler)
