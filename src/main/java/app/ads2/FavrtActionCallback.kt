/*
 * Performs one favourites-screen action per instance, picked by mode and applied to the invoke
 * argument, which is an activity, a theme value or a flag. The modes start the native refresh
 * timer from remote config, show or load a banner or native ad in the ad container, recolour the
 * list's scroll bubble and handle, resume ad refresh, post a refresh runnable, or load the
 * refreshing native ad. The default mode hands mode 1 to runWhenAttached instead of running it
 * directly. Each branch casts p1 to the type it expects, so a wrong argument throws
 * ClassCastException.
 */
package app.ads2

import android.widget.FrameLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.l4digital.fastscroll.FastScrollRecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.ThemeUtils
import app.ui.runWhenAttached
import app.ui.showView

class FavrtActionCallback(
    val fragment: FavrtFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                p1 as MainActivity
                if (!p1.isFinishing) {
                    val config = AdConfigManager.AUDIO_NATIVE_REFRESH_AD.adConfig
                        .fetchAdConfigFromRemote("AUDIO_NATIVE_REFRESH_AD")
                    // With no remote config, the timer is not started and scanTimeoutMs keeps its
                    // previous value.
                    if (config != null) {
                        val refreshTime = config.beforeAdLoadingTimeInMs
                        fragment.viewState.scanTimeoutMs = refreshTime
                        fragment.startRefreshTimer()
                    }
                }
            }
            1 -> {
                p1 as MainActivity
                // This is set before any ad work, so the refresh callback is installed even when
                // remote config turns ads off.
                fragment.viewState.onRefreshCallback = FavrtObserver(fragment, 0)
                
                val remoteConfig = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.adConfig
                    .fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP")
                // A missing config, or isAdShow set to false, leaves the container as it was.
                if (remoteConfig != null && remoteConfig.isAdShow) {
                    // The flags pick the placements to load later. For example, bannerRefresh true
                    // and nativeRefresh false give the refreshing banner and the non-refreshing
                    // native.
                    val bannerAd = (if (remoteConfig.bannerRefresh) AdConfigManager.AUDIO_BANNER_REFRESH_AD else AdConfigManager.AUDIO_BANNER_NO_REFRESH_AD)
                    val nativeAd = (if (remoteConfig.nativeRefresh) AdConfigManager.AUDIO_NATIVE_REFRESH_AD else AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD)
                    
                    val adContainer = fragment.binding!!.adContainer as FrameLayout
                    adContainer.showView()

                    // Any ad that is already loaded wins, whatever the flags say. The checks run
                    // in this fixed order: refreshing banner, non-refreshing banner, refreshing
                    // native, then non-refreshing native.
                    if (AdsManagerX.isBannerAdLoaded(AdConfigManager.AUDIO_BANNER_REFRESH_AD)) {
                        fragment.showBannerAd(adContainer)
                    } else if (AdsManagerX.isBannerAdLoaded(AdConfigManager.AUDIO_BANNER_NO_REFRESH_AD)) {
                        fragment.showBannerAd(adContainer)
                    } else if (AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
                        AdsManagerX.showNativeAd(AdConfigManager.AUDIO_NATIVE_REFRESH_AD, adContainer)
                    } else if (AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD)) {
                        AdsManagerX.showNativeAd(AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD, adContainer)
                    } else if (remoteConfig.adType == 1) {
                        fragment.loadBannerAd(bannerAd, adContainer)
                    } else {
                        fragment.fullscreenAd = com.weldedor.android.xmediator.core.fullscreen.NativeAdReload(fragment, adContainer, bannerAd, 8)
                        adContainer.showView()
                        // On load the native is shown in the container, and on impression the
                        // container is hidden if the native is not loaded. FavrtObserver mode 2
                        // runs on show.
                        AdsManagerX.loadNativeAd(
                            fragment.viewLifecycleOwner,
                            nativeAd,
                            adContainer,
                            NativeAdShowAction(nativeAd, adContainer, 0),
                            {
                                // A failed native falls back to the banner set above; the container
                                // is hidden when no native is loaded.
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(21, fragment, adContainer).invoke(null)
                            },
                            onAdShow = FavrtObserver(fragment, 2),
                            onAdImpression = NativeAdShowAction(nativeAd, adContainer, 1)
                        )
                    }
                }
            }
            2 -> {
                val theme = p1 as Int?
                val binding = fragment.binding
                // With no binding or no list, nothing changes, displayMode included. Otherwise a
                // null theme makes theme!! throw.
                val songList = binding?.recyclerView as FastScrollRecyclerView?
                 
                if (songList != null) {
                    fragment.displayMode = theme!!
                    fragment.adapter.updateAdActionButtonWithThemeChange(theme)
                    songList.setBubbleColor(ThemeUtils.getThemeColor(theme, songList.context))
                    songList.setHandleColor(ThemeUtils.getThemeColor(theme, songList.context))
                }
            }
            3 -> {
                p1 as MainActivity
                fragment.resumeAdRefresh()
            }
            4 -> {
                // Only an explicit true posts; false and null do nothing.
                if (p1 as Boolean? == true) {
                    with(fragment.binding!!.adContainer as FrameLayout) {
                        // post queues RefreshRunnable mode 2 on the container's message queue
                        // instead of running it now.
                        post(RefreshRunnable(fragment, 2))
                    }
                }
            }
            5 -> {
                p1 as MainActivity
                // The load is skipped when the activity is finishing, the list view (which shows
                // no native ad) is on, or the user is premium.
                if (!p1.isFinishing && !fragment.viewState.isListView && !fragment.viewState.isPremium) {
                    val adContainer = fragment.binding!!.adContainer as FrameLayout
                    // On impression the container is hidden unless the refreshing native is
                    // loaded. FavrtObserver mode 1 runs on show.
                    AdsManagerX.loadNativeAd(
                        fragment.viewLifecycleOwner,
                        AdConfigManager.AUDIO_NATIVE_REFRESH_AD,
                        adContainer,
                        onAdFailedToLoadMethod = { com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(21, fragment, adContainer).invoke(null) },
                        onAdShow = FavrtObserver(fragment, 1),
                        onAdImpression = NativeAdHideAction(adContainer, 0)
                    )
                }
            }
            else -> {
                p1 as MainActivity
                fragment.runWhenAttached(FavrtActionCallback(fragment, 1))
            }
        }
    }
}
