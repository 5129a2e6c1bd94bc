package com.hm.admanagerx

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

/**
 * The app's one entry to ads: each call names its placement by an AdConfigManager entry. A request
 * that its gates refuse (premium, offline, placement off, mediation not started) ends at once on
 * its failure callback.
 */
object AdsManagerX {
    private const val TAG = "AdsManagerX"

    /** (context, placementId, adFormat, adSpace, networkId, currency, revenue) */
    @JvmStatic
    var onAdImpressionTracking: ((Context, String, String, String, String, String, Double) -> Unit)? = null

    /** (context, adFormat, errorMessage) */
    @JvmStatic
    var onAdImpressionFailed: ((Context, String, String?) -> Unit)? = null

    var onConsentReady: ((() -> Unit) -> Unit)? = null
        private set

    private var xMediatorInitialized = false

    @JvmStatic
    var isAppLevelAdsInitializationSuccess = false
        private set

    var ageState: String? = null
        private set

    /** Minimum time between two interstitials, in ms. */
    var interstitialFrequencyCapMs = 30_000L
    private var lastInterstitialShownAt = 0L

    val isXMediatorInitialized: Boolean
        @JvmName("getXMediatorInitialized") get() = xMediatorInitialized

    @JvmStatic
    fun isXMediatorInitialized(): Boolean = xMediatorInitialized

    fun setOnAdImpressionTracking(
        callback: (adValue: Double, adapterName: String, adUnitId: String, adFormat: String, network: String,
                   adsType: String, pubId: String, adSourceId: String) -> Unit
    ) {
        onAdImpressionTracking = { _, placementId, adFormat, adSpace, networkId, _, revenue ->
            callback(revenue, networkId, placementId, adFormat, networkId, adSpace, "", networkId)
        }
    }

    fun setOnAdImpressionFailed(
        callback: (adUnitId: String, adFormat: String, network: String, adsType: String, pubId: String,
                   errorCode: Int, errorMessage: String, errorDomain: String) -> Unit
    ) {
        onAdImpressionFailed = { _, adFormat, message ->
            callback("", adFormat, "", adFormat, "", 0, message ?: "", TAG)
        }
    }

    fun setOnConsentReady(callback: (() -> Unit) -> Unit) {
        onConsentReady = callback
    }

    /** Starts mediation for the app with the age state the age gate settled on. */
    @JvmStatic
    fun initializeLoomIt(activity: Activity, ageState: String) {
        this.ageState = ageState
        Log.i(TAG, "initializeLoomIt: ageState=$ageState (mediation not available)")
    }

    // region gates

    private fun refusal(context: Context, adConfigManager: AdConfigManager): String? = when {
        context.isPremium() -> "premium user"
        !context.isOnline() -> "no internet"
        !adConfigManager.adConfig.isAdShow -> "ad disabled"
        !xMediatorInitialized -> "XMediator is not initialized"
        else -> null
    }

    // endregion

    // region app open

    fun loadAppOpenAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdLoaded: (AdConfigManager, String) -> Unit,
        onAdShown: (AdConfigManager, String) -> Unit,
        onAdFailed: (String) -> Unit,
    ) {
        val refused = refusal(activity, adConfigManager) ?: "no fill"
        "${adConfigManager.name}: app open not loaded: $refused".printIt(TAG)
        onAdFailed(refused)
    }

    fun showAppOpenAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdClose: () -> Unit,
        onAdShow: () -> Unit,
        onAdClicked: () -> Unit,
        onNoConfig: () -> Unit = {},
    ) {
        onNoConfig()
    }

    fun isAppOpenAdLoaded(adConfigManager: AdConfigManager): Boolean = false

    fun destroyAppOpenAd(adConfigManager: AdConfigManager) {}

    // endregion

    // region interstitial

    fun loadInterAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdLoaded: (AdConfigManager, String) -> Unit,
        onAdClose: (String) -> Unit,
        onAdFailed: (String) -> Unit,
    ) {
        val refused = refusal(activity, adConfigManager) ?: "no fill"
        "${adConfigManager.name}: interstitial not loaded: $refused".printIt(TAG)
        onAdFailed(refused)
    }

    fun showInterAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdShow: () -> Unit,
        onAdClose: () -> Unit,
        onAdClicked: () -> Unit,
        onNoConfig: () -> Unit = {},
    ) {
        onNoConfig()
    }

    fun isInterAdLoaded(adConfigManager: AdConfigManager): Boolean = false

    fun destroyInterAd(adConfigManager: AdConfigManager) {}

    fun markInterstitialShownForFrequencyCap() {
        lastInterstitialShownAt = System.currentTimeMillis()
    }

    fun canShowInterstitialByFrequencyCap(): Boolean =
        System.currentTimeMillis() - lastInterstitialShownAt >= interstitialFrequencyCapMs

    // endregion

    // region native and banner

    fun loadNativeAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adContainer: FrameLayout?,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailedToLoadMethod: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        adClicked: (() -> Unit)? = null,
    ) {
        onAdFailedToLoadMethod?.invoke()
    }

    fun showNativeAd(adConfigManager: AdConfigManager, container: FrameLayout?, adLayout: Int = 0) {}

    fun isNativeAdLoaded(adConfigManager: AdConfigManager): Boolean = false

    fun isBannerAdLoaded(adConfigManager: AdConfigManager): Boolean = false

    // endregion

    // region rewarded

    /** Callbacks get the reason (failed) or the placement (loaded, dismissed). */
    fun loadRewardedAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdLoaded: (Any?) -> Any?,
        onAdFailed: (Any?) -> Any?,
        onAdDismissed: (Any?) -> Any?,
    ) {
        val refused = refusal(activity, adConfigManager) ?: "no fill"
        "${adConfigManager.name}: rewarded not loaded: $refused".printIt(TAG)
        onAdFailed(refused)
    }

    /** Shows a loaded rewarded ad; [onRewardEarned] runs once when the reward is earned. */
    fun showRewardedAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onRewardEarned: (Any?) -> Unit = {},
    ) {
        if (!isRewardedAdLoaded(adConfigManager)) {
            "${adConfigManager.name}: no rewarded ad to show".printIt(TAG)
        }
    }

    fun isRewardedAdLoaded(adConfigManager: AdConfigManager): Boolean = false

    fun destroyRewardedAd(adConfigManager: AdConfigManager) {}

    // endregion

    fun destroyAllAds() {
        AdConfigManager.values().forEach {
            destroyAppOpenAd(it)
            destroyInterAd(it)
            destroyRewardedAd(it)
        }
    }
}
