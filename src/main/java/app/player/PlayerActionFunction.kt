package app.player

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Dispatches on action and casts p1 to the type that action expects. An argument of any other type
 * throws ClassCastException. The kinds that only other libraries' merged lambdas used (2, 4-7, 9-16)
 * are not kept: nothing in the app creates them.
 */
class PlayerActionFunction(val action: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                // Needs a MainActivity whose mainFragment holds a floatingService; otherwise the
                // !! throws.
                val service = (p1 as MainActivity).mainFragment?.floatingService!!
                service.repeatMode = 0
                return Unit
            }
            1 -> {
                val target = (p1 as MainActivity).audioPlayerFragment
                if (target != null) {
                    val behavior = target.bottomSheet
                    behavior?.state = 4
                }
                return Unit
            }
            3 -> {
                val activity = p1 as MainActivity
                VideoPlayerFragment.audioManager
                activity.requestedOrientation = 1
                return Unit
            }
            8 -> {
                val mainFragment = (p1 as MainActivity).mainFragment
                // Both the fragment and its service are checked, so this never throws on a missing
                // service, unlike action 0.
                if (mainFragment?.floatingService != null && mainFragment != null) {
                    val navHost = mainFragment.floatingService
                    if (navHost != null) {
                        navHost.skipNext()
                    }
                }
                // Returns Unit even when nothing was skipped.
                return Unit
            }
            17 -> {
                p1 as Long
                FloatingVideoPlayerService.Companion
                return Unit
            }
            else -> {
                p1 as Boolean
                return Unit
            }
        }
    }
}
