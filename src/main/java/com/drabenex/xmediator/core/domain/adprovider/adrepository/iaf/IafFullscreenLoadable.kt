/*
 * Plays a sequence of already loaded fullscreen ads so that the mediation layer sees them as one
 * fullscreen ad. A show call stores the activity and ad space, may first start a background
 * activity, and then shows the first item. Each sub ad reports back through private forwarders
 * into the handle methods. These use the current item's positions to decide whether to tell
 * showListener, pull the next item from the AdSequence, or end the sequence. Each later item gets
 * its own FullscreenAdNotifier, and its clicks and impressions go to showListenerTarget instead of
 * showListener. The reward either comes from the sub ads or is simulated at the end, depending on
 * rewardOnDismiss.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.app.Activity
import android.content.Intent
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.AdSequence.AdSequenceItem
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.AdSequence.AdSequencePosition
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "IAFFullscreenLoadable"

/**
 * When rewardOnDismiss is true, the reward is simulated once the sequence ends and sub ad rewards
 * are ignored. When it is false, only sub ad rewards are passed on.
 */
internal class IafFullscreenLoadable(
    private val firstAd: AdSequenceItem,
    private val iterator: AdSequence,
    private val coroutineScope: CoroutineScope,
    internal val fillerServices: LinkedHashMap<AdFormat2, AdRepositoryLoader>,
    private val rewardOnDismiss: Boolean,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val adNotifierFactory: PrimaryCacheTypeHolder,
    private val coroutineDispatchers: CoroutineDispatchers
) : Loadable, Showable, ShowableFromAdSpace, Rewardable {

    override var loadListener: LoadableListener? = null
    override var rewardListener: RewardListener? = null
    override var showListener: AdapterShowListener? = null
    /** The app's show listener, told of the later ads' clicks and impressions. */
    internal var showListenerTarget: ShowListener? = null

    /**
     * Set by show or onShowed and cleared by destroy. A null value makes showAd end the sequence
     * instead of showing.
     */
    private var activity: Activity? = null
    private var adSpace: String? = null
    /**
     * Holds the items that were handed to showAd, so destroy can detach their listeners and
     * destroy them. Items that were never shown are not kept here.
     */
    private val shownAds = mutableListOf<AdSequenceItem>()
    /**
     * Stays null while the first ad runs, because only proceedToNextAd assigns it. Click and
     * impression routing relies on this to tell the first ad from later ones.
     */
    private var currentAd: FullscreenAdNotifier? = null
    /**
     * The item whose positions (First or Last) decide how callbacks are handled. It starts at
     * firstAd.
     */
    internal var currentAdState: AdSequenceItem = firstAd
    /**
     * Tells the end-of-sequence handlers that they must wait on LaunchGate before reporting.
     */
    private var usingBackgroundActivity = false

    /**
     * Items arrive already loaded from the AdSequence, so loading does nothing and isReady always
     * returns true.
     */
    override fun load() {
        IafLogger.debug(TAG) { "load() called - ads will be loaded dynamically" }
    }

    override fun isReady(): Boolean = true

    override fun onShowed(activity: Activity, adSpace: String) {
        IafLogger.debug(TAG) { "show() called with adSpace: $adSpace" }
        this.activity = activity
        // Kept so that sub ads which implement ShowableFromAdSpace receive the same ad space.
        this.adSpace = adSpace
        startSequence(activity)
    }

    override fun show(activity: Activity) {
        IafLogger.info(TAG) { "show() called" }
        this.activity = activity
        // Cleared so that an ad space from an earlier onShowed call is not reused.
        this.adSpace = null
        startSequence(activity)
    }

    override fun destroy() {
        IafLogger.debug(TAG) { "destroy() called" }
        activity = null
        // Removing the forwarders stops late callbacks from sub ads that were already shown from
        // reaching this object.
        shownAds.forEach { item ->
            item.showable.showListener = null
            (item.showable as? Rewardable)?.rewardListener = null
            item.loadable.destroy()
        }
        shownAds.clear()
    }

    private fun startSequence(activity: Activity) {
        // The background path is used only when its toggle is on and the sequence has more than
        // one item. A single ad is shown directly.
        if (XMediatorToggles.isIafV2BackgroundEnabled && iterator.items.size > 1) {
            IafLogger.info(TAG) { "Starting IAF sequence with background activity" }
            usingBackgroundActivity = true
            // A background activity stays behind the sub ads while the sequence runs
            coroutineScope.launch {
                // The gate is prepared before the activity starts, and the first ad is shown only
                // after awaitActivityFinished returns.
                IAFBackgroundActivity.LaunchGate.prepareForLaunch()
                withContext(coroutineDispatchers.defaultDispatcher) {
                    val intent = Intent(activity, IAFBackgroundActivity::class.java)
                    activity.startActivity(intent)
                }
                IAFBackgroundActivity.LaunchGate.awaitActivityFinished()
                withContext(coroutineDispatchers.defaultDispatcher) {
                    showFirstAd()
                }
            }
        } else {
            IafLogger.info(TAG) { "Starting IAF sequence without background activity" }
            showFirstAd()
        }
    }

    private fun showFirstAd() {
        IafLogger.info(TAG) { "Will show first ad" }
        showAd(firstAd, rewardOnFinishing = false)
    }

    private fun showAd(item: AdSequenceItem, rewardOnFinishing: Boolean) {
        // This also applies to the first ad, which passes rewardOnFinishing false, so losing the
        // activity there gives no simulated reward.
        val currentActivity = activity ?: run {
            handleSequenceError(earnReward = rewardOnFinishing)
            return
        }
        // The forwarders are attached before show is called, so callbacks fired during show still
        // reach the handlers.
        item.showable.showListener = IafShowListenerForwarder(this)
        (item.showable as? Rewardable)?.rewardListener = IafRewardForwarder(this)

        // The property is copied into a local value so the null check can smart-cast it.
        val adSpace = adSpace
        if (item.showable is ShowableFromAdSpace && adSpace != null) {
            item.showable.onShowed(currentActivity, adSpace)
        } else {
            item.showable.show(currentActivity)
        }
        shownAds.add(item)
    }

    private fun proceedToNextAd() {
        IafLogger.info(TAG) { "Will show next ad" }
        // A non-Success result or a null value ends the sequence as an error, and a reward is
        // still given.
        val value = (iterator.nextItem() as? Either.Success)?.value
        if (value == null) {
            handleSequenceError(earnReward = true)
            return
        }
        IafLogger.info(TAG) {
            "Next ad is: adType=${value.loadResult.adType}, mediation=${value.loadResult.mediationKey}, adNetwork=${value.loadResult.adNetwork}, adSpace=$adSpace"
        }
        val loadResult = value.loadResult
        // Each later ad is tracked under the opportunity's primary ad type.
        val impressionTracker = ServiceLocator.createNotifierService(
            loadResult.placementId,
            adNotifierFactory.primaryCacheType.toAdType(),
            null,
        )
        val adNotifier = FullscreenAdNotifier(
            loadResult = loadResult,
            notifierService = impressionTracker,
            timeProvider = ServiceLocator.clock.value
        )
        currentAd = adNotifier
        adNotifier.onShow(adSpace)

        // For example, a configured value of 500 waits 500 ms on the main dispatcher and then
        // shows on the default dispatcher. A null or non-positive value shows the ad at once.
        val delayBetweenAds: Long? = if (XMediatorToggles.isIafDelayBetweenAdsEnabled) {
            viewabilityConfigurationService.findBannerConfiguration(
                adType = loadResult.adType,
                mediationKey = loadResult.mediationKey,
                adNetwork = loadResult.adNetwork,
            ).iafDelayBetweenAds
        } else {
            null
        }
        // During the delay, currentAd already points at the new notifier while currentAdState
        // still holds the dismissed item.
        if (delayBetweenAds != null && delayBetweenAds > 0) {
            coroutineScope.launch(coroutineDispatchers.mainDispatcher) {
                IafLogger.info(TAG) { "Waiting ${delayBetweenAds}ms before showing next ad" }
                delay(delayBetweenAds)
                withContext(coroutineDispatchers.defaultDispatcher) {
                    currentAdState = value
                    showAd(value, rewardOnFinishing = true)
                }
            }
        } else {
            currentAdState = value
            showAd(value, rewardOnFinishing = true)
        }
    }

    /**
     * With a background activity, the gate is marked ready and awaited before the reward and
     * onDismissed are reported.
     */
    private fun handleSequenceSuccess() {
        IafLogger.info(TAG) { "onSequenceSuccess" }
        if (usingBackgroundActivity) {
            IAFBackgroundActivity.LaunchGate.markReady()
            coroutineScope.launch {
                IAFBackgroundActivity.LaunchGate.awaitReady()
                withContext(coroutineDispatchers.defaultDispatcher) {
                    earnRewardIfEnabled()
                    showListener?.onDismissed()
                }
            }
        } else {
            earnRewardIfEnabled()
            showListener?.onDismissed()
        }
    }

    /**
     * Same flow as success, except the simulated reward depends on earnReward.
     */
    private fun handleSequenceError(earnReward: Boolean) {
        IafLogger.info(TAG) { "onSequenceError earnReward=$earnReward" }
        if (usingBackgroundActivity) {
            IAFBackgroundActivity.LaunchGate.markReady()
            coroutineScope.launch {
                IAFBackgroundActivity.LaunchGate.awaitReady()
                withContext(coroutineDispatchers.defaultDispatcher) {
                    if (earnReward) {
                        earnRewardIfEnabled()
                    }
                    showListener?.onDismissed()
                }
            }
        } else {
            if (earnReward) {
                earnRewardIfEnabled()
            }
            showListener?.onDismissed()
        }
    }

    /**
     * This reward is simulated and is given only when rewardOnDismiss is true.
     */
    private fun earnRewardIfEnabled() {
        if (rewardOnDismiss) {
            IafLogger.info(TAG) { "Notifying simulated earn reward" }
            rewardListener?.onEarnReward()
        }
    }

    private suspend fun notifyClosedToFillerServices() {
        notifyOnClosedToFiller()
    }

    /**
     * The app's onShowed fires only for the item marked First. Later items only record elapsed
     * time on their notifier.
     */
    private fun handleAdShowed() {
        IafLogger.debug(TAG) { "onSubAdShowed" }
        currentAd?.recordElapsed()
        if (currentAdState.positions.contains(AdSequencePosition.First)) {
            showListener?.onShowed()
        }
    }

    /**
     * An item can hold both First and Last, so a single-ad sequence ends here after its first
     * dismissal.
     */
    private fun handleAdDismissed() {
        IafLogger.info(TAG) { "onSubAdDismissed" }
        // Filler services are told of the close in a separate coroutine, so the next ad does not
        // wait for it.
        coroutineScope.launch { notifyClosedToFillerServices() }
        currentAd?.notifyClosed(null)
        if (currentAdState.positions.contains(AdSequencePosition.Last)) {
            handleSequenceSuccess()
        } else {
            proceedToNextAd()
        }
    }

    /**
     * While currentAd is null (the first ad), clicks go to showListener. After that, they are
     * recorded on the notifier and reported to showListenerTarget.
     */
    private fun handleAdClicked() {
        IafLogger.debug(TAG) { "onSubAdClicked" }
        val adNotifier = currentAd
        if (adNotifier != null) {
            adNotifier.notifyClick()
            showListenerTarget?.onClicked()
        } else {
            showListener?.onClicked()
        }
    }

    private fun handleEarnReward() {
        IafLogger.debug(TAG) { "onSubAdEarnReward" }
        // Sub ad rewards are passed on only when no simulated reward is planned, so the reward is
        // not granted twice.
        if (!rewardOnDismiss) {
            IafLogger.info(TAG) { "Notifying real earn reward" }
            rewardListener?.onEarnReward()
        }
    }

    /**
     * The failure is recorded on the notifier, with Blocked mapped to NoLongerAvailable.
     */
    private fun handleShowError(error: AdapterShowError) {
        IafLogger.info(TAG) { "onSubAdFailedToShow: ${error.message}" }
        coroutineScope.launch { notifyClosedToFillerServices() }
        currentAd?.notifyImpressionError(
            error = when (error) {
                is AdapterShowError.ShowFailed -> ShowError.ShowFailed(
                    adapterCode = error.adapterCode,
                    errorName = error.errorName
                )

                is AdapterShowError.Blocked ->
                    ShowError.NoLongerAvailable
            }
        )
        // If the first ad fails, showListener is told of the failure and the sequence does not
        // start. A failure later ends the sequence as dismissed and still gives the reward.
        if (currentAdState.positions.contains(AdSequencePosition.First)) {
            showListener?.onFailedToShow(error)
        } else {
            handleSequenceError(earnReward = true)
        }
    }

    /**
     * For later ads, the notifier's impression id and the current item's load result, updated with
     * the impression info, build ImpressionData for showListenerTarget. For the first ad, the
     * network impression goes to showListener, and the overload is chosen by whether info is null.
     */
    private fun handleImpression(adapterImpressionInfo: AdapterImpressionInfo?) {
        IafLogger.info(TAG) {
            "onSubAdNetworkImpression: ecpm=${adapterImpressionInfo?.ecpm}, extras=${adapterImpressionInfo?.extras}"
        }
        val adNotifier = currentAd
        if (adNotifier != null) {
            val result = adNotifier.notifyImpression(adapterImpressionInfo)
            val value = currentAdState.loadResult
                .withImpressionInfo(adapterImpressionInfo)
            val placementId = value.placementId
            val impressionData = ImpressionData
                .from(
                    impressionId = result,
                    loadResult = value.toLoadResult(),
                    placementId = placementId,
                    adSpace = adSpace
                )
            // When ImpressionData.from returns null, the impression is only logged and
            // showListenerTarget gets nothing.
            if (impressionData == null) {
                IafLogger.warning(TAG) { "Could not create impression data" }
                return
            }
            showListenerTarget?.onImpression(impressionData)
        } else if (adapterImpressionInfo == null) {
            showListener?.onNetworkImpression()
        } else {
            showListener?.onNetworkImpression(adapterImpressionInfo)
        }
    }

    /**
     * Each sub ad callback is forwarded one to one to the matching private handler. Every
     * forwarder keeps a reference to this loadable until destroy detaches it.
     */
    private class IafShowListenerForwarder(
        private val loadable: IafFullscreenLoadable
    ) : AdapterShowListener {
        override fun onShowed() = loadable.handleAdShowed()
        override fun onDismissed() = loadable.handleAdDismissed()
        override fun onClicked() = loadable.handleAdClicked()
        override fun onNetworkImpression() = loadable.handleImpression(adapterImpressionInfo = null)
        override fun onNetworkImpression(info: AdapterImpressionInfo) =
            loadable.handleImpression(adapterImpressionInfo = info)

        override fun onFailedToShow(adapterShowError: AdapterShowError) =
            loadable.handleShowError(error = adapterShowError)
    }

    /**
     * Forwards sub ad rewards, which handleEarnReward then filters by rewardOnDismiss.
     */
    private class IafRewardForwarder(
        private val loadable: IafFullscreenLoadable
    ) : RewardListener {
        override fun onEarnReward() = loadable.handleEarnReward()
    }

}
