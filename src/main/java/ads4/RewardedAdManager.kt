/*
 * Decides whether a rewarded ad may be requested and, if so, starts a load through XMediator;
 * otherwise it signals the caller through LiveData. loadRewardedAd stores the config and
 * callbacks, checks mediation initialization, runs evaluateAdState, narrows a READY result
 * further, then dispatches to already loaded, load or fallback. The config fields and the lazy
 * analytics tracker share state, so loadRewardedAd must run before anything reads adConfig or the
 * tracker.
 */
package ads4

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.getAdId
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import results.ResultHelper

class RewardedAdManager(context: Application) {

    val context: Context = context

    lateinit var adConfigManager: AdConfigManager
    lateinit var adConfig: AdConfig

    var loadedData: MutableLiveData<Any?>? = null
    var shownData: MutableLiveData<Any?>? = null
    var alreadyLoadedData: MutableLiveData<Any?>? = null
    var failedData: MutableLiveData<Any?>? = null
    var readyData: MutableLiveData<Any?>? = null
    /** Told when the request ends without an ad (refused, or no fill). */
    var fallbackData: MutableLiveData<Any?>? = null
    var rewardListenerFn: LiveDataForwarder? = null

    /** The caller's reward callback for the ad being shown; the listener calls it once. */
    var currentOnReward: ((Any?) -> Unit)? = null

    var sessionCount: Long = 1L
    var loadingKey: String? = null
    var loadingDialog: Dialog? = null
    @get:JvmName("lazyAnalyticsTracker")
    private val analyticsTracker by lazy {
        AdAnalyticsTracker(
            adConfigManager.name, "rewarded",
            adConfig.screenName, sessionCount
        )
    }
    var requestInFlight: Boolean = false

    val rewardedListener = RewardedAdListener2(this)

    fun getAnalyticsTracker(): AdAnalyticsTracker {
        return analyticsTracker
    }

    /**
     * The checks run in a fixed order and the first failing one wins; for example, an offline
     * premium user gets USER_OFFLINE.
     */
    fun evaluateAdState(): ResultHelper {
        if (!context.isOnline()) return AdRequestDenial.USER_OFFLINE
        if (context.isPremium()) return AdRequestDenial.USER_PREMIUM
        if (!adConfig.isAdShow) return AdRequestDenial.ADS_DISABLED
        if (requestInFlight) return AdRequestDenial.CURRENTLY_LOADING
        // A limit of 0 means unlimited. With a limit of 3, sessionCount 3 passes and 4 is refused.
        if (sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L)
            return AdRequestDenial.SESSION_LIMIT_REACHED
        return AdRequestDenial.READY
    }

    fun loadRewardedAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        alreadyLoaded: MutableLiveData<Any?>?,
        fallbackData: MutableLiveData<Any?>?
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.alreadyLoadedData = alreadyLoaded
        this.fallbackData = fallbackData

        // Without mediation initialized, the caller gets fallback at once, before any state check;
        // the config and callbacks are still stored above.
        if (!AdsManagerX.isXMediatorInitialized()) {
            fallbackData?.value = Unit
            return
        }

        // An allowed request is narrowed down further before loading
        var decision = evaluateAdState()
        if (decision == AdRequestDenial.READY) {
            decision = when {
                loadingKey != null -> AdRequestDenial.ALREADY_LOADED
                !AdsManagerX.isAppLevelAdsInitializationSuccess -> AdRequestDenial.INITIALIZATION_FAILED
                // A load-on count that is zero, negative or 1 loads at once; larger counts yield
                // an AdLoadCount built from fullScreenAdCount instead.
                adConfig.fullScreenAdLoadOnCount <= 0 -> AdRequestDenial.READY
                1L == adConfig.fullScreenAdLoadOnCount -> AdRequestDenial.READY
                else -> AdLoadCount(adConfig.fullScreenAdCount)
            }
        }

        when (decision) {
            AdRequestDenial.ALREADY_LOADED -> {
                "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad already loaded – notifying caller".printIt("AdLogs")
                alreadyLoaded?.value = Unit
                return
            }
            AdRequestDenial.READY -> {
                val adId = context.getAdId(adConfig.adId)
                "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded request".printIt("AdLogs")
                context.sendLogs("${adConfigManager.name}_${adConfigManager.adConfig.adType}_request")
                analyticsTracker.trackAdRequest()
                // This is set before loading so repeated calls are refused with CURRENTLY_LOADING
                // while this request is outstanding.
                requestInFlight = true

                val rewarded: RewardedAds = XMediatorAds.rewarded
                // Removing first keeps the single shared listener from being registered twice
                // across repeated loads.
                rewarded.removeListener(rewardedListener)
                XMediatorAds.rewarded.addListener(rewardedListener)
                XMediatorAds.rewarded.load(adId)
            }
            else -> {
                // Other decisions notify fallbackData and log the decision.
                fallbackData?.value = Unit
                "${adConfigManager.name}_${adConfigManager.adConfig.adType} $decision".printIt("AdLogs")
            }
        }
    }
}
