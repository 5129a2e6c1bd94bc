/*
 * Builds the public ad-format objects and two services by wiring new collaborators together on
 * each call. Each ad provider creates one event notifier and passes that same instance to both the
 * public object and the wrapper factory beneath it. The three fullscreen formats share one shape:
 * notifier, format-specific wrapper factory, AutoLoadingAdFactory, then FullscreenAds with its own
 * SwitchingCappingEngine. Only the CoroutineDispatchers in lazyCmpData is shared, across
 * provideCMPProviderService calls.
 */
package com.weldedor.android.xmediator.core.di

import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.cmp.CMPProviderFactory
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.SwitchingCappingEngine
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AppOpenFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.RewardedFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object DIComponent {
    /**
     * Created on the first provideCMPProviderService call and reused by every later one;
     * provideEventTracker does not use it and builds its own CoroutineDispatchers instead.
     */
    private val lazyCmpData: Lazy<CoroutineDispatchers> = lazy { CoroutineDispatchers() }

    /**
     * The notifier given to AppOpenAds is the same instance given to
     * AppOpenFullscreenWrapperFactory; a second call yields an unrelated notifier, engine and
     * factory chain.
     */
    fun provideAppOpenAds() =
        FullscreenEventNotifier<AppOpenAds.Listener>().let { notifier ->
            AppOpenAds(
                notifier,
                FullscreenAds(
                    AutoLoadingAdFactory(
                        AppOpenFullscreenWrapperFactory(notifier)
                    ),
                    SwitchingCappingEngine()
                )
            )
        }

    /**
     * Banners skip the FullscreenAds and capping layer; the wrapper factory gets the shared
     * notifier directly.
     */
    fun provideBannerAds() =
        BannerEventNotifier().let { notifier ->
            BannerAds(
                notifier,
                BannerWrapperFactory(notifier)
            )
        }

    /**
     * CMPProviderFactory is passed as an object reference, not constructed here.
     */
    fun provideCMPProviderService(): CMPProviderService =
        CMPProviderService(
            CMPProviderFactory,
            lazyCmpData.value
        )

    /**
     * A new scope is made on every call and nothing here cancels it; SupervisorJob keeps one
     * failed child coroutine from cancelling its siblings. adOpportunityEventHandler is forced
     * with .value here, while purchaseTracker is passed as is.
     */
    fun provideEventTracker(): EventTracker =
        EventTracker(
            CoroutineScope(SupervisorJob() + CoroutineDispatchers().defaultDispatcherLazy.value),
            ServiceLocator.purchaseTracker,
            ServiceLocator.adOpportunityEventHandler.value
        )

    /**
     * Same wiring as provideAppOpenAds, with the interstitial listener type and wrapper factory.
     */
    fun provideInterstitialAds() =
        FullscreenEventNotifier<InterstitialAds.Listener>().let { notifier ->
            InterstitialAds(
                notifier,
                FullscreenAds(
                    AutoLoadingAdFactory(
                        InterstitialFullscreenWrapperFactory(notifier)
                    ),
                    SwitchingCappingEngine()
                )
            )
        }

    fun provideNativeAds() =
        NativeEventNotifier().let { notifier ->
            NativeAds(
                notifier,
                NativeWrapperFactory(notifier)
            )
        }

    /**
     * Same wiring as provideAppOpenAds, with the rewarded listener type and wrapper factory.
     */
    fun provideRewardedAds() =
        FullscreenEventNotifier<RewardedAds.Listener>().let { notifier ->
            RewardedAds(
                notifier,
                FullscreenAds(
                    AutoLoadingAdFactory(
                        RewardedFullscreenWrapperFactory(notifier)
                    ),
                    SwitchingCappingEngine()
                )
            )
        }
}
