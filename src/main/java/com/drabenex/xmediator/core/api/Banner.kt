/*
 * Implements the public banner ad: it loads an ad through an AdProvider, puts the ad's view in a
 * container, and keeps reloading and refreshing it with timers. Each load must pass a
 * BannerStateMachine transition, then runs the provider request in a coroutine on the main
 * dispatcher. A result either shows a new BannerAd, replacing the previous one, or reports a
 * failure to listener and may schedule a retry with a growing delay. After a show, an autoload
 * timer starts the next load and an autorefresh timer decides when that loaded ad replaces the
 * shown one; both pause while the view or app is hidden. destroy cancels the scope, the timers and
 * the current ad.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.domain.adprovider.AdProvider
import com.drabenex.xmediator.core.domain.adprovider.AdRepositoryProviderService
import com.drabenex.xmediator.core.domain.adprovider.ManualAdLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryPlacementChecker
import com.drabenex.xmediator.core.domain.adprovider.adrepository.PlacementCacheChecker
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolverDefault
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter2
import com.drabenex.xmediator.core.domain.banner.BannerContainer
import com.drabenex.xmediator.core.domain.banner.BannerHeightCalculator
import com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler
import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityTracker
import com.drabenex.xmediator.core.domain.banner.BannerHeightCalculator2
import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.Timer2
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerFactoryInterface
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.banner.states.BannerAction
import com.drabenex.xmediator.core.domain.banner.states.BannerStateMachine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.RetryDelayPolicy
import com.drabenex.xmediator.core.domain.tracking.AdTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTrackerFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.banner.BannerAd
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class Banner internal constructor(
    val placementId: String,
    internal val uuid: String,
    private val embeddableInflater: BannerAdapter2,
    autoRefreshTime: RefreshInterval,
    private val bannerLifecycleHandler: BannerLifecycleHandler,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val retryLoadConfiguration: RetryDelayPolicy,
    appVisibilityState: AppVisibilityState = AppVisibilityState(),
    private val adNotifierProvider: AdTrackerFactory,
    private val adTypeLogger: AdTypeLogger,
    private val autoRefreshTimerFactory: RefreshTimerFactory = DefaultRefreshTimerFactory(),
    private val autoLoadTimerFactory: RefreshTimerFactory = DefaultRefreshTimerFactory(),
    private val impressionTrackerFactory: ImpressionTrackerFactoryInterface = ImpressionTrackerFactory(),
    private val notifierService: NotifierService,
    private val loadPerceivedStopWatch: ElapsedTimer = ElapsedTimer(),
    private val adLifecycleFactory: WaterfallFactory,
    private val adProviderService: AdProvider,
    private val internalLoadResultFactory: WaterfallBuilder,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
) {
    /**
     * Logs a failure of a coroutine in this banner's scope or timers instead of letting it reach
     * the thread's uncaught exception handler.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        XMediatorLogger.error(Category.banner) { "Banner coroutine failed: ${throwable.message}" }
    }

    /**
     * SupervisorJob keeps one failed child, such as a load, from cancelling the others, such as
     * the app visibility collector; destroy cancels the whole scope.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + coroutineDispatchers.mainDispatcher + coroutineExceptionHandler)

    /**
     * Drives load retries; it is paused while the app is in the background and resumed in the
     * foreground.
     */
    private val retryTimer: Timer2 =
        Timer2(SupervisorJob() + coroutineScope.coroutineContext + coroutineExceptionHandler, "Retry", uuid)

    /**
     * Decides which actions (Load, Fill, NoFill, RequestFailed, Destroy) the current state
     * accepts; it receives notifyLoadErrorAlreadyUsed as a callback.
     */
    private val stateMachine = BannerStateMachine(::notifyLoadErrorAlreadyUsed)

    /**
     * Recreated by startRefreshTimers after each shown ad; while it exists, a newly loaded ad is
     * held until this timer reports finished.
     */
    private var autoRefreshTimer: RefreshTimer? = null
    /**
     * Starts the next automatic load after the configured delay; it is stopped at the start of
     * every load.
     */
    private var autoLoadTimer: RefreshTimer? = null
    /**
     * One-shot action that runs on the next resume and is then cleared;
     * forceAutoRefreshWhenResumed sets it.
     */
    private var resumeCallback: (() -> Unit)? = null
    /**
     * Lets a forced refresh know whether it can run now or must wait for resume.
     */
    private var isResumed: Boolean = false

    /**
     * The ad currently shown; showAdInternal destroys it before replacing it, and destroy clears
     * it.
     */
    internal var bannerAd: BannerAd? = null

    /**
     * Custom value for this banner's ad loads. It is forwarded to the current ad and sent with each
     * load as the "app_ad_space" custom property.
     */
    var adSpace: String? = null
        set(value) {
            // The current ad gets the new value at once, and each later load adds it to the custom
            // properties.
            bannerAd?.adSpace = value
            field = value
        }

    var listener: Listener? = null
    /**
     * Seconds to wait before the next retry; null means the policy's initial delay. Any load not
     * started by a retry resets it to null.
     */
    private var retryCount: Int? = null
    /**
     * Last properties given to load, reused by automatic loads and retries.
     */
    private var customProperties: CustomProperties = CustomProperties()
    /**
     * Only the latest load coroutine is kept, and startLoad cancels the previous one so an older
     * result can't be handled.
     */
    private var loadJob: Job? = null

    internal val currentState: StateMachine.State<BannerAction>
        get() = stateMachine.machine.state

    /**
     * Throws IllegalStateException through error() when the container returns no view.
     */
    val view: View
        get() =
            embeddableInflater.getView() ?: error("Failed to get Banner view. Banner is already destroyed.")

    internal val viewable: BannerViewabilityTracker?
        get() = embeddableInflater.ad

    init {
        // Registered first, so the retry timer follows app visibility from creation on.
        setRetryTimerBehaviourForAppVisibility(appVisibilityState)

        adTypeLogger.log(Level.INFO) { logCreated(this@Banner) }

        // Runs in the banner's scope, so destroy cancels it if it hasn't finished.
        coroutineScope.launch {
            bannerLifecycleHandler.initialize(this@Banner)
        }
        notifierService.saveEvent(
            uuid,
            null,
            ViewerEvent.Type.Created,
            notifierService.eventPayloadFactory.build(),
        )
    }

    /**
     * False until an ad has been shown, and again after destroy.
     */
    fun isReady(): Boolean = bannerAd?.isReady ?: false

    internal fun refreshBannerByNetwork(adapter: BannerAdapter, loadResult: InternalLoadResult) {
        // Used when the network refreshed the banner itself: the new result replaces the current
        // ad with retry set to true, without a state machine check, new timers or a view attach
        // step.
        showAdInternal(adapter = adapter, loadResult = loadResult, retry = true, onRefreshReady = null)
    }

    /**
     * Requests this banner's ad to be loaded. The outcome is reported asynchronously to [listener].
     *
     * @param customProperties custom properties for this ad load.
     */
    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        // With this toggle on, a manual load is ignored while the current ad reports that it is
        // still waiting to finish.
        if (XMediatorToggles.isBannerMinimumDurationEnabled) {
            val ad = bannerAd
            if (ad != null && ad.waitingToFinish()) {
                XMediatorLogger.info(Category.banner) { logAlreadyLoadSkipped() }
                return
            }
        }
        // With this toggle on, a manual load also lets the next loaded ad replace the current one
        // without waiting for the refresh interval.
        if (XMediatorToggles.isBannerManualLoadForceAutorefreshEnabled) {
            forceAutoRefreshWhenResumed()
        }
        internalLoad(retryFired = false, customProperties = customProperties, isManuallyCalled = true)
    }

    internal fun pause() {
        adTypeLogger.log(Level.INFO) { logViewHidden() }
        isResumed = false
        // Pausing only halts the countdown of these two timers; the retry timer follows app
        // visibility instead.
        autoLoadTimer?.pause()
        autoRefreshTimer?.pause()
    }

    internal fun resume() {
        adTypeLogger.log(Level.INFO) { logViewVisible() }
        isResumed = true

        // The one-shot callback runs before the timers resume, so a forced refresh is applied
        // first.
        resumeCallback?.invoke()
        resumeCallback = null

        autoLoadTimer?.resume()
        autoRefreshTimer?.resume()
    }

    fun destroy() {
        adTypeLogger.log(Level.INFO) { logDestroyCalled() }
        // The action only runs when the state machine accepts the transition
        val machine = stateMachine.machine
        // With the machine disabled, the next state is computed here; a rejected Destroy only
        // notifies the machine's listeners and tears nothing down.
        if (!machine.isEnabled) {
            val next = machine.state.nextState(BannerAction.Destroy)
            if (next == null) {
                StateMachine.notifyListeners(machine, machine.state, BannerAction.Destroy)
                return
            }
            machine.state = next
        }
        // Cancelling the scope first stops an in-flight load and the visibility collector, so no
        // result arrives after the view and ad are gone.
        coroutineScope.cancel()
        embeddableInflater.destroy()
        retryTimer.stop()
        autoRefreshTimer?.stop()
        autoLoadTimer?.stop()
        notifierService.onDestroyed(null)
        bannerAd?.destroy()
        bannerAd = null
    }

    // Forces the auto refresh now if the banner is resumed, otherwise on the next resume
    private fun forceAutoRefreshWhenResumed() {
        // Cancelling the refresh timer first runs its onFinished and marks it finished. The
        // next onLoaded then sees the flag and shows the new ad at once instead of waiting for the
        // refresh interval.
        val forceRefresh: () -> Unit = { cancelRefreshTimer() }
        // Stored before the check so that, while paused, the refresh runs on the next resume.
        resumeCallback = forceRefresh

        if (isResumed) {
            forceRefresh()
            // Cleared after running now, so the next resume doesn't run it a second time.
            resumeCallback = null
        }
    }

    private fun internalLoad(
        retryFired: Boolean,
        customProperties: CustomProperties,
        isManuallyCalled: Boolean
    ) {
        adTypeLogger.log(Level.INFO) { logLoadMode(isManuallyCalled, retryFired) }

        val machine = stateMachine.machine
        if (!machine.isEnabled) {
            // A state with no Load transition rejects the load: only the machine's listeners are
            // notified and no request is made.
            val next = machine.state.nextState(BannerAction.Load)
            if (next == null) {
                StateMachine.notifyListeners(machine, machine.state, BannerAction.Load)
                return
            }
            machine.state = next
        }
        startLoad(retryFired, customProperties)
    }

    private fun startLoad(retryFired: Boolean, customProperties: CustomProperties) {
        // Marks the start time that onLoaded reads to measure how long the load took.
        loadPerceivedStopWatch.markTime()
        // Clears the previous cycle (old load job, pending retry, autoload timer) so only one load
        // path is active at a time.
        loadJob?.cancel()
        retryTimer.stop()
        autoLoadTimer?.stop()
        // Only a retry keeps the grown delay; any other load restarts the backoff at the initial
        // delay.
        if (!retryFired) {
            retryCount = null
        }
        this.customProperties = customProperties
        val customPropertiesWithAdSpace =
            adSpace?.let {
                // Example: properties {a=1} with adSpace "home" become {a=1, app_ad_space=home};
                // the stored customProperties stay without the extra key.
                CustomProperties(customProperties.all + ("app_ad_space" to it))
            } ?: customProperties

        loadJob =
            coroutineScope.launch {
                notifierService.saveEvent(
                    uuid,
                    null,
                    ViewerEvent.Type.Loading,
                    notifierService.eventPayloadFactory.build(),
                )
                // Suspends until the provider returns either a failing WaterfallResult or a
                // LoadableResult, then handles it in this coroutine.
                onLoadResult(resolveAdProvider(customPropertiesWithAdSpace))
            }
    }

    private suspend fun resolveAdProvider(
        customProperties: CustomProperties
    ): Either<WaterfallResult, LoadableResult> =
        adProviderService.loadAd(AdRequest(placementId, customProperties))

    @Suppress("NestedBlockDepth")
    private fun startRefreshTimers(loadResult: InternalLoadResult) {
        // Timers start when the network auto refresh configuration toggle is on, or when the ad's
        // network isn't set to refresh by its own SDK; otherwise neither timer is created.
        val isNetworkAutoRefreshEnabled =
            XMediatorToggles.isNetworkAutorefreshConfigurationEnabled ||
                    !XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName)
        if (isNetworkAutoRefreshEnabled) {
            val refresh = loadResult.adConfiguration.autoRefresh
            // Only a millisecond interval starts timers; any other RefreshInterval leaves the
            // banner without automatic reloads.
            if (refresh is RefreshInterval.Milliseconds) {
                val autoloadTime = refresh.delay
                autoLoadTimer =
                    autoLoadTimerFactory.create(
                        SupervisorJob() + coroutineDispatchers.mainDispatcher + coroutineExceptionHandler,
                        "NewAutoload",
                        uuid,
                        viewable!!.beingShownFlow,
                    )
                autoLoadTimer?.let { timer ->
                    val callback: () -> Unit = {
                        internalLoad(
                            retryFired = false,
                            customProperties = this.customProperties,
                            isManuallyCalled = false
                        )
                    }
                    // A timer already flagged finished runs the callback right now, and
                    // the callback is still registered for later runs.
                    if (timer.finished) {
                        callback()
                    }
                    timer.onFinished = callback
                }
                // refresh.delay sets when the next load starts, and refresh.refresh sets when the
                // loaded ad may replace this one; for example, delay 20000 and refresh 30000 start
                // the load at 20 s and allow the swap at 30 s.
                autoLoadTimer?.schedule(autoloadTime)
                // The old refresh timer is stopped before it is replaced, so its callback can't
                // fire for the new ad.
                autoRefreshTimer?.stop()
                autoRefreshTimer =
                    autoRefreshTimerFactory.create(
                        SupervisorJob() + coroutineDispatchers.mainDispatcher + coroutineExceptionHandler,
                        "NewAutorefresh",
                        uuid,
                        viewable!!.beingShownFlow,
                    )
                autoRefreshTimer?.let { timer ->
                    val callback: () -> Unit = { cancelAutoRefresh() }
                    if (timer.finished) {
                        callback()
                    }
                    timer.onFinished = callback
                }
                autoRefreshTimer?.schedule(refresh.refresh)
            }
        }
    }

    private fun onLoadResult(result: Either<WaterfallResult, LoadableResult>) {
        when (result) {
            is Either.Success -> {
                val loadable = result.value
                // The cast throws ClassCastException if the provider returns a loadable that isn't
                // a BannerAdapter.
                val adapter = consumeAdapter(loadable)
                val adView = adapter.view
                // A view means a real fill; everything after this handles an adapter without a
                // view.
                if (adView != null) {
                    logLoadedDetail(loadable.result, adapter, adView)
                    return
                }
                // With this toggle, a missing view counts as no fill, is tracked as a
                // NULL_BANNER_VIEW show error and is retried without telling the listener;
                // otherwise the listener gets a request failure with null_view before the retry.
                if (XMediatorToggles.adRepositoryBannerEmptyCache) {
                    adTypeLogger.log(Level.INFO) { logAdapterNotBanner(adapter) }

                    val machine = stateMachine.machine
                    if (!machine.isEnabled) {
                        val next = machine.state.nextState(BannerAction.NoFill)
                        if (next == null) {
                            StateMachine.notifyListeners(machine, machine.state, BannerAction.NoFill)
                            return
                        }
                        machine.state = next
                    }
                    val tracker = adNotifierProvider.createTracker(
                        WaterfallResultProvider(loadable.result),
                        null,
                    )
                    tracker.setAdSpace(adSpace)
                    tracker.trackShowError(nullBannerViewError)
                    scheduleRetry()
                    return
                }
                adTypeLogger.log(Level.ERROR) { logAdapterNotBanner(adapter) }
                handleRequestFailed(WaterfallResult.RequestError(HttpError.Unexpected("null_view")))
                scheduleRetry()
            }
            is Either.Error -> {
                when (val error = result.error) {
                    is WaterfallResult.AppDisabled -> failLoad(LoadError.AppDisabled)
                    is WaterfallResult.NoFill -> {
                        handleNoFill(error)
                        scheduleRetry()
                    }
                    is WaterfallResult.PlacementDisabled -> failLoad(LoadError.PlacementDisabled)
                    is WaterfallResult.RequestError -> {
                        handleRequestFailed(error)
                        scheduleRetry()
                    }
                }
            }
        }
    }

    private fun consumeAdapter(it: LoadableResult): BannerAdapter {
        adTypeLogger.log(Level.DEBUG) { logConsumingAdapter() }
        return it.loadable as BannerAdapter
    }

    private fun logLoadedDetail(
        result: InternalLoadResult,
        adapter: BannerAdapter,
        adView: View
    ) {
        adTypeLogger.log(Level.INFO) { logLoadedSummary(result) }
        adTypeLogger.log(Level.DEBUG) { logLoadedResult(result) }
        onLoaded(result, adapter, adView)
    }

    private fun onLoaded(
        result: InternalLoadResult,
        adapter: BannerAdapter,
        adView: View
    ) {
        // Time from the mark in startLoad until now, later passed to BannerAd.start.
        val adRefreshTime = loadPerceivedStopWatch.elapsedSinceMark()
        val onRefreshViewShow: () -> Unit = {
            onFillResult(result, adapter, adView, adRefreshTime)
        }
        // Without a refresh timer, as on the first load or with auto refresh off, the ad is shown
        // at once.
        val timer = autoRefreshTimer
        if (timer == null) {
            onRefreshViewShow()
            return
        }
        // Shows right away if the refresh is already due, otherwise when the refresh timer runs
        if (timer.finished) {
            onRefreshViewShow()
        }
        // Set even after an immediate show, so the callback stays registered on the timer for a
        // later finish.
        timer.onFinished = onRefreshViewShow
    }

    private fun onFillResult(
        result: InternalLoadResult,
        adapter: BannerAdapter,
        adView: View,
        adRefreshTime: Long
    ) {
        // A rejected Fill drops this ad: nothing is shown and no timers start.
        val machine = stateMachine.machine
        if (!machine.isEnabled) {
            val next = machine.state.nextState(BannerAction.Fill)
            if (next == null) {
                StateMachine.notifyListeners(machine, machine.state, BannerAction.Fill)
                return
            }
            machine.state = next
        }
        adTypeLogger.log(Level.INFO) { logRefreshingView(result) }
        showAd(
            loadResult = result,
            adapter = adapter,
            view = adView,
            adRefreshTime = adRefreshTime,
        )
        // Timers start only after a show, so each shown ad begins a fresh autoload and refresh
        // cycle.
        startRefreshTimers(result)
    }

    private fun onViewReady(view: View) {
        // Puts the new ad view into the container; this runs before the BannerAd starts.
        embeddableInflater.attachView(view)

        if (!this.view.isShown) {
            adTypeLogger.log(Level.DEBUG) { logNotShown() }
        }
    }

    @Suppress("LongParameterList")
    private fun showAdInternal(
        adapter: BannerAdapter,
        loadResult: InternalLoadResult,
        adRefreshTime: Long? = null,
        retry: Boolean = false,
        onRefreshReady: (() -> (Unit))?,
    ) {
        // The previous ad is destroyed before the new one is built, with retry passed on; network
        // refreshes pass true.
        bannerAd?.destroy(retry)
        bannerAd = BannerAd(
            this,
            adapter,
            viewable,
            loadResult,
            adTypeLogger,
            adNotifierProvider,
            notifierService,
            impressionTrackerFactory,
            viewabilityConfigurationService,
            adLifecycleFactory = adLifecycleFactory,
            internalLoadResultFactory = internalLoadResultFactory,
        )

        // The view is attached before start, so the ad starts with its view in place.
        onRefreshReady?.invoke()
        bannerAd?.start(adRefreshTime)
    }

    private fun showAd(
        loadResult: InternalLoadResult,
        adapter: BannerAdapter,
        view: View,
        adRefreshTime: Long
    ) {
        notifierService.onLoadResult(loadResult)
        showAdInternal(adapter, loadResult, adRefreshTime, onRefreshReady = { onViewReady(view) })
    }

    // Schedules a new load after the retry delay when retries are enabled
    private fun scheduleRetry() {
        // Example with initialDelay 2, multiplier 2.0 and maxDelay 10: consecutive failures wait
        // 2, 4, 8, then 10 s each time, because onRetryDelay stores the capped next delay.
        // Disabled schedules nothing.
        when (retryLoadConfiguration) {
            is RetryDelayPolicy.Enabled -> {
                val currentRetrySeconds = retryCount ?: retryLoadConfiguration.initialDelay
                // Seconds become milliseconds through a Long multiply, so large delays don't
                // overflow Int.
                retryTimer.schedule(currentRetrySeconds * 1000L) { onRetryDelay(currentRetrySeconds) }
            }
            RetryDelayPolicy.Disabled -> Unit
        }
    }

    // Grows the next retry delay, capped at its maximum, and loads again
    private fun onRetryDelay(currentRetrySeconds: Int) {
        // Only the Enabled branch of scheduleRetry schedules this call, so the cast holds.
        val policy = retryLoadConfiguration as RetryDelayPolicy.Enabled
        // The next delay is stored before loading, so another failure waits longer; toInt
        // truncates, e.g. 3 × 1.5 = 4.5 becomes 4.
        retryCount = min((currentRetrySeconds * policy.multiplier).toInt(), policy.maxDelay)
        internalLoad(retryFired = true, customProperties = this.customProperties, isManuallyCalled = false)
    }

    private fun setRetryTimerBehaviourForAppVisibility(appVisibilityState: AppVisibilityState) {
        // Collected in the banner's scope, so this pause and resume behaviour ends when destroy
        // cancels the scope.
        appVisibilityState.appVisibilityFlow
            .onEach { appState ->
                when (appState) {
                    AppVisibility.Background -> {
                        retryTimer.pause()
                    }
                    AppVisibility.Foreground -> {
                        retryTimer.resume()
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    private fun failLoad(result: LoadError) {
        adTypeLogger.log(Level.INFO) { logLoadFailed(result) }

        val machine = stateMachine.machine
        if (!machine.isEnabled) {
            val next = machine.state.nextState(BannerAction.RequestFailed)
            if (next == null) {
                StateMachine.notifyListeners(machine, machine.state, BannerAction.RequestFailed)
                return
            }
            machine.state = next
        }
        // No LoadResult is passed for disabled app or placement errors.
        listener?.onFailedToLoad(result, null)
    }

    private fun handleRequestFailed(result: WaterfallResult.RequestError) {
        adTypeLogger.log(Level.INFO) { logRequestFailedResult(result) }

        val machine = stateMachine.machine
        if (!machine.isEnabled) {
            val next = machine.state.nextState(BannerAction.RequestFailed)
            if (next == null) {
                StateMachine.notifyListeners(machine, machine.state, BannerAction.RequestFailed)
                return
            }
            machine.state = next
        }
        listener?.onFailedToLoad(LoadError.RequestFailed(result.httpError), null)
    }

    private fun handleNoFill(result: WaterfallResult.NoFill) {
        adTypeLogger.log(Level.INFO) { logNoFill() }
        adTypeLogger.log(Level.DEBUG) { logNoFillResult(result) }

        val machine = stateMachine.machine
        if (!machine.isEnabled) {
            val next = machine.state.nextState(BannerAction.NoFill)
            if (next == null) {
                StateMachine.notifyListeners(machine, machine.state, BannerAction.NoFill)
                return
            }
            machine.state = next
        }
        // No fill is the only failure in this class that gives the listener a LoadResult,
        // converted from the waterfall result.
        listener?.onFailedToLoad(LoadError.NoFill, result.loadResult.toLoadResult())
    }

    private fun notifyLoadErrorAlreadyUsed() {
        adTypeLogger.log(Level.WARN) { logAlreadyUsed() }

        // Passed to the state machine at construction; it reports AlreadyUsed to the listener
        // without changing state here.
        listener?.onFailedToLoad(LoadError.AlreadyUsed, null)
    }

    private fun cancelRefreshTimer() {
        autoRefreshTimer?.let {
            // Sets the flag before running onFinished, so a callback that checks finished
            // sees the refresh as already due.
            it.finished = true
            it.onFinished?.invoke()
            it.stop()
        }
    }

    private fun cancelAutoRefresh() {
        // Stops the refresh timer without running its callback, unlike cancelRefreshTimer.
        autoRefreshTimer?.stop()
    }

    /**
     * Requested banner sizes; maxWidth is only set for Adaptive.
     */
    sealed class Size(val width: Int, val height: Int, internal val maxWidth: Int? = null) {
        object Phone : Size(320, 50)

        object Tablet : Size(728, 90)

        object Mrec : Size(300, 250)

        class Adaptive private constructor(width: Int, height: Int, maxWidth: Int?) : Size(width, height, maxWidth) {
            companion object {
                @JvmStatic
                @JvmOverloads
                fun create(context: Context, maxWidth: Int? = null): Size {
                    // With adaptive banners turned off, a Phone size is returned instead.
                    if (!XMediatorToggles.adaptiveBannerEnabled) return Phone
                    val bannerHeightCalculator: BannerHeightCalculator =
                        if (XMediatorToggles.isAdaptiveBannerAdmobV2Enabled) {
                            BannerSizeResolver(context)
                        } else {
                            BannerHeightCalculator2(context)
                        }
                    val width = bannerHeightCalculator.getAdaptiveHeight(maxWidth)
                    val height = bannerHeightCalculator.getAdaptiveHeight(width)
                    return Adaptive(width, height, maxWidth)
                }
            }
        }

        override fun toString(): String {
            // Example: Phone gives "Phone 320x50"; an Adaptive also appends its maxWidth, such as
            // " maxWidth=null" when none was given.
            var detail = this::class.simpleName + " $width" + "x" + height
            if (this is Adaptive) detail += " maxWidth=$maxWidth"
            return detail
        }
    }

    /**
     * The show callbacks have empty defaults, so banner listeners may leave them out;
     * onNetworkImpression exists only for banners.
     */
    interface Listener : LoadListener, ShowListener {
        override fun onShowed() {}

        override fun onFailedToShow(showError: ShowError) {}

        override fun onDismissed() {}

        fun onNetworkImpression(loadResult: LoadResult) {}
    }

    companion object {
        /**
         * Reported to tracking when a filled banner adapter has no view to show.
         */
        private val nullBannerViewError = ShowError.ShowFailed(errorName = "NULL_BANNER_VIEW")

        /**
         * Delegates to create(placementId, size).
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            activity: Activity,
            placementId: String,
            size: Size,
            test: Boolean = false,
            verbose: Boolean = false
        ): Banner = create(placementId, size)

        @JvmStatic
        fun create(placementId: String, size: Size): Banner {
            // Throws IllegalStateException when XMediator hasn't been initialized.
            check(ServiceLocator.isInitialized()) { "XMediator has not been initialized yet. Make sure to call XMediator.initialize()" }
            val sizeForInflater =
                if (size is Size.Adaptive && !XMediatorToggles.adaptiveBannerEnabled) {
                    Size.Phone
                } else {
                    size
                }
            // A short random uuid ties this banner's logger, notifier events and trackers
            // together.
            val uuid = UUID.randomUUID().short()
            val adTypeLogger = AdTypeLogger(AdType.BANNER, uuid, placementId)
            val notifierService = ServiceLocator.createNotifierService(placementId, AdType.BANNER, uuid)
            val retryPolicy =
                if (XMediatorToggles.bannerExponentialBackoffDisabled) {
                    RetryDelayPolicy.Disabled
                } else {
                    InitializationRepository.defaultRetryPolicy
                }
            val embeddableInflater = BannerContainer(ServiceLocator.application(), sizeForInflater)
            val bannerLifecycleHandler = BannerLifecycleHandler()
            val coroutineDispatchers = ServiceLocator.coroutineDispatchers
            val adNotifierProvider = AdTrackerFactory(
                AdType.BANNER,
                notifierService,
                ServiceLocator.clock.value,
                ServiceLocator.adsEventsTracker,
                LoadedAdObjectTrackerFactory(uuid, placementId, AdType.BANNER, ServiceLocator.loadedAdObjectsRegistry),
            )
            val adLifecycleFactory = ServiceLocator.adLifecycleFactory
            val adProviderFactory = ServiceLocator.adProviderFactory
            // The size decides the ad format used both to check the ad repository and to build the
            // provider.
            val adFormat = AdFormat2.BannerFormat(
                when (sizeForInflater) {
                    Size.Phone -> AdFormat2.BannerSize.Phone
                    Size.Tablet -> AdFormat2.BannerSize.Tablet
                    Size.Mrec -> AdFormat2.BannerSize.Mrec
                    is Size.Adaptive -> AdFormat2.BannerSize.Adaptive
                }
            )
            // Ads come from the ad repository when it serves this placement, otherwise from a waterfall
            val adProvider: AdProvider =
                if (PlacementCacheChecker(adFormat, AdRepositoryPlacementChecker()).isPlacementCached(placementId)) {
                    AdRepositoryProviderService(
                        adProviderFactory.adRepositoryServiceFactory.getRepository(adFormat),
                        adFormat,
                        adProviderFactory.coroutineDispatchers,
                    )
                } else {
                    val manualAdProviderFactory = adProviderFactory.adPlacementResolverFactory
                    ManualAdLoader(
                        AdPlacementResolverDefault(
                            manualAdProviderFactory.application,
                            manualAdProviderFactory.adManualResolveWaterfallFactory,
                            adFormat,
                            manualAdProviderFactory.adLifecycleFactory,
                            manualAdProviderFactory.coroutineDispatchers,
                        ),
                        adFormat,
                    )
                }
            return Banner(
                placementId = placementId,
                uuid = uuid,
                embeddableInflater = embeddableInflater,
                autoRefreshTime = RefreshInterval.Default,
                bannerLifecycleHandler = bannerLifecycleHandler,
                coroutineDispatchers = coroutineDispatchers,
                retryLoadConfiguration = retryPolicy,
                adNotifierProvider = adNotifierProvider,
                adTypeLogger = adTypeLogger,
                notifierService = notifierService,
                adLifecycleFactory = adLifecycleFactory,
                adProviderService = adProvider,
                internalLoadResultFactory = WaterfallBuilder(ServiceLocator.statsRepository),
                viewabilityConfigurationService = ServiceLocator.viewabilityConfigurationService,
            )
        }

        private fun logRefreshingView(result: InternalLoadResult): String =
            "(lid:${result.adLifecycle.lifecycleId}) Refresh banner view"

        private fun logAdapterNotBanner(adapter: BannerAdapter): String =
            "Adapter: $adapter  is not a BannerAdapter, or its bannerView is null"

        private fun logLoadMode(
            manually: Boolean,
            retryFired: Boolean
        ): String {
            val mode = if (manually) "manually" else "automatically"
            // Example: a retry produces "Called Banner#load() automatically (retry fired)".
            return "Called Banner#load() $mode${if (retryFired) " (retry fired)" else ""}"
        }

        private fun logLoadFailed(error: LoadError): String =
            "Banner Load Failed - Error: ${error.message}"

        private fun logRequestFailedResult(result: WaterfallResult.RequestError): String =
            "Banner Request Failed - Http error: ${result.httpError.message}"

        private fun logNoFillResult(result: WaterfallResult.NoFill): String =
            "Banner No Fill - Result: ${result.loadResult}"

        private fun logCreated(banner: Banner): String =
            "Banner created for waterfall: ${banner.placementId}"

        private fun logLoadedSummary(result: InternalLoadResult): String =
            "(lid:${result.adLifecycle.lifecycleId}) Banner Loaded - ${result.describeNetwork()}"

        private fun logLoadedResult(result: InternalLoadResult): String =
            "Banner Loaded - Result: $result"

        private fun logConsumingAdapter(): String =
            "Consuming BannerAdapter"

        private fun logAlreadyLoadSkipped(): String =
            "Banner is already loaded and waiting to finish. Skipping load."

        private fun logAlreadyUsed(): String =
            "Cannot perform load. Banner already used."

        private fun logNoFill(): String =
            "Banner No Fill"

        private fun logViewHidden(): String =
            "Banner view hidden. Pausing banner."

        private fun logNotShown(): String =
            "Banner loaded but view is not shown."

        private fun logViewVisible(): String =
            "Banner view visible. Resuming banner."

        private fun logDestroyCalled(): String =
            "Called Banner#destroy()"
    }
}

/**
 * Looks up the banner viewability configuration by this result's ad type, mediation key and
 * network to decide how impressions are tracked.
 */
internal fun InternalLoadResult.useNetworkCallback(viewabilityConfigurationService: ViewabilityConfigurationService): Boolean {
    val viewabilityConfiguration = viewabilityConfigurationService.findBannerConfiguration(
        adType = adType,
        mediationKey = mediationKey,
        adNetwork = adNetwork
    )

    XMediatorLogger.debug(Category.Banner) { "ViewabilityConfiguration from service $viewabilityConfiguration" }

    // the network callback is used when either the remote viewability configuration or the toggle
    // for this network enables it
    val useNetworkCallback =
        viewabilityConfiguration.useNetworkCallback || XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(networkName)
    return useNetworkCallback
}
