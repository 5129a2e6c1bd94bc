/*
 * Runs one of several home-screen actions on MainActivity, chosen by kind and mostly about the ad
 * container in the fragment's binding. Kind 1 fills the ad slot from a remote config and 2 defers
 * kind 1 until the fragment is attached. Kinds 5 to 7 drive the native ad refresh, 3 toggles a
 * song's favourite status, and 0 and 4 close other fragments. Any other kind registers a
 * back-press handler.
 */
package adholder

import dispatch.CallbackDispatcher
import android.widget.FrameLayout
import app.ads2.NativeAdHideAction
import app.ads2.NativeAdShowAction
import app.callbacks.BackPressHandler
import app.ui.closeOtherFragmentsAnimation
import app.ui.runWhenAttached
import app.ui.showView
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

class MainActivityAction(private val owner: MusicHomeFragment,
                         private val kind: Int) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        when (kind) {
            // Reloads the refreshing native ad only while the activity is not finishing and the
            // view model reports edited, non-list-view state; binding must be non-null here.
            6 -> if (!activity.isFinishing && (owner.viewModel.isEdited && !owner.viewModel.isListView)) {
                val flAdPlaceholder = owner.binding!!.adContainer
                // An impression goes to CallbackDispatcher 21, a click to AdRefreshAction kind 3,
                // and a failed load to NativeAdHideAction for the same container.
                AdsManagerX.loadNativeAd(owner.viewLifecycleOwner, AdConfigManager.AUDIO_NATIVE_REFRESH_AD, flAdPlaceholder,
                    onAdImpression = { CallbackDispatcher(21, owner, flAdPlaceholder).invoke(null) },
                    adClicked = AdRefreshAction(owner, 3),
                    onAdFailedToLoadMethod = NativeAdHideAction(flAdPlaceholder, 1))
            }
            4 -> {
                owner.closeOtherFragmentsAnimation(activity)
            }
            3 -> {
                // Clears the favourite for the ad state's image path in the floating service, if
                // there is one, then sets the file status to the negation of the current favrtSong
                // flag; a missing path becomes an empty string.
                activity.mainFragment?.floatingService?.let {
                    FloatingLayoutService.clearFavoriteByPath(it, owner.adState?.imagePath ?: "")
                }
                owner.viewModel.setFileStatus(owner.adState?.imagePath ?: "", !owner.adState?.favrtSong!!)
            }
            0 -> {
                owner.closeOtherFragmentsAnimation(activity)
            }
            5 -> {
                if (!activity.isFinishing) {
                    // With no remote config nothing is scheduled; otherwise the config's pre-load
                    // time becomes the view model's scanTimeoutMs before scheduleRefresh runs.
                    AdConfigManager.AUDIO_NATIVE_REFRESH_AD.adConfig
                        .fetchAdConfigFromRemote("AUDIO_NATIVE_REFRESH_AD")
                        ?.let { cfg ->
                            owner.viewModel.scanTimeoutMs = cfg.beforeAdLoadingTimeInMs
                            owner.scheduleRefresh()
                        }
                }
            }
            7 -> {
                owner.resumeAdRefresh()
            }
            1 -> {
                // The refresh callback is installed before the config check, so it is set even
                // when ads are off or the config is missing.
                owner.viewModel.onRefreshCallback = AdRefreshAction(owner, 2)
                val config = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.adConfig
                    .fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP")
                if (config != null && config.isAdShow) {
                    val bannerManager = if (config.bannerRefresh) AdConfigManager.AUDIO_BANNER_REFRESH_AD
                    else AdConfigManager.AUDIO_BANNER_NO_REFRESH_AD
                    // The refresh flags choose which manager a new native load uses; for example,
                    // nativeRefresh false selects AUDIO_NATIVE_NO_REFRESH_AD.
                    val nativeManager = if (config.nativeRefresh) AdConfigManager.AUDIO_NATIVE_REFRESH_AD
                    else AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD
                    val flAdPlaceholder = owner.binding!!.adContainer
                    flAdPlaceholder.showView()
                    // An already loaded banner or native ad is shown first, otherwise a new one is loaded
                    if (AdsManagerX.isBannerAdLoaded(AdConfigManager.AUDIO_BANNER_REFRESH_AD)) {
                        owner.showBannerAd(flAdPlaceholder)
                    } else if (AdsManagerX.isBannerAdLoaded(AdConfigManager.AUDIO_BANNER_NO_REFRESH_AD)) {
                        owner.showBannerAd(flAdPlaceholder)
                    } else if (AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
                        AdsManagerX.showNativeAd(AdConfigManager.AUDIO_NATIVE_REFRESH_AD, flAdPlaceholder)
                    } else if (AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD)) {
                        AdsManagerX.showNativeAd(AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD, flAdPlaceholder)
                    } else if (config.adType == 1) {
                        owner.loadBanner(flAdPlaceholder)
                    } else {
                        owner.bannerFallback = { owner.loadBanner(flAdPlaceholder) }
                        flAdPlaceholder.showView()
                        AdsManagerX.loadNativeAd(owner.viewLifecycleOwner, nativeManager, flAdPlaceholder,
                            onAdLoaded = NativeAdShowAction(nativeManager, flAdPlaceholder, 2),
                            onAdImpression = { CallbackDispatcher(21, owner, flAdPlaceholder).invoke(null) },
                            adClicked = AdRefreshAction(owner, 4),
                            onAdFailedToLoadMethod = NativeAdShowAction(nativeManager, flAdPlaceholder, 3))
                    }
                }
            }
            2 -> {
                owner.runWhenAttached(MainActivityAction(owner, 1))
            }
            else -> {
                val onBackPressedDispatcher = activity.onBackPressedDispatcher
                val viewLifecycleOwner = owner.viewLifecycleOwner
                // Registered against the view lifecycle owner, so the handler is removed when the
                // fragment's view is destroyed.
                onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(owner, activity, 7))
            }
        }
    }
}
