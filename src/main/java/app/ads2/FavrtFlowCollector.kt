/*
 * Coroutine body for a favourites fragment, picked by mode. Mode 0 waits one second, then hands
 * the ad-choosing callback to runWhenAttached. Other modes collect the view model's connectivity
 * state into a SwitchCollector.
 */
package app.ads2

import app.flow.SwitchCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import app.ui.runWhenAttached
import kotlin.time.Duration.Companion.seconds

class FavrtFlowCollector(
    val fragment: FavrtFragment,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (mode) {
            0 -> {
                delay(1.seconds)
                fragment.runWhenAttached(FavrtActionCallback(fragment, 1))
            }
            else -> {
                // A missing view model or a missing state flow ends the coroutine without doing
                // anything.
                val viewModel = fragment.viewModel ?: return
                val connectivityState = viewModel.connectivityState ?: return
                // The state flow never completes; collection ends only when the scope is cancelled.
                connectivityState.collect(SwitchCollector(fragment, 2))
            }
        }
    }
}
