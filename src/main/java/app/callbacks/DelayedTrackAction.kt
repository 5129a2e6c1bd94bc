/*
 * Runs one of three suspending steps chosen by the index given at construction. Index 0 waits one
 * second and any index other than 0 or 1 waits two, then each posts an AllTracksAdCallback, with 8
 * or 13, through runWhenAttached. Index 1 collects the fragment's connectivity state.
 */
package app.callbacks

import app.flow.SwitchCollector
import app.ui.runWhenAttached
import kotlinx.coroutines.delay
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import kotlin.time.Duration.Companion.seconds

class DelayedTrackAction(
    private val _fragment: AllTracksClickFragment,
    private val _index: Int
) {
    /**
     * Waits and then runs a callback on the fragment, or collects the
     * fragment's connectivity state, depending on [_index].
     */
    suspend fun run() {
        when (_index) {
            0 -> {
                delay(1.seconds)
                _fragment.runWhenAttached(AllTracksAdCallback(_fragment, 8))
            }

            1 -> {
                // If loadingHelper is null the method returns without collecting; otherwise
                // collect suspends until the flow completes or the coroutine is cancelled.
                val connectivityState =
                    _fragment.loadingHelper?.connectivityState ?: return
                connectivityState.collect(SwitchCollector(_fragment, 1))
            }

            else -> {
                delay(2.seconds)
                _fragment.runWhenAttached(AllTracksAdCallback(_fragment, 13))
            }
        }
    }
}
