/*
 * Drives one fullscreen ad through load, fill, show, dismissal or show failure, and destroy, on
 * behalf of a caller that sets the public listeners and calls load2, show2 and destroy2. Each
 * entry point and adapter callback first asks the shared RewardedStateMachine through trigger, and
 * it stops silently when the action is rejected. load2 runs the ad provider request in a
 * main-thread coroutine and routes the result to onWaterfallLoaded or to one of the failure
 * handlers. Those handlers keep loadedWaterfall, adTracker and timing, which show2 and the inner
 * ShowHandler, RewardHandler and ExpirationHandler then read. destroyShowState cancels
 * coroutineScope, and a cancelled scope starts no new coroutines, so later launches from load2 or
 * showLoadable do not run their bodies.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.domain.StateMachine
import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.adprovider.AdProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFFullscreenCacheState
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.ShowErrors
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.capping.domain.entities.Decision
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.SwitchingCappingEngine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetector
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.FullscreenEventTimeoutDetector
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.MissingCloseDetectionCallback
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.MissingShowDetectionCallback
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.states.LoadingStateMapper
import com.drabenex.xmediator.core.domain.rewarded.states.RewardedAction
import com.drabenex.xmediator.core.domain.rewarded.states.RewardedStateMachine
import com.drabenex.xmediator.core.domain.rewarded.states.ShowStateMapper
import com.drabenex.xmediator.core.domain.rewarded.states.ShowingStateMapper
import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport
import com.drabenex.xmediator.core.domain.tracking.AdReadinessTracker
import com.drabenex.xmediator.core.domain.tracking.AdTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.successLogInfo
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The uuid keys buffer and impression notifications, placementId builds every AdRequest, and
 * adType selects the REWARDED and INTERSTITIAL branches in show, dismiss and teardown.
 */
class FullscreenAd2(
    private val uuid: String,
    private val placementId: String,
    private val adType: AdType,
    private val dispatchers: CoroutineDispatchers,
    private val adTypeLogger: AdTypeLogger,
    private val adNotifierProvider: AdTrackerFactory,
    private val notifierService: NotifierService,
    private val loadPerceivedStopWatch: ElapsedTimer,
    private val adProviderService: AdProvider,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val decisionEngine: SwitchingCappingEngine,
) {

    /**
     * Typed as Any and cast with a non-null cast to LoadListener at each use, so a non-null value
     * of another type throws ClassCastException when a load result is delivered.
     */
    var loadListener: Any? = null

    /**
     * Cast with a nullable cast at each use, so null skips the callback and a value of another
     * type throws.
     */
    var showListener: Any? = null

    /**
     * Invoked last by RewardHandler, after the sync, detector and tracker have seen the reward.
     */
    var rewardListener: Rewarded.Listener? = null

    /**
     * Called by ExpirationHandler, which is attached to the loaded waterfall after each accepted
     * fill.
     */
    var expirationListener: ExpirationListener? = null

    /**
     * Set by show2 only after capping and the Show transition pass, and then copied into
     * impression data and warning messages.
     */
    var currentAdSpace: String? = null

    /**
     * Created anew on each show2 while the closeDelay toggle is on; when null, adapter dismissals
     * reach onDismissed immediately.
     */
    private var eventSync: EventSync? = null

    /**
     * Created per show by startEventDetector and unregistered by both teardown paths.
     */
    private var eventDetector: EventDetector? = null

    private val logCategory = Category("FULLSCREEN")

    /**
     * Assigned only when a Fill transition is accepted; canShow, show2, teardown and
     * describeDestroy read it.
     */
    private var loadedWaterfall: LoadableResult? = null

    /**
     * Runs the adapter's show call inside coroutineScope; both teardown paths cancel it.
     */
    private var showJob: Job? = null

    private var adTracker: AdLifecycleTracker? = null
    /**
     * Replaced on every load2, so ready, not-ready and failed-show counts cover only the latest
     * load; it is passed to the tracker factory on fill.
     */
    private var timing: AdReadinessTracker? = null

    /**
     * The four callbacks report, in order, a load on an already used ad, a show on an already used
     * ad, a show before any request, and a show during loading; the last two also add to timing's
     * failToShows when a load has created timing.
     */
    private val rewardedStateMachine = RewardedStateMachine(
        ::failLoadAlreadyUsed,
        {
            val error = ShowError.AlreadyUsed
            logShowError(error, null)
            (showListener as ShowListener?)?.onFailedToShow(error)
        },
        {
            timing?.let { it.failToShows++ }
            val error = ShowError.NotRequested
            logShowError(error, null)
            (showListener as ShowListener?)?.onFailedToShow(error)
        },
        {
            timing?.let { it.failToShows++ }
            val error = ShowError.Loading
            logShowError(error, null)
            (showListener as ShowListener?)?.onFailedToShow(error)
        },
    )

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and the main dispatcher
     * puts load results and show calls on the main thread.
     */
    private val coroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.mainDispatcher)

    private fun log(message: () -> String) {
        adTypeLogger.log(Level.INFO, message)
    }

    // Applies the action to the state machine; false when the transition is not allowed.
    private fun trigger(action: RewardedAction): Boolean {
        // While the machine reports isEnabled, every action is accepted and the stored state is
        // left unchanged.
        val machine = rewardedStateMachine.machine
        if (machine.isEnabled) return true
        val next = machine.state.nextState(action)
        // A rejected action leaves the state as it is and goes to the machine's listeners together
        // with the current state.
        if (next == null) {
            StateMachine.notifyListeners(machine, machine.state, action)
            return false
        }
        machine.state = next
        return true
    }

    private fun describeLoadFailed(error: LoadError) = "${adType.longName} Load Failed - Error: ${error.message}"

    private fun describeRequestFailed(error: HttpError) = "${adType.longName} Request Failed - Http error: ${error.message}"

    /**
     * The error prefix is used only by the AlreadyUsed, NoLongerAvailable and ShowFailed branches,
     * and ShowFailed drops a blank one; for example, ShowFailed with adapterCode 3, no errorName
     * and an empty prefix yields "<longName> show failed. Adapter code 3.".
     */
    private fun describeShowError(error: ShowError, errorPrefix: String) = buildString {
        when (error) {
            is ShowError.NotRequested -> {
                append("Cannot perform show. ${adType.longName} not requested.")
            }

            is ShowError.Loading -> {
                append("Cannot perform show. ${adType.longName} is loading.")
            }

            is ShowError.AlreadyUsed -> {
                append("Cannot perform show. $errorPrefix ${adType.longName} already used.")
            }

            is ShowError.ShowFailed -> {
                errorPrefix.takeIf { it.isNotBlank() }?.let { append(it) }
                append("${adType.longName} show failed.")
                error.adapterCode?.let { append(" Adapter code ${it.toInt()}.") }
                error.errorName?.let { append(" Adapter error name ${it}.") }
            }

            is ShowError.NoLongerAvailable -> {
                append("Cannot perform show. $errorPrefix ${adType.longName} no longer available.")
            }

            is ShowError.Capped -> {
                append("Cannot perform show. Capped by rule: ${error.ruleId}")
            }
        }
    }

    private fun describeReady(isReady: Boolean) = "isReady = $isReady"

    private fun describeShowCall(adSpace: String?) = "Called ${adType.longName}#show() with adSpace: $adSpace"

    private fun describeCapped(decision: Decision) = "Ad capped by rules: ${decision.blockedBy}"

    private fun describeMissingClose(state: LoadableResult) = "${adType.longName} (lid:${state.result.adLifecycle.lifecycleId}) Detected missing close"

    private fun describeViewErrorThreshold(viewabilityConfig: ViewabilityConfiguration) = "$adType #viewErrorThreshold from init ${viewabilityConfig.viewErrorThreshold}"

    private fun describeNoFill(error: InternalLoadResult) = "${adType.longName} (lid:${error.adLifecycle.lifecycleId}) No Fill"

    private fun describeAdSpaceCapped(adSpace: String, isCapped: Boolean) = "isAdSpaceCapped($adSpace) = $isCapped"

    private fun describeLoadCall() = "Called ${adType.longName}#load()"

    private fun describeNotReadyNull() = "isReady false for loadable null"

    private fun describeLoadAlreadyUsed() = "Cannot perform load. ${adType.longName} already used."

    /**
     * When forced is null, nothing is appended after onDismissed.
     */
    private fun describeDismissed(state: LoadableResult, forced: Boolean?) = "(lid:${state.result.adLifecycle.lifecycleId}) Received showListener#onDismissed ${forced?.let { "closeForced: $it" } ?: ""}"

    private fun describeLoaded(state: LoadableResult) = "${adType.longName} (lid:${state.result.adLifecycle.lifecycleId}) Loaded - ${state.result.describeNetwork()}"

    private fun describeMissingShow(state: LoadableResult) = "${adType.longName} (lid:${state.result.adLifecycle.lifecycleId}) Detected missing show"

    private fun describeDestroyCall() = "Called ${adType.longName}#destroy()"

    private fun describeCreated() = "${adType.longName} created for waterfall: $placementId"

    /**
     * With no loaded waterfall, the message reads "destroy null".
     */
    private fun describeDestroy(): String {
        val result = loadedWaterfall?.result
        val log = if (loadedWaterfall != null && result != null) result.successLogInfo() else null
        return "destroy $log"
    }

    private fun describeShow(loadResult: LoadableResult) = "show ${loadResult.result.successLogInfo()}"

    private fun describeExpired() = "Received expirationListener#onExpired"

    private fun describeReward() = "Received rewardListener#onEarnReward"

    private fun describeClicked(state: ShowHandler) = "(lid:${state.waterfallLoaded.result.adLifecycle.lifecycleId}) Received showListener#onClicked"

    private fun describeFailedToShow(state: ShowHandler) = "(lid:${state.waterfallLoaded.result.adLifecycle.lifecycleId}) Received showListener#onFailedToShow"

    private fun describeShowed(state: ShowHandler) = "(lid:${state.waterfallLoaded.result.adLifecycle.lifecycleId}) Received showListener#onShowed"

    private fun describeNetworkImpression(state: ShowHandler) = "(lid:${state.waterfallLoaded.result.adLifecycle.lifecycleId}) Received showListener#onNetworkImpression - ${state.waterfallLoaded.result.describeNetwork()}"

    private fun describeNullImpressionData(state: InternalLoadResult) = "($uuid) placementId: ${state.placementId} adSpace: $currentAdSpace -- impressionData is null"

    private fun describeNullShowListener(state: InternalLoadResult) = "($uuid) placementId: ${state.placementId} adSpace: $currentAdSpace -- showListener is null"

    private fun describeUntrackedImpression(state: InternalLoadResult, id: String) = "${state.describeNetwork()} tracked its impression $id without an adNotifier"

    private fun describeNoAdNotifier(state: InternalLoadResult) = "($uuid) placementId: ${state.placementId} adSpace: $currentAdSpace -- AdNotifier is null"

    /**
     * The Created viewer event is saved under the notifier service's uuid, not under this
     * instance's uuid.
     */
    init {
        log { describeCreated() }
        notifierService.saveEvent(
            notifierService.uuid,
            null,
            ViewerEvent.Type.Created,
            notifierService.eventPayloadFactory.build()
        )
    }

    /**
     * Returns whether the ad space is capped. True means the ad space is under capping restrictions.
     */
    internal fun checkAdSpaceCapped(adSpace: String): Boolean {
        // The ad space is capped as soon as any rule blocks it; the rule ids themselves are only
        // logged by checkCapping.
        val decision = decisionEngine.evaluate(adType, adSpace)
        val isCapped = decision.blockedBy.isNotEmpty()
        log { describeAdSpaceCapped(adSpace, isCapped) }
        return isCapped
    }

    internal fun isReady(): Boolean {
        val machine = rewardedStateMachine.machine
        // Base readiness is true when the machine reports isEnabled or its current state is
        // LoadingStateMapper.
        var ready = machine.isEnabled || machine.state == LoadingStateMapper
        // With this toggle, the adapter's own isReady must also hold; when nothing has been
        // loaded, canShow returns false.
        if (XMediatorToggles.fullscreenCheckAdapterIsReady) {
            val adapterReady = canShow(loadedWaterfall)
            ready = ready && adapterReady
        }
        // Global capping is checked with a null ad space. For example, with the state and adapter
        // both ready and blockedBy equal to ["r1"], the result is false and notReadyChecks is
        // incremented.
        val isReady = ready && decisionEngine.evaluate(adType, null).blockedBy.isEmpty()

        // Counts and check times are recorded only after load2 has created timing.
        timing?.let { tracker ->
            if (isReady) {
                tracker.readyChecks++
            } else {
                tracker.notReadyChecks++
            }
            // Offsets are relative to the tracker's startTime. For example, now() = 5000 ms with
            // startTime = 2 s gives 3 s. timeUntilFirstCheck is written once; timeUntilLastCheck
            // is written on every call.
            if (tracker.timeUntilFirstCheck == null) {
                tracker.timeUntilFirstCheck =
                    tracker.timeProvider.now().toDuration(DurationUnit.MILLISECONDS) - tracker.startTime
            }
            tracker.timeUntilLastCheck =
                tracker.timeProvider.now().toDuration(DurationUnit.MILLISECONDS) - tracker.startTime
        }
        return isReady
    }

    internal fun onWaterfallLoaded(results: LoadableResult) {
        adTypeLogger.log(Level.INFO) { describeLoaded(results) }
        // When Fill is rejected, the result is not stored and no listener is told.
        if (!trigger(RewardedAction.Fill)) return

        loadedWaterfall = results
        notifierService.onAdReceivedFromBuffer(uuid, results.result)

        adTracker = adNotifierProvider.createTracker(results, timing).also { tracker ->
            tracker.requestTime = tracker.timeProvider.now() - loadPerceivedStopWatch.elapsedSinceMark()
            // The loaded-object count added here is removed again by onShowed or destroy2.
            tracker.markLoaded(null)
            tracker.loadedAdObjectTracker.add()
        }

        loadListener?.let { value ->
            val loadListener = value as LoadListener

            // The load listener is called only after loadedWaterfall and adTracker are set, so a
            // show2 made from inside onLoaded finds them.
            loadListener.onLoaded(results.result.toLoadResult())
        }

        loadedWaterfall?.setFullScreenListener(ExpirationHandler())

        // Under the IAF v2 toggle, a cache-state waterfall receives the showListener value held at
        // fill time; a listener assigned later is not copied to it.
        loadedWaterfall
            .takeIf { XMediatorToggles.isIAFV2Enabled && it is IAFFullscreenCacheState }
            ?.let { it as IAFFullscreenCacheState }
            ?.apply { loadableState = showListener as ShowListener? }
    }

    /**
     * Reached from show2 when no loaded waterfall is ready. It reports NoLongerAvailable to the
     * tracker and the listener, then runs a full teardown.
     */
    internal fun onShowDestroyed() {
        if (!trigger(RewardedAction.FailedToShow)) return

        adTracker?.trackShowError(ShowError.NoLongerAvailable)

        (showListener as ShowListener?)?.onFailedToShow(ShowError.NoLongerAvailable)

        destroyShowState()
    }

    /**
     * Called by the event detector when a close never arrives. In only-track mode it just records
     * a forced close without a state change; otherwise it runs the normal dismissal with
     * closeForced = true.
     */
    private fun onMissingClose(loadResult: LoadableResult) {
        adTypeLogger.log(Level.WARN) { describeMissingClose(loadResult) }
        val onlyTrack = XMediatorToggles.isFullscreenEventDetectorOnlyTrack
        if (onlyTrack) {
            adTracker?.trackClosed(true)
        } else {
            onDismissed(loadResult, true)
        }
    }

    /**
     * Called by the event detector when a show never arrives. In only-track mode it only records
     * the timeout error; otherwise the destroy toggle chooses between full and partial teardown in
     * onShowFailed.
     */
    private fun onShowTimeout(loadResult: LoadableResult) {
        adTypeLogger.log(Level.WARN) { describeMissingShow(loadResult) }
        val onlyTrack = XMediatorToggles.isFullscreenEventDetectorOnlyTrack
        if (onlyTrack) {
            adTracker?.trackShowError(ShowErrors.showTimeoutError)
        } else {
            val destroy = XMediatorToggles.isFullscreenShowTimeoutDestroyEnabled
            onShowFailed(loadResult, ShowErrors.showTimeoutError, destroy)
        }
    }

    /**
     * The scope is cancelled first so no pending show coroutine runs. Listeners are then cleared
     * from the adapter before its destroy() call, so adapter callbacks no longer reach this
     * instance's handlers.
     */
    private fun destroyShowState() {
        coroutineScope.cancel()
        eventSync?.cancel()
        eventDetector?.unregister()
        log { describeDestroy() }

        loadedWaterfall?.let { waterfall ->
            waterfall.loadable?.let { instance ->
                if (adType == AdType.REWARDED && instance is Rewardable) {
                    // Only rewarded ads ever received a reward handler, in showLoadable.
                    instance.rewardListener = null
                }

                if (instance is Showable) {
                    instance.showListener = null
                }

                instance.loadListener = null
            }
        }

        loadedWaterfall?.loadable?.destroy()
        showJob?.cancel()
    }

    /**
     * Passed to the state machine as its callback for a load on an ad that has already been used.
     */
    private fun failLoadAlreadyUsed() {
        adTypeLogger.log(Level.ERROR) { describeLoadAlreadyUsed() }

        loadListener?.let { value ->
            val loadListener = value as LoadListener

            loadListener.onFailedToLoad(
                loadError = LoadError.AlreadyUsed,
                loadResult = null
            )
        }
    }

    /**
     * Unlike the other load failures, no fill hands the waterfall's load result to the listener.
     */
    private fun onNoFill(error: InternalLoadResult) {
        adTypeLogger.log(Level.INFO) { describeNoFill(error) }
        if (!trigger(RewardedAction.NoFill)) return

        loadListener?.let { value ->
            val loadListener = value as LoadListener

            loadListener.onFailedToLoad(
                loadError = LoadError.NoFill,
                loadResult = error.toLoadResult()
            )
        }
    }

    /**
     * Order matters: the Load transition must pass before the stopwatch mark, the Loading event
     * and the fresh timing replace the previous ones.
     */
    fun load2(customProperties: CustomProperties) {
        log { describeLoadCall() }
        if (!trigger(RewardedAction.Load)) return

        // The stopwatch mark feeds the tracker's loadDuration when the fill arrives.
        loadPerceivedStopWatch.markTime()
        notifierService.saveEvent(
            notifierService.uuid,
            null,
            ViewerEvent.Type.Loading,
            notifierService.eventPayloadFactory.build()
        )
        timing = AdReadinessTracker()

        // The result handlers run inside this coroutine on the main thread. A waterfall NoFill
        // goes through onLoadFailed with its own load error.
        coroutineScope.launch {
            // Each outcome goes to one handler: a success to onWaterfallLoaded, a disabled
            // placement or app to onLoadFailed, an HTTP error to onRequestFailed, and NoFill to
            // onNoFill with the waterfall result. Each handler then makes its own state
            // transition.
            when (val result = adProviderService.loadAd(AdRequest(placementId, customProperties))) {
                is Either.Success -> onWaterfallLoaded(result.value)
                is Either.Error -> when (val error = result.error) {
                    is WaterfallResult.PlacementDisabled -> onLoadFailed(LoadError.PlacementDisabled)
                    is WaterfallResult.AppDisabled -> onLoadFailed(LoadError.AppDisabled)
                    is WaterfallResult.RequestError -> onRequestFailed(error.httpError)
                    is WaterfallResult.NoFill -> onNoFill(error.loadResult)
                }
            }
        }
    }

    fun show2(activity: Activity, adSpace: String?) {
        log { describeShowCall(adSpace) }

        // Capping runs before the Show transition, so a capped call leaves the state untouched;
        // checkCapping has already told the tracker and the listener.
        if (checkCapping(adSpace)) return

        if (!trigger(RewardedAction.Show)) return

        // The ad space is recorded only after the Show transition passes, so a rejected show
        // leaves the previous ad space in place.
        currentAdSpace = adSpace
        adTracker?.setAdSpace(adSpace)

        if (XMediatorToggles.closeDelay) {
            eventSync = EventSync(adType, dispatchers)
        }

        // When nothing is loaded or the adapter reports not ready, onShowDestroyed performs a
        // FailedToShow transition and a full teardown.
        loadedWaterfall?.takeIf { canShow(it) }?.let { loadResult ->
            val showable = loadResult.fallbackLoadable

            if (XMediatorToggles.isFullscreenEventDetector) {
                startEventDetector(activity, loadResult)
            }

            if (XMediatorToggles.fullscreenCreativeDetector) {
                // The factory may return null, and then no creative detector runs.
                val creativeDetector = FullscreenCreativeDetector.Factory.create(
                    loadResult,
                    dispatchers,
                    activity.application,
                )
                creativeDetector?.start()
            }

            log { describeShow(loadResult) }
            showLoadable(showable, loadResult, activity, adSpace)
        } ?: onShowDestroyed()
    }

    /**
     * Called by ShowHandler, directly or after eventSync releases the dismissal, and by
     * onMissingClose with true. A rejected Dismissed stops before any tracking or listener call.
     */
    fun onDismissed(loadResult: LoadableResult, closeForced: Boolean? = null) {
        log { describeDismissed(loadResult, closeForced) }
        if (!trigger(RewardedAction.Dismissed)) return

        adTracker?.trackClosed(closeForced)

        (showListener as ShowListener?)?.onDismissed()

        adProviderService.onClose(loadResult.result.placementId)

        // Interstitials are fully torn down. Other types only detach the load and show listeners,
        // which leaves the adapter, the reward handler and coroutineScope in place.
        if (adType == AdType.INTERSTITIAL) {
            destroyShowState()
        } else {
            loadResult.loadable.loadListener = null
            (loadResult.loadable as? Showable)?.showListener = null
        }
    }

    /**
     * The adapter's failure callback always passes destroy = true; the show timeout passes the
     * value of a toggle.
     */
    internal fun onShowFailed(loadResult: LoadableResult, error: ShowError, destroy: Boolean) {
        if (!trigger(RewardedAction.FailedToShow)) return

        adTracker?.trackShowError(error)
        logShowError(error, loadResult.result)

        (showListener as ShowListener?)?.onFailedToShow(error)

        adProviderService.onClose(loadResult.result.placementId)

        if (destroy) {
            destroyShowState()
        } else {
            // Partial teardown repeats destroyShowState except for its log line and the adapter's
            // destroy() call.
            coroutineScope.cancel()
            eventSync?.cancel()
            eventDetector?.unregister()
            loadedWaterfall?.let { waterfall ->
                waterfall.loadable?.let { instance ->
                    if (adType == AdType.REWARDED && instance is Rewardable) {
                        instance.rewardListener = null
                    }

                    if (instance is Showable) {
                        instance.showListener = null
                    }

                    instance.loadListener = null
                }
            }
            showJob?.cancel()
        }
    }

    /**
     * The prefix comes from the first successful network. For example, lifecycle id 7, network N
     * and no subnetwork give "(lid:7) Network: N - SubNetwork: - ".
     */
    private fun logShowError(error: ShowError, result: InternalLoadResult?) {
        val errorPrefix = if (result != null) {
            val successfulNetwork = result.findFirstSuccess()
            if (successfulNetwork != null) {
                "(lid:${result.adLifecycle.lifecycleId}) Network: ${successfulNetwork.information.name} - SubNetwork: ${successfulNetwork.subNetwork ?: "-"} "
            } else {
                ""
            }
        } else {
            ""
        }
        adTypeLogger.log(Level.WARN) { describeShowError(error, errorPrefix) }
    }

    /**
     * Returns true when the show must stop. Capping is evaluated only in the states chosen below,
     * so in other states the state machine handles the show.
     */
    private fun checkCapping(adSpace: String?): Boolean {
        val shouldCheck = if (XMediatorToggles.isCappingCheckIdleToLoaded) {
            // With the toggle on, capping applies in the Show, Showing or Loading mapper states.
            rewardedStateMachine.isInAnyState(ShowStateMapper, ShowingStateMapper, LoadingStateMapper)
        } else {
            val machine = rewardedStateMachine.machine
            machine.isEnabled || machine.state == LoadingStateMapper
        }
        if (shouldCheck) {
            val decision = decisionEngine.evaluate(adType, adSpace)
            if (decision.blockedBy.isNotEmpty()) {
                log { describeCapped(decision) }
                // Only the first blocking rule id goes into the error.
                val ruleId = decision.blockedBy.firstOrNull()
                val internalError = ShowError.Capped(ruleId ?: "unknown")
                // The capped show is tracked as a show error of the loaded ad.
                adTracker?.trackShowError(internalError)
                (showListener as ShowListener?)?.onFailedToShow(internalError)
                return true
            }
        }
        return false
    }

    /**
     * Handlers are installed before the show coroutine starts, so callbacks raised during show()
     * reach them. Expiration is detached from this object at this point.
     */
    private fun showLoadable(loadable: Loadable, loadResult: LoadableResult, activity: Activity, adSpace: String?) {
        (loadable as? Expirable)?.expirationListener = null

        if (adType == AdType.REWARDED && loadable is Rewardable) {
            loadable.rewardListener = RewardHandler()
        }

        if (loadable is Showable) {
            loadable.showListener = ShowHandler(loadResult)
            showJob = coroutineScope.launch {
                // An ad-space-aware adapter is used only when an ad space is given; a null adSpace
                // always falls back to show(activity).
                if (loadable is ShowableFromAdSpace && adSpace != null)
                    loadable.onShowed(activity, adSpace)
                else
                    loadable.show(activity)
            }
        }
    }

    /**
     * Both thresholds come from the viewability configuration for this ad type, mediation and
     * network. The detector's received flags are reset and its callbacks point back to
     * onShowTimeout and onMissingClose. Then the watcher starts with callbacks that wrap the
     * detector.
     */
    private fun startEventDetector(activity: Activity, loadResult: LoadableResult) {
        val tag = "(${adType.value} - ${loadResult.result.successLogInfo()})"
        val errorThreshold = viewErrorThreshold(loadResult.result)

        val mediation = loadResult.result.mediationKey
        val adNetwork = loadResult.result.adNetwork
        val closeErrorThreshold = viewabilityConfigurationService.findBannerConfiguration(adType, mediation, adNetwork).closeErrorThreshold

        val detector = EventDetector(tag, errorThreshold, closeErrorThreshold, dispatchers)
        eventDetector = detector

        val onMissingShow = { onShowTimeout(loadResult) }
        val onMissingClose = { onMissingClose(loadResult) }

        detector.activity = activity
        detector.onMissingShow = onMissingShow
        detector.onMissingClose = onMissingClose
        detector.showReceived = false
        detector.dismissReceived = false
        detector.impressionReceived = false

        val watcher = FullscreenEventTimeoutDetector(
            tag,
            activity,
            dispatchers,
            errorThreshold,
            closeErrorThreshold,
            EventDetector.logCategory
        )
        detector.watcher = watcher
        watcher.start(MissingShowDetectionCallback(detector), MissingCloseDetectionCallback(detector))
    }

    /**
     * Looks up the configuration again for the view threshold and logs it at debug level.
     */
    private fun viewErrorThreshold(loadResult: InternalLoadResult): Long {
        val mediation = loadResult.mediationKey
        val adNetwork = loadResult.adNetwork
        val viewabilityConfig = viewabilityConfigurationService.findBannerConfiguration(adType, mediation, adNetwork)
        adTypeLogger.log(Level.DEBUG) { describeViewErrorThreshold(viewabilityConfig) }
        return viewabilityConfig.viewErrorThreshold
    }

    /**
     * After the Destroy transition, the destroy notification and the removal of the loaded-object
     * count happen once, before the shared teardown.
     */
    fun destroy2() {
        log { describeDestroyCall() }
        if (!trigger(RewardedAction.Destroy)) return

        notifierService.onDestroyed(loadedWaterfall?.result)
        adTracker?.loadedAdObjectTracker?.remove()
        destroyShowState()
    }

    /**
     * Covers disabled placements and apps; the listener gets no load result.
     */
    private fun onLoadFailed(error: LoadError) {
        adTypeLogger.log(Level.INFO) { describeLoadFailed(error) }
        if (!trigger(RewardedAction.RequestFailed)) return

        loadListener?.let { value ->
            val loadListener = value as LoadListener

            loadListener.onFailedToLoad(
                loadError = error,
                loadResult = null
            )
        }
    }

    /**
     * Uses the same RequestFailed transition as onLoadFailed, and wraps the HTTP error in
     * LoadError.RequestFailed.
     */
    private fun onRequestFailed(error: HttpError) {
        adTypeLogger.log(Level.INFO) { describeRequestFailed(error) }

        if (!trigger(RewardedAction.RequestFailed)) return

        loadListener?.let { value ->
            val loadListener = value as LoadListener

            loadListener.onFailedToLoad(
                loadError = LoadError.RequestFailed(error),
                loadResult = null
            )
        }
    }

    /**
     * A null result, or a loadable that is not Showable, counts as not ready; otherwise the
     * adapter's isReady decides.
     */
    private fun canShow(loadResult: LoadableResult?): Boolean {
        val showable = loadResult?.loadable as? Showable
        if (showable != null) {
            val isReady = showable.isReady()
            adTypeLogger.log(Level.DEBUG) { describeReady(isReady) }
            return isReady
        }

        adTypeLogger.log(Level.DEBUG) { describeNotReadyNull() }

        return false
    }

    /**
     * Each reward passes, in order, to the sync (which may release a held dismissal), the
     * detector, the tracker and finally the app listener.
     */
    private inner class RewardHandler : RewardListener {
        override fun onEarnReward() {
            log { describeReward() }

            // Only the first event of a kind counts, and it releases a held dismiss once every
            // required event has arrived.
            eventSync?.onEvent(TrackingEvent.EarnedReward)

            eventDetector?.onEvent(EventDetector.EventType.EARN_REWARD)

            adTracker?.trackEarnedReward()

            rewardListener?.onEarnedReward()
        }
    }

    /**
     * The adapter's expiration info is ignored; only the app listener is notified.
     */
    inner class ExpirationHandler : AdapterExpirationListener {
        override fun onExpired(info: AdapterExpirationInfo) {
            log { describeExpired() }
            expirationListener?.onExpired()
        }
    }

    /**
     * Bound to the waterfall result that was shown, and it turns that adapter's show callbacks
     * into the matching FullscreenAd2 steps.
     */
    private inner class ShowHandler(val waterfallLoaded: LoadableResult) : AdapterShowListener {

        /**
         * Used only when no tracker exists to issue an impression id, and it logs a warning with
         * the random id.
         */
        private fun generateImpressionId(loadResult: InternalLoadResult): String {
            val impressionId = UUID.randomUUID().toString()
            adTypeLogger.log(Level.WARN) { describeUntrackedImpression(loadResult, impressionId) }
            return impressionId
        }

        override fun onClicked() {
            log { describeClicked(this) }
            eventDetector?.onEvent(EventDetector.EventType.CLICK)

            adTracker?.trackClick()

            (showListener as ShowListener?)?.onClicked()
        }

        /**
         * With an eventSync, the dismissal is handed to close() along with the successful instance
         * and runs through the callback; without one, it runs at once.
         */
        override fun onDismissed() {
            eventDetector?.onEvent(EventDetector.EventType.DISMISS)

            val sync = eventSync
            if (sync != null) {
                sync.close(waterfallLoaded.result.successInstance) {
                    this@FullscreenAd2.onDismissed(waterfallLoaded, null)
                }
                return
            }
            this@FullscreenAd2.onDismissed(waterfallLoaded, null)
        }

        override fun onFailedToShow(adapterShowError: AdapterShowError) {
            log { describeFailedToShow(this) }
            eventDetector?.onEvent(EventDetector.EventType.FAIL_SHOW)

            // A blocked show is reported to the app as NoLongerAvailable, and a failed show keeps
            // the adapter's code and error name.
            val showError = when (adapterShowError) {
                is AdapterShowError.ShowFailed -> ShowError.ShowFailed(adapterShowError.adapterCode, adapterShowError.errorName)
                is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
            }
            // Adapter-reported failures always tear down fully.
            onShowFailed(waterfallLoaded, showError, true)
        }

        /**
         * The parameterless variant uses the same path with no impression info.
         */
        override fun onNetworkImpression() {
            eventDetector?.onEvent(EventDetector.EventType.IMPRESSION)
            handleImpression(null)
        }

        override fun onShowed() {
            log { describeShowed(this) }
            eventDetector?.onEvent(EventDetector.EventType.SHOW)

            // Undoes the loaded-object count added at fill, since the ad is no longer just loaded.
            adTracker?.loadedAdObjectTracker?.remove()

            (showListener as ShowListener?)?.onShowed()

            // The toggle picks a single impression source per network: onShowed tracks here when
            // the network SDK's impression tracking is off, and handleImpression tracks when it is
            // on.
            if (!XMediatorToggles.trackNetworkSdkFullscreenImpressionEnabled(waterfallLoaded.result.networkName)) {
                trackImpression(waterfallLoaded.result, null)
            }
        }

        override fun onNetworkImpression(info: AdapterImpressionInfo) {
            eventDetector?.onEvent(EventDetector.EventType.IMPRESSION)
            handleImpression(info)
        }

        private fun handleImpression(info: AdapterImpressionInfo?) {
            log { describeNetworkImpression(this) }
            // This is the complement of the check in onShowed, so each show tracks one impression
            // for a given toggle value.
            if (XMediatorToggles.trackNetworkSdkFullscreenImpressionEnabled(waterfallLoaded.result.networkName)) {
                trackImpression(waterfallLoaded.result, info)
            }
        }

        private fun trackImpression(loadResult: InternalLoadResult, info: AdapterImpressionInfo?) {
            // Only the first event of a kind counts, and it releases a held dismiss once every
            // required event has arrived.
            eventSync?.onEvent(TrackingEvent.Impression)

            // The tracker's impression id is preferred, and a random one is generated only when
            // adTracker is null.
            val impressionId = adTracker?.trackImpression(info) ?: generateImpressionId(loadResult)
            val impressionData = ImpressionData.from(
                impressionId,
                loadResult.withImpressionInfo(info).toLoadResult(),
                loadResult.placementId,
                currentAdSpace
            )
            warnMissing(impressionData, loadResult)
            // ImpressionData.from can return null; in that case the listener gets no impression,
            // and warnMissing has already logged why.
            if (impressionData != null) {
                (showListener as ShowListener?)?.onImpression(impressionData)
            }
        }

        /**
         * Each missing piece (tracker, impression data or show listener) logs its own warning
         * under the FULLSCREEN category.
         */
        private fun warnMissing(impressionData: ImpressionData?, loadResult: InternalLoadResult) {
            if (adTracker == null) {
                XMediatorLogger.warning(logCategory) { describeNoAdNotifier(loadResult) }
            }
            if (impressionData == null) {
                XMediatorLogger.warning(logCategory) { describeNullImpressionData(loadResult) }
            }
            if (showListener == null) {
                XMediatorLogger.warning(logCategory) { describeNullShowListener(loadResult) }
            }
        }
    }
}
