package musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer

import android.os.Handler
import android.os.ResultReceiver

/**
 * Handed to FloatingVideoPlayerService with a launch; the service sends 3265 for a control click,
 * 5874 once the window shows and 3625 on teardown, delivered on the handler's thread.
 */
class VideoPlayerServiceReceiver(handler: Handler) : ResultReceiver(handler)
