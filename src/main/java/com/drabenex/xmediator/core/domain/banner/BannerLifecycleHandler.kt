/*
 * Drives a banner's pause and resume from two flows: app visibility and whether the ad is being
 * shown. initialize combines them into one visible flag and logs every value. It then drops
 * repeated values, calls resume or pause on the banner, and collects the flow in a scope built
 * from the caller's coroutine context. It returns the Job so the caller can stop the collection.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BannerLifecycleHandler {

    /**
     * A new AppVisibilityState is created for each handler, and appVisibilityFlow is read from it
     * in initialize.
     */
    internal val appVisibilityState: AppVisibilityState = AppVisibilityState()

    // Resumes the banner while the app is in foreground and the ad is shown, pauses it otherwise.
    suspend fun initialize(banner: Banner): Job = CoroutineScope(currentCoroutineContext()).run {
        // combine emits only once both flows have a value, then again on each new value from
        // either. For example, Foreground with Shown gives true, and Background with Shown gives
        // false.
        combine(
            appVisibilityState.appVisibilityFlow,
            banner.viewable!!.beingShownFlow,
        ) { appVisibility, adState ->
            appVisibility == AppVisibility.Foreground && adState == AdState.Shown
        }
            .onEach { visible ->
                XMediatorLogger.debug(Category.influencerTag) { "Banner lifecycle handler - Received visibility change: $visible" }
            }
            .distinctUntilChanged()
            .onEach { visible ->
                when (visible) {
                    // Repeats are already filtered above, so resume and pause run only on changes.
                    // An exception thrown here reaches the catch below, which logs it and ends the
                    // collection.
                    true -> banner.resume()
                    false -> banner.pause()
                }
            }
            .catch { error ->
                XMediatorLogger.error(Category.influencerTag) { "Banner lifecycle handler error: $error" }
            }.launchIn(this)
    }
}
