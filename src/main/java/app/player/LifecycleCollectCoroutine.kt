package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.playback.StartupTask

/**
 * The block restarts on each RESUMED and is cancelled below it. The call suspends until the view
 * lifecycle is destroyed.
 */
suspend fun AudioPlayerFragment2.collectWhileResumed() {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { StartupTask(7, this@collectWhileResumed).run() }
}
