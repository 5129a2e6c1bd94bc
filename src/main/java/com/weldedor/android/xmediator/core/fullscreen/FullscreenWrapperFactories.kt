/*
 * Provides one FullscreenWrapperFactory per ad format, for interstitial, rewarded and app-open
 * ads. The three differ only in the core ad type they create, the wrapper class and the listener
 * type of the notifier they pass on.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.Rewarded
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.fullscreen.appopen.AppOpenWrapper
import com.weldedor.android.xmediator.core.fullscreen.interstitial.InterstitialWrapper
import com.weldedor.android.xmediator.core.fullscreen.rewarded.RewardedWrapper

/**
 * Each factory creates the core ad of its placement and wraps it, its events going to the
 * facade's notifier and to the auto-loading ad.
 */
class InterstitialFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>,
) : FullscreenWrapperFactory<Interstitial> {
    /**
     * Every call creates a new core ad, so each wrapper gets its own ad, while all wrappers from
     * this factory share the same notifier instance.
     */
    override fun create(placementId: String, listener: AutoLoadingFullscreenListener): FullscreenWrapper<Interstitial> =
        InterstitialWrapper(placementId, listener, eventNotifier, Interstitial.create(placementId))
}

class RewardedFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<RewardedAds.Listener>,
) : FullscreenWrapperFactory<Rewarded> {
    override fun create(placementId: String, listener: AutoLoadingFullscreenListener): FullscreenWrapper<Rewarded> =
        RewardedWrapper(placementId, listener, eventNotifier, Rewarded.create(placementId))
}

class AppOpenFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<AppOpenAds.Listener>,
) : FullscreenWrapperFactory<AppOpen> {
    override fun create(placementId: String, listener: AutoLoadingFullscreenListener): FullscreenWrapper<AppOpen> =
        AppOpenWrapper(placementId, listener, eventNotifier, AppOpen.create(placementId))
}
