/*
 * Runs one ad-related step for an AllTracksClickFragment, chosen by kind. Kind 0 acts only when
 * the ad SDK is initialized and the remote config allows the home native banner. It then reveals
 * the fragment's frame container and shows the refreshing native ad, or failing that the
 * non-refreshing one. If neither is loaded, it queues an AllTracksAdCallback with kind 5 through
 * runWhenAttached. Every other kind calls notifyAdFailed(1) on the fragment's multi-ads adapter.
 */
package app.callbacks

import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import app.ui.runWhenAttached
import app.ui.showView
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment

class AdLoadRunnable(val fragment: AllTracksClickFragment, val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            // When the SDK is not ready or the config says not to show, kind 0 does nothing at all
            // and reports no failure.
            0 -> if (AdsManagerX.isXMediatorInitialized()) {
                val fetchAdConfigFromRemote = AdConfigManager.HANDLE_HOME_NATIVE_BANNER_EXP.adConfig.fetchAdConfigFromRemote("HANDLE_HOME_NATIVE_BANNER_EXP")
                if (fetchAdConfigFromRemote != null && fetchAdConfigFromRemote.isAdShow) {
                    val binding = this.fragment.binding
                    // The container is revealed before any ad is known to be loaded, so it can be
                    // visible while the callback below is still pending.
                    if (binding != null) {
                        binding.frameContainer.showView()
                    }
                    val homeNativeRefreshAd = AdConfigManager.HOME_NATIVE_REFRESH_AD
                    val isNativeAdLoaded = AdsManagerX.isNativeAdLoaded(homeNativeRefreshAd)
                    val homeNativeNoRefreshAd = AdConfigManager.HOME_NATIVE_NO_REFRESH_AD
                    val isNativeAdLoaded2 = AdsManagerX.isNativeAdLoaded(homeNativeNoRefreshAd)
                    // When both ads are loaded, the refreshing one wins.
                    if (isNativeAdLoaded) {
                        AdsManagerX.showNativeAd(homeNativeRefreshAd, this.fragment.binding?.frameContainer)
                    } else if (isNativeAdLoaded2) {
                        AdsManagerX.showNativeAd(homeNativeNoRefreshAd, this.fragment.binding?.frameContainer)
                    } else {
                        this.fragment.runWhenAttached(
                            AllTracksAdCallback(
                                this.fragment,
                                5
                            )
                        )
                    }
                }
            }
            else -> this.fragment.multiAdsAdapter.notifyAdFailed(1)
        }
    }

}
