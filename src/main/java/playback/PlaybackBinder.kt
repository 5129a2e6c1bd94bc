package playback

import android.os.Binder
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

/**
 * The binder of FloatingVideoPlayerService: a bound client reaches the running service through it.
 */
class PlaybackBinder(val service: FloatingVideoPlayerService) : Binder()
