package app.callbacks

import androidx.fragment.app.FragmentActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Runs one deferred action chosen by kind. Kind 27 (the audio player's, two seconds after it
 * opens) clears the activity's launch intent, so it is not handled again. (The other kinds were
 * lambdas of other screens' versions and of ad SDKs' internals that nothing creates.)
 */
class HideControlsRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            27 -> with(target as FragmentActivity) {
                (this as MainActivity).intent = null
            }
        }
    }
}
