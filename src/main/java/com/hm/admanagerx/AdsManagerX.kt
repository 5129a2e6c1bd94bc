/*
 * Coordinates every ad format on top of XMediatorAds. initializeLoomIt must run first: it records
 * consent and starts the SDK once per process, and its callback sets xMediatorInitialized, which
 * refusal and isBannerAdLoaded read. For app open, interstitial, native and rewarded ads, the
 * first load of a placement creates one ads4 manager in a map keyed by AdConfigManager, and later
 * calls reuse it until a destroy call removes it. Loads pass the remote-merged AdConfig and
 * LiveData events made by event(). Shows look the manager up again and end on onNoConfig, or just
 * return, when nothing is loaded.
 */
package com.hm.admanagerx

import ads4.AppOpenPresenter
import ads4.InterstitialAdManager
import ads4.NativeAdManager
import ads4.RewardedAdManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.ServiceLocator
import com.weldedor.android.xmediator.core.api.XMediatorAds
import musicplayer.hdvideoplayer.backgroundmusic.R

/**
 * The app's one entry to ads: each call names its placement by an AdConfigManager entry. A request
 * that its gates refuse (premium, offline, placement off, mediation not started) ends at once on
 * its failure callback.
 */
object AdsManagerX {
    /**
     * Also sent as errorDomain by setOnAdImpressionFailed.
     */
    private const val TAG = "AdsManagerX"

    /** (context, placementId, adFormat, adSpace, networkId, currency, revenue) */
    @JvmStatic
    var onAdImpressionTracking: ((Context, String, String, String, String, String, Double) -> Unit)? = null

    /** (context, adFormat, errorMessage) */
    @JvmStatic
    var onAdImpressionFailed: ((Context, String, String?) -> Unit)? = null

    /**
     * Takes a block to run. Only setOnConsentReady can set it.
     */
    var onConsentReady: ((() -> Unit) -> Unit)? = null
        private set

    /**
     * Set true when the start callback runs, whatever the result, so it means the start finished,
     * not that it succeeded. Volatile so readers on other threads see the write.
     */
    @Volatile
    private var xMediatorInitialized = false
    /**
     * Never reset, so only the first initializeLoomIt call in a process reaches startWith, even
     * when that start fails.
     */
    private var initStarted = false

    /** The system property that points the mediation SDK at another server (a local stand-in). */
    const val BASE_URL_PROPERTY = "xmediator.base.url"

    /**
     * Set on every initializeLoomIt call. It is the last fallback context for loadNativeAd and the
     * only context isBannerAdLoaded has, so both give up while it is null.
     */
    private var application: Application? = null

    // One ads4 manager per placement, made on its first load.
    private val appOpenAds = HashMap<AdConfigManager, AppOpenPresenter>()
    /**
     * Per placement, the block from the latest loadAppOpenAd that reports onAdShown.
     * showAppOpenAd's dismiss removes and runs it, so it fires at most once per load.
     */
    private val appOpenClosed = HashMap<AdConfigManager, () -> Unit>()
    private val interstitialAds = HashMap<AdConfigManager, InterstitialAdManager>()
    private val nativeAds = HashMap<AdConfigManager, NativeAdManager>()
    private val rewardedAds = HashMap<AdConfigManager, RewardedAdManager>()

    /**
     * True only when the start result equals InitResult.Success. It stays false until the callback
     * runs.
     */
    @JvmStatic
    @Volatile
    var isAppLevelAdsInitializationSuccess = false
        private set

    /**
     * Updated by every initializeLoomIt call, although only the first call starts the SDK.
     */
    var ageState: String? = null
        private set

    /** Minimum time between two interstitials, in ms. */
    var interstitialFrequencyCapMs = 30_000L
    /**
     * Example: with a cap of 30000 and a last show 20000 ms ago, the cap check is false. At 0, the
     * first interstitial passes.
     */
    private var lastInterstitialShownAt = 0L

    /**
     * The JvmName keeps this getter from clashing on the JVM with the static
     * isXMediatorInitialized() below.
     */
    val isXMediatorInitialized: Boolean
        @JvmName("getXMediatorInitialized") get() = xMediatorInitialized

    @JvmStatic
    fun isXMediatorInitialized(): Boolean = xMediatorInitialized

    /** The mediation start's result, posted when it is known; the app's ads state (AppViewModel.adsStateData). */
    val initState = MutableLiveData<InitResult>()

    fun setOnAdImpressionTracking(
        callback: (adValue: Double, adapterName: String, adUnitId: String, adFormat: String, network: String,
                   adsType: String, pubId: String, adSourceId: String) -> Unit
    ) {
        // networkId fills adapterName, network and adSourceId, and adSpace becomes adsType. pubId
        // is empty, and the context and currency are dropped. Setting this replaces any earlier
        // callback.
        onAdImpressionTracking = { _, placementId, adFormat, adSpace, networkId, _, revenue ->
            callback(revenue, networkId, placementId, adFormat, networkId, adSpace, "", networkId)
        }
    }

    fun setOnAdImpressionFailed(
        callback: (adUnitId: String, adFormat: String, network: String, adsType: String, pubId: String,
                   errorCode: Int, errorMessage: String, errorDomain: String) -> Unit
    ) {
        // adUnitId, network and pubId arrive empty, and adFormat fills both adFormat and adsType.
        // errorCode is always 0, and a null message becomes empty.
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
        // These two are stored before the initStarted check, so later calls still update the age
        // state and the fallback application.
        this.ageState = ageState
        application = activity.application
        // Only a verified adult gets personalised ads; every other age state is treated as a child.
        val consent = ConsentInformation(isChildDirected = ageState != "ADULT")
        // The SDK sends the consent its repository holds (the start settings alone don't reach it); a
        // later age state replaces it.
        XMediatorAds.setConsentInformation(consent)
        // The age gate calls this again for each result and new activity; one start per process.
        if (initStarted) return
        // Set before startWith, so a call made while the start is in flight also returns early.
        initStarted = true
        // The mediation server is a setting: the system property points it elsewhere (a local stand-in).
        System.getProperty(BASE_URL_PROPERTY)?.let { ServiceLocator.baseUrl = it }
        val appKey = activity.getString(R.string.xmediator_app_key)
        val initSettings = InitSettings(consentInformation = consent)
        Log.i(TAG, "initializeLoomIt: ageState=$ageState")
        // postValue hands the result to initState observers on the main thread, whatever thread
        // the callback uses.
        XMediatorAds.startWith(activity, appKey, initSettings) { result ->
            "XMediator init: $result".printIt(TAG)
            isAppLevelAdsInitializationSuccess = result == InitResult.Success
            // Written after the success flag, so a reader that sees initialized also sees the
            // outcome.
            xMediatorInitialized = true
            initState.postValue(result)
        }
    }

    // region gates

    /** The reason a request of this placement is refused, or null when the gates let it through. */
    private fun refusal(context: Context, adConfigManager: AdConfigManager): String? = when {
        // Only the load-failure events call this, to name a cause. The first true condition wins,
        // so a premium user who is offline gets "premium user". Null lets the caller fall back to
        // its own reason.
        context.isPremium() -> "premium user"
        !context.isOnline() -> "no internet"
        // configOf builds a fresh merged copy each time. The remote map itself is read once and
        // cached in AdConfig.adConfigs.
        !configOf(adConfigManager).isAdShow -> "ad disabled"
        !xMediatorInitialized -> "XMediator is not initialized"
        else -> null
    }

    /** The placement's settings with its Remote Config entry applied. */
    private fun configOf(adConfigManager: AdConfigManager): AdConfig =
        adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name) ?: adConfigManager.adConfig

    /** A LiveData whose every value goes to [block]; the managers report through these. */
    private fun <T> event(block: (T) -> Unit): MutableLiveData<T> =
        MutableLiveData<T>().also { it.observeForever { value -> block(value) } }

    /** Wraps a failure callback so that one request reports its failure once. */
    private fun once(block: (String) -> Unit): (String) -> Unit {
        // Each once() call gets its own flag, so the guard covers one request. The next load makes
        // a new wrapper that can report again.
        var done = false
        return { if (!done) { done = true; block(it) } }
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
        // Shared by this request's failure events, so only the first of them reaches onAdFailed.
        val failed = once(onAdFailed)
        // The presenter is built from the application, not the activity, and stays in the map
        // across activities.
        val presenter = appOpenAds.getOrPut(adConfigManager) { AppOpenPresenter(activity.application) }
        // Replaced on every load, so a dismiss runs the latest caller's onAdShown. cachedAdKey is
        // read when the block runs, and "" is passed if none is cached.
        appOpenClosed[adConfigManager] = { onAdShown(adConfigManager, presenter.cachedAdKey ?: "") }
        // An ad that is still loaded answers at once.
        presenter.cachedAdKey?.let { onAdLoaded(adConfigManager, it); return }
        // The events are passed in this order: loaded, failed with an optional reason (null
        // becomes "no fill"), and not loaded. The last asks refusal and falls back to "not
        // loaded".
        presenter.loadAd(
            adConfigManager, configOf(adConfigManager),
            event<Unit> { onAdLoaded(adConfigManager, presenter.cachedAdKey ?: "") },
            event<String?> { failed(it ?: "no fill") },
            event<Unit> {
                val refused = refusal(activity, adConfigManager) ?: "not loaded"
                "${adConfigManager.name}: app open not loaded: $refused".printIt(TAG)
                failed(refused)
            },
        )
    }

    fun showAppOpenAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdClose: () -> Unit,
        onAdShow: () -> Unit,
        onAdClicked: () -> Unit,
        onNoConfig: () -> Unit = {},
    ) {
        val presenter = appOpenAds[adConfigManager]
        // With no presenter or no cached ad, onNoConfig runs and nothing is shown.
        if (presenter == null || presenter.cachedAdKey == null) {
            onNoConfig()
            return
        }
        // No impression or close LiveData is given, and a show failure is reported as onNoConfig.
        presenter.showAd(
            activity,
            showLiveData = event { onAdShow() },
            dismissLiveData = event {
                // onAdClose runs first, then the load's onAdShown block, which is removed so a
                // second dismiss cannot repeat it.
                onAdClose()
                appOpenClosed.remove(adConfigManager)?.invoke()
            },
            impressionLiveData = null,
            closeLiveData = null,
            clickLiveData = event { onAdClicked() },
            failLiveData = event { onNoConfig() },
        )
    }

    fun isAppOpenAdLoaded(adConfigManager: AdConfigManager): Boolean =
        appOpenAds[adConfigManager]?.cachedAdKey != null

    fun destroyAppOpenAd(adConfigManager: AdConfigManager) {
        // Also drops the pending onAdShown block, so the next load builds a new presenter and a
        // new block.
        val presenter = appOpenAds.remove(adConfigManager) ?: return
        appOpenClosed.remove(adConfigManager)
        presenter.removeLifecycleObserver()
        presenter.dismissLoadingDialog()
    }

    // endregion

    // region interstitial

    fun loadInterAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdLoaded: (AdConfigManager, String) -> Unit,
        onAdClose: (String) -> Unit,
        onAdFailed: (String) -> Unit,
    ) {
        val failed = once(onAdFailed)
        val manager = interstitialAds.getOrPut(adConfigManager) { InterstitialAdManager(activity.application) }
        // Overwritten on every load. showInterAd keeps this one as loadClose and fires it after
        // its own onAdClose.
        manager.dismissed = event { onAdClose(manager.adConfigManager.name) }
        // An ad that is still loaded answers at once.
        manager.loadedPlacementId?.let { onAdLoaded(adConfigManager, it); return }
        // Events in order: loaded with the placement id, no fill, and not loaded. The last asks
        // refusal and falls back to "not loaded".
        manager.loadAd(
            adConfigManager, configOf(adConfigManager),
            event<String> { onAdLoaded(adConfigManager, it) },
            event<Unit> { failed("no fill") },
            event<Unit> {
                val refused = refusal(activity, adConfigManager) ?: "not loaded"
                "${adConfigManager.name}: interstitial not loaded: $refused".printIt(TAG)
                failed(refused)
            },
        )
    }

    fun showInterAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onAdShow: () -> Unit,
        onAdClose: () -> Unit,
        onAdClicked: () -> Unit,
        onNoConfig: () -> Unit = {},
    ) {
        val manager = interstitialAds[adConfigManager]
        val placementId = manager?.loadedPlacementId
        // Any refusal ends on onNoConfig: no manager, nothing loaded, a premium user, or the
        // frequency cap still running.
        if (manager == null || placementId == null || activity.isPremium() || !canShowInterstitialByFrequencyCap()) {
            onNoConfig()
            return
        }
        // Without keeping it, the load's onAdClose would never run once a show replaced dismissed.
        // Setting value is setValue, which LiveData allows only on the main thread.
        val loadClose = manager.dismissed
        // Replaced on each show, so only the latest caller hears shown and clicked.
        manager.shown = event { onAdShow() }
        manager.clicked = event { onAdClicked() }
        manager.dismissed = event {
            onAdClose()
            loadClose?.value = Unit
        }
        // Runs after the optional loading dialog; an ad that is no longer ready ends on onNoConfig.
        val show = {
            if (XMediatorAds.interstitial.isReady(placementId)) {
                // destroyInterAd removes this listener again.
                XMediatorAds.interstitial.addListener(manager.listener)
                XMediatorAds.interstitial.show(placementId, activity, "interstitial-ad-space")
            } else {
                // Closes any loading dialog still up, because the ad is gone.
                InterstitialAdManager.dismissDialog(manager)
                onNoConfig()
            }
        }
        // Only an AppCompatActivity can host the loading dialog. hasCachedAd is true, so any delay
        // depends on isShowLoadingBeforeAd and a non-zero fullScreenAdLoadingLayout in the
        // manager's adConfig. Otherwise show runs at once and the dialog is null.
        if (activity is AppCompatActivity) {
            manager.activity = activity
            manager.dialog = showLoadingBeforeAd(manager.adConfig, true, activity, manager.adConfig.fullScreenAdLoadingLayout, show, onAdClicked)
        } else {
            show()
        }
    }

    fun isInterAdLoaded(adConfigManager: AdConfigManager): Boolean =
        interstitialAds[adConfigManager]?.loadedPlacementId != null

    fun destroyInterAd(adConfigManager: AdConfigManager) {
        // Removing the manager also detaches its listener from the SDK and closes its loading
        // dialog.
        val manager = interstitialAds.remove(adConfigManager) ?: return
        XMediatorAds.interstitial.removeListener(manager.listener)
        InterstitialAdManager.dismissDialog(manager)
    }

    fun markInterstitialShownForFrequencyCap() {
        // canShowInterstitialByFrequencyCap measures from this time. showInterAd itself does not
        // call this.
        lastInterstitialShownAt = System.currentTimeMillis()
    }

    /**
     * Example: a cap of 30000 and a last show at 1000000 ms gives false at 1020000 and true from
     * 1030000.
     */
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
        // The application is taken from the owner (an activity, or a fragment's activity), then
        // from the container's application context, then from the one stored by initializeLoomIt.
        val application = (lifecycleOwner as? Activity)?.application
            ?: (lifecycleOwner as? Fragment)?.activity?.application
            ?: adContainer?.context?.applicationContext as? Application
            ?: this.application
        if (application == null) {
            onAdFailedToLoadMethod?.invoke()
            return
        }
        val manager = nativeAds.getOrPut(adConfigManager) { NativeAdManager(application) }
        // A local guard like once(): the error and load-failed events can both fire, but
        // onAdFailedToLoadMethod runs at most once per call.
        var failed = false
        val fail = {
            if (!failed) {
                failed = true
                "${adConfigManager.name}: native not loaded".printIt(TAG)
                onAdFailedToLoadMethod?.invoke()
            }
        }
        // Bound to lifecycleOwner, so values are held back while it is not started and observation
        // stops when it is destroyed.
        fun <T> observed(block: (T) -> Unit) = MutableLiveData<T>().also { it.observe(lifecycleOwner) { value -> block(value) } }
        manager.loadNativeAd(
            adConfigManager, configOf(adConfigManager),
            loadedLiveData = observed<Any> {
                // A given onAdLoaded takes over and nothing is shown. Without it, the ad goes into
                // adContainer and onAdShow runs. With neither, a load shows nothing.
                if (onAdLoaded != null) onAdLoaded() else if (adContainer != null) {
                    showNativeAd(adConfigManager, adContainer)
                    onAdShow?.invoke()
                }
            },
            errorLiveData = observed<Any> { fail() },
            clickedLiveData = observed<Any> { adClicked?.invoke() },
            impressionLiveData = observed<Any> { onAdImpression?.invoke() },
            loadFailedLiveData = observed<Any> { fail() },
            reload = false,
        )
    }

    fun showNativeAd(adConfigManager: AdConfigManager, container: FrameLayout?, adLayout: Int = 0) {
        val manager = nativeAds[adConfigManager]
        // With no manager for the placement, the container is only cleared.
        if (manager == null) {
            container?.removeAllViews()
            return
        }
        manager.showNativeAd(container, adLayout)
    }

    fun isNativeAdLoaded(adConfigManager: AdConfigManager): Boolean =
        nativeAds[adConfigManager]?.loadedPlacementId != null

    fun isBannerAdLoaded(adConfigManager: AdConfigManager): Boolean {
        val context = application ?: return false
        // Asks the SDK directly, with no manager. The id comes from the raw adConfig, without the
        // Remote Config merge, and an empty id gives false before isReady is asked.
        if (!xMediatorInitialized || context.isPremium()) return false
        val placementId = context.getAdId(adConfigManager.adConfig.adId)
        return placementId.isNotEmpty() && XMediatorAds.banner.isReady(placementId)
    }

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
        // Adapts the Any?-returning callback to once().
        val failed = once { onAdFailed(it) }
        val manager = rewardedAds.getOrPut(adConfigManager) { RewardedAdManager(activity.application) }
        // Whatever value is posted to loadedData, it is reported as onAdDismissed with the
        // placement name.
        manager.loadedData = event<Any?> { onAdDismissed(adConfigManager.name) }
        // Only loaded and failed events are passed. onAdLoaded gets loadingKey, or the placement
        // name when it is null. A failure asks refusal and falls back to "no fill".
        manager.loadRewardedAd(
            adConfigManager, configOf(adConfigManager),
            event<Any?> { onAdLoaded(manager.loadingKey ?: adConfigManager.name) },
            event<Any?> {
                val refused = refusal(activity, adConfigManager) ?: "no fill"
                "${adConfigManager.name}: rewarded not loaded: $refused".printIt(TAG)
                failed(refused)
            },
        )
    }

    /** Shows a loaded rewarded ad; [onRewardEarned] runs once when the reward is earned. */
    fun showRewardedAd(
        activity: Activity,
        adConfigManager: AdConfigManager,
        onRewardEarned: (Any?) -> Unit = {},
    ) {
        val manager = rewardedAds[adConfigManager]
        val placementId = manager?.loadingKey
        // These cases are only logged, and the caller gets no callback.
        if (manager == null || placementId == null || activity.isPremium()) {
            "${adConfigManager.name}: no rewarded ad to show".printIt(TAG)
            return
        }
        // A stored key is not enough; the SDK must still report the ad ready.
        if (!XMediatorAds.rewarded.isReady(placementId)) {
            "${adConfigManager.name}: rewarded ad no longer ready".printIt(TAG)
            return
        }
        // Replaces any earlier reward block, which the manager's listener reads.
        manager.currentOnReward = onRewardEarned
        // Removing before adding keeps repeated shows from registering this listener again.
        XMediatorAds.rewarded.removeListener(manager.rewardedListener)
        XMediatorAds.rewarded.addListener(manager.rewardedListener)
        XMediatorAds.rewarded.show(placementId, activity, "rewarded-ad-space")
    }

    fun isRewardedAdLoaded(adConfigManager: AdConfigManager): Boolean =
        rewardedAds[adConfigManager]?.loadingKey != null

    fun destroyRewardedAd(adConfigManager: AdConfigManager) {
        val manager = rewardedAds.remove(adConfigManager) ?: return
        // The reward block and loading dialog are cleared before the listener is detached.
        manager.currentOnReward = null
        manager.loadingDialog?.dismiss()
        manager.loadingDialog = null
        XMediatorAds.rewarded.removeListener(manager.rewardedListener)
    }

    // endregion

    fun destroyAllAds() {
        // Every placement goes through the three destroy calls. Native managers have no destroy
        // call here, so each gets showNativeAd(null, 0) before the map is emptied.
        AdConfigManager.values().forEach {
            destroyAppOpenAd(it)
            destroyInterAd(it)
            destroyRewardedAd(it)
        }
        nativeAds.values.forEach { it.showNativeAd(null, 0) }
        nativeAds.clear()
    }
}
