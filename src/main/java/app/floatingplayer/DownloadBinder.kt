package app.floatingplayer

import android.os.Binder
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * The binder of FloatingLayoutService: a bound client reaches the running service through it.
 */
class DownloadBinder(val service: FloatingLayoutService) : Binder()
