/*
 * Wraps one network banner produced by a waterfall load: it wires the adapter's load and show
 * listeners, records the ad's lifecycle with a tracker, and turns viewability or network
 * impression signals into impression callbacks. Construction builds the lifecycle tracker and,
 * depending on toggles, attaches a network load listener. start marks the ad ready, reports the
 * load and then picks one of three impression paths. destroy detaches the listeners and decides
 * whether the adapter is destroyed. The viewability tracker and the impression notifier are shared
 * state, and stopImpressionTracking clears both before any new tracking begins.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerNetworkLoadListener
import com.drabenex.xmediator.core.domain.banner.BannerShowListener
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityTracker
import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionListener
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifier
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifierFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifierFactoryInterface
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionStatus
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerFactoryInterface
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.tracking.AdTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.WaterfallFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

@Suppress("TooManyFunctions")
class BannerAd internal constructor(
    internal val banner: Banner,
    adapter: BannerAdapter,
    private val viewable: BannerViewabilityTracker?,
    private val loadResult: InternalLoadResult,
    private val adTypeLogger: AdTypeLogger,
    adNotifierProvider: AdTrackerFactory,
    notifierService: NotifierService,
    impressionTrackerFactory: ImpressionTrackerFactoryInterface = ImpressionTrackerFactory(),
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val impressionNotifierFactory: ImpressionNotifierFactoryInterface =
        ImpressionNotifierFactory(adTypeLogger, viewabilityConfigurationService),
    adLifecycleFactory: WaterfallFactory,
    internalLoadResultFactory: WaterfallBuilder,
) {
    companion object {
        private fun viewableMissingMessage(): String = "Viewable is null"
        private fun viewabilityEnabledMessage(): String = "Banner viewability enabled"
        private fun viewableMissingWarning(): String = "Viewable is null"
        private fun impressionSuccessMessage(): String = "Impression result success."

        /**
         * Callback from the viewability tracker started in startViewabilityTracking. On Success it
         * records the impression through notifyImpression and then reports onNetworkImpression. On
         * an error it logs a warning. Only when the error toggle is on does it mark the ad loaded
         * under the current adSpace, before tracking a ShowFailed that carries the error's code.
         */
        private fun BannerAd.handleImpressionResult(impressionResult: ImpressionStatus) {
            when (impressionResult) {
                ImpressionStatus.Success -> {
                    adTypeLogger.log(Level.INFO) { impressionSuccessMessage() }
                    notifyImpression(loadResult = loadResult)
                    listener?.onNetworkImpression(loadResult.toLoadResult())
                }

                is ImpressionStatus.ImpressionError ->
                    this
                        .apply {
                            adTypeLogger.log(Level.WARN) {
                                impressionErrorMessage(
                                    impressionResult,
                                )
                            }
                            if (XMediatorToggles.bannerImpressionErrorEnabled) {
                                adNotifier.markLoaded(adId = this.adSpace)
                                adNotifier.trackShowError(
                                    ShowError.ShowFailed(impressionResult.code),
                                )
                            }
                        }
            }
        }

        private fun BannerAd.impressionMessage(loadResult: InternalLoadResult) =
            "(lid:${loadResult.adLifecycle.lifecycleId}) Banner Impression - " +
                "${loadResult.describeNetwork()} - AdSpace: ${adSpace}"

        private fun BannerAd.impressionErrorMessage(impressionResult: ImpressionStatus.ImpressionError) =
            "(lid:${loadResult.adLifecycle.lifecycleId}) Impression result error: " +
                "code=${impressionResult.code}, message=${impressionResult.message}"
    }

    /**
     * The impression notifier gets the new value before the field is assigned. The notifier stays
     * null until startImpressionNotifier runs, so an earlier assignment reaches only the adapter,
     * and only when the real-time toggle is on and the adapter implements AdSpaceUpdatable.
     */
    var adSpace: String? = null
        set(value) {
            impressionNotifier?.placementId = value
            if (XMediatorToggles.isBannerAdSpaceRealTimeUpdateEnabled && adapter is AdSpaceUpdatable) {
                val adSpaceToUpdate = value
                XMediatorLogger.debug(Category.banner) { "Updated ad space to $adSpaceToUpdate" }
                (adapter as AdSpaceUpdatable).updateAdSpace(adSpaceToUpdate)
            }
            field = value
        }
    /**
     * Mutable, so the adSpace setter casts it explicitly instead of relying on a smart cast.
     */
    internal var adapter: BannerAdapter = adapter

    internal var impressionNotifier: ImpressionNotifier? = null

    internal val adNotifier: AdLifecycleTracker

    /**
     * Has no storage of its own; reads and writes go straight to the banner's listener.
     */
    var listener: Banner.Listener?
        get() = banner.listener
        set(value) {
            banner.listener = value
        }

    /**
     * Becomes true in start; nothing here sets it back to false.
     */
    val isReady: Boolean get() = _isReady

    /**
     * Handed to the impression notifier. It reads listener at call time, so a listener replaced
     * after tracking starts still receives the data.
     */
    private val impressionNotifierListener: ImpressionListener =
        object : ImpressionListener {
            override fun notifyImpression(data: ImpressionData) {
                listener?.onImpression(data)
            }
        }

    /**
     * One tracker per banner uuid; it may be null, hence the safe calls below.
     */
    private val impressionTracker =
        impressionTrackerFactory.createTracker(banner.uuid)

    private var _isReady = false

    init {
        // The lifecycle tracker reads its waterfall data from this ad's load result.
        val notifierProvider = WaterfallResultProvider(loadResult)
        adNotifier = adNotifierProvider.createTracker(notifierProvider, null)

        // With the configuration toggle on, a network load listener is attached only when the ad
        // configuration disables auto-refresh; with it off, a per-network toggle decides. destroy
        // checks the same conditions to decide whether the adapter may be kept.
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            if (loadResult.adConfiguration.autoRefresh == RefreshInterval.Disabled) {
                adapter.loadListener = BannerNetworkLoadListener(
                    banner = banner,
                    adapter = adapter,
                    loadResult = loadResult,
                    adTypeLogger = adTypeLogger,
                    notifierService = notifierService,
                    lifecycleFactory = adLifecycleFactory,
                    internalLoadResultFactory = internalLoadResultFactory,
                )
            }
        } else if (XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName)) {
            adapter.loadListener = BannerNetworkLoadListener(
                banner = banner,
                adapter = adapter,
                loadResult = loadResult,
                adTypeLogger = adTypeLogger,
                notifierService = notifierService,
                lifecycleFactory = adLifecycleFactory,
                internalLoadResultFactory = internalLoadResultFactory,
            )
        }
    }

    /**
     * Listeners are cleared first so the adapter can no longer call back into this ad. The adapter
     * survives only when reuseAdapter is true and the attach condition held: with the
     * configuration toggle on and autoRefresh Disabled, reuseAdapter true keeps it and false
     * destroys it.
     */
    fun destroy(reuseAdapter: Boolean = false) {
        adapter.showListener = null
        adapter.loadListener = null

        // Undoes the add performed in start.
        adNotifier.loadedAdObjectTracker.remove()

        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            if (loadResult.adConfiguration.autoRefresh != RefreshInterval.Disabled || reuseAdapter.not()) {
                adapter.destroy()
            }
        } else if (XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName).not() || reuseAdapter.not()) {
            adapter.destroy()
        }

        stopImpressionTracking()
    }

    /**
     * False when there is no notifier or no tracker; otherwise it reports whether the notifier's
     * tracker is still running.
     */
    fun waitingToFinish(): Boolean = impressionNotifier?.tracker?.isRunning() ?: false

    /**
     * Order matters: the ready flag and onLoaded come before the show listener is attached and
     * before the tracker records timing.
     */
    fun start(perceivedLoad: Long?) {
        _isReady = true

        listener?.onLoaded(loadResult.toLoadResult())

        adapter.showListener =
            BannerShowListener(
                banner = banner,
                bannerAd = this,
                loadResult = loadResult,
                adTypeLogger = adTypeLogger,
                viewabilityConfigurationService = viewabilityConfigurationService,
            )

        adNotifier.apply {
            // The banner's own measure of the load (from its load call to the fill) is the load
            // duration tracked for this ad.
            perceivedLoad?.let { loadDuration = it }
            requestTime = timeProvider.now()
            loadedAdObjectTracker.add()
        }

        // On this path adSpace is not copied from the banner; the notifier receives banner.adSpace
        // directly as its placement.
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            startImpressionNotifier(adNotifier)
            return
        }

        // Goes through the setter, so the adapter can also receive the ad space.
        adSpace = banner.adSpace
        // When the network callback applies and the adapter reports impressions itself, no local
        // viewability tracking is started.
        if (loadResult.useNetworkCallback(viewabilityConfigurationService) && adapter.networkImpressionAware) return

        startViewabilityTracking()
    }

    /**
     * Any earlier tracking is stopped first. The configuration is looked up by ad type, mediation
     * key and network before the viewable check. Without a viewable it only logs a warning and
     * returns, leaving no tracking running.
     */
    private fun startViewabilityTracking() {
        XMediatorLogger.debug(Category.banner) { viewabilityEnabledMessage() }
        stopImpressionTracking()
        val viewabilityConfiguration =
            viewabilityConfigurationService.findBannerConfiguration(
                adType = loadResult.adType,
                mediationKey = loadResult.mediationKey,
                adNetwork = loadResult.adNetwork,
            )

        (viewable ?: run {
            XMediatorLogger.warning(Category.banner) { viewableMissingWarning() }
            return
        }).let {
            impressionTracker?.startTracking(
                viewable = it,
                config = viewabilityConfiguration,
            ) { impressionResult -> handleImpressionResult(impressionResult) }
        }
    }

    /**
     * Each call creates a new session bound to the given lifecycle tracker. The session is stored
     * before tracking starts so the adSpace setter and stopImpressionTracking can reach it.
     * Without a viewable it stays stored but is never started.
     */
    private fun startImpressionNotifier(tracker: AdLifecycleTracker) {
        stopImpressionTracking()

        val impressionNotifier =
            impressionNotifierFactory.createSession(
                uuid = banner.uuid,
                loadResult = loadResult,
                adNotifier = tracker,
            )

        this.impressionNotifier = impressionNotifier

        viewable?.let {
            impressionNotifier.placementId = banner.adSpace
            // useCallback lets the notifier rely on the network's own impression callback when the
            // adapter supports one.
            impressionNotifier.startTracking(
                viewable = it,
                delegate = impressionNotifierListener,
                placementId = banner.adSpace,
                useCallback = adapter.networkImpressionAware,
            )
        } ?: XMediatorLogger.warning(Category.banner) { viewableMissingMessage() }
    }

    /**
     * Marks the ad loaded under the current adSpace, then builds the impression data from
     * trackImpression's result, the public load result, the placement and the ad space. The
     * listener is called only when ImpressionData.from yields a value.
     */
    private fun notifyImpression(loadResult: InternalLoadResult) {
        adTypeLogger.log(Level.INFO) { impressionMessage(loadResult) }
        adNotifier.markLoaded(adId = adSpace)

        val impressionData =
            ImpressionData.from(
                adNotifier.trackImpression(impressionInfo = null),
                loadResult.toLoadResult(),
                loadResult.placementId,
                adSpace,
            )
        if (impressionData != null) {
            listener?.onImpression(impressionData)
        }
    }

    private fun stopImpressionTracking() {
        // A tracking still in progress stops; a later tracking counts its elapsed time from zero.
        impressionTracker?.stopTracking()
        // Detaching the listener and tracker keeps a discarded session from delivering late
        // impressions.
        impressionNotifier?.let { notifier ->
            notifier.impressionListener = null
            notifier.tracker?.reset()
            notifier.tracker = null
        }
        impressionNotifier = null
    }
}
