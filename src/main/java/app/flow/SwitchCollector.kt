/*
 * Reacts to flow emissions for the fragment held in target, where kind picks both the fragment
 * type and what each value means. Kinds 1, 2 and 5, and any kind other than 3 and 4, expect a
 * Boolean connection state. On true, they cancel the fragment's stored job and launch a
 * replacement in its view lifecycle scope. Kinds 3 and 4 expect a nullable purchase list: kind 3
 * logs analytics and dispatches a callback, and kind 4 records premium status.
 */
package app.flow

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ads2.FavrtFlowCollector
import app.analytics.Analytics
import app.callbacks.DelayedTrackAction
import app.core.AppComponent
import app.player.AudioPlayerFragment2
import app.player.runCarouselCoroutine
import app.ui.runWhenAttached
import dispatch.CallbackDispatcher
import adholder.adLoadCoroutine
import adholder.MusicHomeFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment

/**
 * Flow collector whose behaviour is selected by [kind]: it restarts connection-dependent jobs of
 * fragments or applies purchase results. (Kind 0, a coroutines library lambda, is gone.)
 */
class SwitchCollector(val target: Any, val kind: Int) : FlowCollector<Any?> {

    /**
     * Both casts in each branch throw if target or value does not match the kind, so this
     * collector must only collect a flow whose values match its kind.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {

            // ================== AllTracksClickFragment ==================
            1 -> {
                val isConnected = value as Boolean
                val fragment = target as AllTracksClickFragment

                Log.i(fragment.tag, "initConnectionObserver: isConnected;$isConnected")

                // Only a true emission restarts work; false leaves any running job untouched.
                if (isConnected) {
                    // Cancelling first keeps repeated reconnections from stacking jobs; the field
                    // then holds the new job, which the view lifecycle scope cancels when the view
                    // is destroyed.
                    fragment.playerHelper?.cancel(null)

                    fragment.playerHelper =
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            DelayedTrackAction(fragment, 0).run()
                        }
                }
            }

            // ================== FavrtFragment ==================
            2 -> {
                val isConnected = value as Boolean
                val fragment = target as FavrtFragment

                if (isConnected) {
                    fragment.scanTimer?.cancel(null)

                    // FavrtFlowCollector itself is passed as the coroutine body, unlike the
                    // lambdas in the other branches.
                    fragment.scanTimer =
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = FavrtFlowCollector(fragment, 0)
                        )
                }
            }

            // ================== PremiumFragment ==================
            3 -> {
                // A null list is ignored here, and an empty one is ignored below, so nothing is
                // logged or dispatched without at least one purchase.
                val purchases = value as List<*>?
                if (purchases != null) {
                    val fragment = target as PremiumFragment

                    if (purchases.isNotEmpty()) {
                        Log.e(
                            "TAG",
                            "currentPurchasesFlow-PremiumFragment ${purchases.isNotEmpty()} : $purchases"
                        )

                        // The three known plans all log the same event and flush; any other plan
                        // skips analytics but still reaches the dispatch below.
                        when (fragment.selectedPlan) {
                            "Bronze" -> {
                                Analytics.logEvent("Premium")
                                AppComponent.flushEvents()
                            }
                            "Silver" -> {
                                Analytics.logEvent("Premium")
                                AppComponent.flushEvents()
                            }
                            "Gold" -> {
                                Analytics.logEvent("Premium")
                                AppComponent.flushEvents()
                            }
                        }

                        fragment.runWhenAttached {
                            CallbackDispatcher(0, fragment, purchases).invoke(it)
                        }
                    }
                }
            }

            // ================== SplashFragment ==================
            4 -> {
                // Unlike kind 3, an empty list is still processed here and marks the user as not
                // premium.
                val purchases = value as List<*>?
                Log.e("CHECK_RESPONSE", "Before Collect $purchases")

                if (purchases != null) {
                    val fragment = target as SplashFragment

                    Log.e(
                        "TAG",
                        "currentPurchasesFlow-splashFragemnt ${purchases.isNotEmpty()} : $purchases"
                    )

                    // The stored preference and both flags take the same value: an empty list
                    // gives false in all three, and a list with one purchase gives true.
                    fragment.viewModel.repository.prefs.putBoolean(
                        "is_premium",
                        purchases.isNotEmpty()
                    )

                    fragment.isPremium = purchases.isNotEmpty()
                    fragment.viewModel.isPremium = purchases.isNotEmpty()

                    Log.e("CHECK_RESPONSE", "Response Recevied - $purchases")
                }
            }

            // ================== AudioPlayerFragment2 ==================
            5 -> {
                val isConnected = value as Boolean
                val fragment = target as AudioPlayerFragment2

                Log.i(fragment.logTag, "initConnectionObserver: isConnected;$isConnected")

                // Uses the same cancel-then-relaunch pattern as kind 1, with the job kept in
                // reconnectJob.
                if (isConnected) {
                    fragment.reconnectJob?.cancel(null)

                    fragment.reconnectJob =
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.runCarouselCoroutine(1)
                        }
                }
            }

            // ================== MusicHomeFragment ==================
            else -> {
                // Reached by any kind other than 1 through 5, including 0.
                val isConnected = value as Boolean
                val fragment = target as MusicHomeFragment

                if (isConnected) {
                    fragment.playbackJob?.cancel(null)

                    fragment.playbackJob =
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            adLoadCoroutine(fragment, 0)
                        }
                }
            }
        }
    }
}
