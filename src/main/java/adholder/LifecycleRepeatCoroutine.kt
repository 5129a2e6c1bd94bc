/*
 * Collects the shared connectivity state with SwitchCollector kind 6 while the fragment's view is
 * at least STARTED; collection is cancelled on STOP and restarts on the next START, and a missing
 * shared view model or state skips that round.
 */
package adholder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.SwitchCollector

suspend fun lifecycleRepeatCoroutine(`fun`: MusicHomeFragment) {
    `fun`.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val sharedVm = `fun`.sharedViewModel ?: return@repeatOnLifecycle
        val state = sharedVm.connectivityState ?: return@repeatOnLifecycle
        state.collect(SwitchCollector(`fun`, 6))
    }
}
