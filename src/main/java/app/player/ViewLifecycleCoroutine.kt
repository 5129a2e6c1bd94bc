package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.SwitchCollector

/**
 * While the view is at least STARTED, collects connectivity state with SwitchCollector mode 5;
 * collection stops with the view and is skipped if either value is null.
 */
internal suspend fun AudioPlayerFragment2.collectWhileStarted() {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val vm = connectivityViewModel ?: return@repeatOnLifecycle
        val connState = vm.connectivityState ?: return@repeatOnLifecycle
        connState.collect(SwitchCollector(this@collectWhileStarted, 5))
    }
}
