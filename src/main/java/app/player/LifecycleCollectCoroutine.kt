/*
 * Each time the view lifecycle reaches RESUMED, StartupTask 7 runs. It is cancelled below RESUMED
 * and restarted on the next resume.
 */
package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import app.playback.StartupTask
import kotlinx.coroutines.launch

suspend fun AudioPlayerFragment2.collectWhileResumed() {
    // repeatOnLifecycle suspends until the view lifecycle is destroyed, so the caller stays
    // suspended until then.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { StartupTask(7, this@collectWhileResumed).run() }
}

/** Starts collectWhileResumed in the fragment's lifecycleScope (the exit interstitial's close). */
fun AudioPlayerFragment2.launchCollectWhileResumed() {
    lifecycleScope.launch { collectWhileResumed() }
}
