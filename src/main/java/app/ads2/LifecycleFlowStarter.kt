/*
 * Runs FavrtFlowCollector mode 1 whenever the fragment's view lifecycle is at least STARTED, and
 * cancels it below STARTED. repeatOnLifecycle suspends until that lifecycle is destroyed.
 */
package app.ads2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment

class LifecycleFlowStarter(
    val fragment: FavrtFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val state = Lifecycle.State.STARTED
        val gravityProvider = FavrtFlowCollector(fragment, 1)
        lifecycle.repeatOnLifecycle(state, gravityProvider)
    }
}
