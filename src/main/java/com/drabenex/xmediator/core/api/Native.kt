/*
 * Wraps a replaceable native ad object behind a main-dispatcher coroutine scope. Load and show
 * each launch a coroutine that works on currentAd, and their outcomes reach the listener as load,
 * show or failure callbacks. A forced show may first build a fresh ad with the createAd factory,
 * load it and swap it in, destroying the old one. Destroy clears the listener, cancels the scope
 * and destroys the current ad, so a coroutine still running stops at its next suspension point.
 * The companion builds the logger, tracker factory and ad provider once, and every ad the factory
 * makes shares them.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeAdState
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.native_.toShowError
import com.drabenex.xmediator.core.domain.tracking.AdTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTrackerFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.short
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * A native ad for one placement: load it, then show it into any number of containers. Listener
 * callbacks run on the main thread.
 */
class Native internal constructor(
    private val placementId: String,
    internal val uuid: String,
    private val adTypeLogger: AdTypeLogger,
    private val createAd: () -> NativeAd,
    coroutineDispatchers: CoroutineDispatchers,
) {
    /** The native formats; each has its own cache. */
    enum class Size {
        COMPACT,
        STANDARD,
    }

    /**
     * The show callbacks default to doing nothing, so a host only has to implement what
     * LoadListener requires.
     */
    interface Listener : LoadListener, ShowListener {
        override fun onShowed() {}

        override fun onFailedToShow(showError: ShowError) {}

        override fun onDismissed() {}
    }

    /**
     * Read at the moment each callback fires, so a listener set after load is called still
     * receives the result.
     */
    var listener: Listener? = null

    /** The ad that load fills and show renders; a forced refresh replaces it. */
    internal var currentAd: NativeAd = createAd()

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the whole scope, so a later load or
     * show still runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.mainDispatcher)

    /**
     * Asks whichever ad is current, so after a successful refresh this reflects the new ad.
     */
    fun isReady(): Boolean = currentAd.isReady()

    fun load() {
        adTypeLogger.log(Level.INFO) { "Called Native#load()" }
        // Returns at once; the outcome arrives only through the listener.
        scope.launch { loadAd() }
    }

    /**
     * Success hands the waterfall's load result to onLoaded, and any error goes to onLoadFailed
     * for mapping.
     */
    internal suspend fun loadAd() {
        when (val result = currentAd.load()) {
            is Either.Success -> listener?.onLoaded(result.value.result.toLoadResult())
            is Either.Error -> onLoadFailed(result.error)
        }
    }

    private fun onLoadFailed(error: WaterfallResult) {
        adTypeLogger.log(Level.INFO) { "Native Load Failed - $error" }
        // Only NoFill passes a load result along with its error; the disabled and request-failure
        // cases pass null.
        when (error) {
            is WaterfallResult.AppDisabled -> listener?.onFailedToLoad(LoadError.AppDisabled, null)
            is WaterfallResult.PlacementDisabled -> listener?.onFailedToLoad(LoadError.PlacementDisabled, null)
            is WaterfallResult.RequestError -> listener?.onFailedToLoad(LoadError.RequestFailed(error.httpError), null)
            is WaterfallResult.NoFill -> listener?.onFailedToLoad(LoadError.NoFill, error.loadResult.toLoadResult())
        }
    }

    /**
     * Renders the loaded ad into container. With forceRefresh, an ad that is already on screen
     * (and, unless that wait is toggled off, has had its impression) is replaced by a newly loaded
     * one; if that load fails, the current ad is rendered again.
     */
    @JvmOverloads
    fun show(
        container: ViewGroup,
        configuration: NativeRenderConfiguration,
        adSpace: String? = null,
        forceRefresh: Boolean = false,
    ) {
        adTypeLogger.log(Level.INFO) { "Called Native#show() (forceRefresh: $forceRefresh)" }
        scope.launch {
            // The refresh runs in the same coroutine before the show, so showAd sees either the
            // new ad or, after a failed refresh, the unchanged current one.
            if (forceRefresh && needsRefresh()) {
                refreshAd()
            }
            showAd(container, configuration, adSpace)
        }
    }

    /**
     * Example: an ad in Showing state without its impression yet is refreshed only when the
     * await-impression toggle is off. An ad in any other state is never refreshed.
     */
    private fun needsRefresh(): Boolean =
        currentAd.status is NativeAdState.Showing &&
            (!XMediatorToggles.isNativeAdsForceRefreshAwaitImpressionEnabled || currentAd.hasImpression())

    /**
     * The new ad is fully loaded before the current one is touched, so a failed load leaves the
     * on-screen ad as it was.
     */
    private suspend fun refreshAd() {
        val nextAd = createAd()
        when (val result = nextAd.load()) {
            is Either.Success -> {
                adTypeLogger.log(Level.INFO) { "Native refreshed on present" }
                // The replaced ad is destroyed here, since nothing else holds it after the swap.
                currentAd.destroy()
                currentAd = nextAd
                listener?.onLoaded(result.value.result.toLoadResult())
            }
            is Either.Error -> {
                adTypeLogger.log(Level.INFO) { "Native refresh on present failed - ${result.error}" }
                // The unused ad is destroyed and the listener hears nothing of the failed refresh;
                // the show that follows uses the current ad.
                nextAd.destroy()
            }
        }
    }

    /**
     * The listener is passed into the ad's own show. The result of that call is mapped to
     * onShowed, or to onFailedToShow with the error converted by toShowError.
     */
    internal suspend fun showAd(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String?) {
        when (val result = currentAd.show(container, configuration, adSpace, listener)) {
            is Either.Success -> listener?.onShowed()
            is Either.Error -> {
                adTypeLogger.log(Level.INFO) { "Native Show Failed - ${result.error}" }
                listener?.onFailedToShow(toShowError(result.error))
            }
        }
    }

    /** Releases the ad and its views; no callback reaches the listener afterwards. */
    fun destroy() {
        adTypeLogger.log(Level.INFO) { "Called Native#destroy()" }
        listener = null
        // After cancellation, a later load or show launches into a cancelled scope, and its
        // coroutine does nothing.
        scope.cancel()
        currentAd.destroy()
    }

    companion object {
        /**
         * sdkInitializationActive tells that the SDK's start has been called (the ads facade
         * creates natives only then); otherwise the SDK must already be initialized.
         */
        @JvmStatic
        @JvmOverloads
        fun create(placementId: String, sdkInitializationActive: Boolean = false): Native {
            // When sdkInitializationActive is false and the SDK is not yet initialized, check
            // throws IllegalStateException with this message.
            if (!sdkInitializationActive) {
                check(ServiceLocator.isInitialized()) { "XMediator has not been initialized yet. Make sure to call XMediator.initialize()" }
            }
            // The wrapper gets its own short id for logging and tracking; each ad the factory
            // builds gets a separate one.
            val uuid = UUID.randomUUID().short()
            val adTypeLogger = AdTypeLogger(AdType.NATIVE, uuid, placementId)
            val notifierService = ServiceLocator.createNotifierService(placementId, AdType.NATIVE, uuid)
            val adTrackerFactory = AdTrackerFactory(
                AdType.NATIVE,
                notifierService,
                ServiceLocator.clock.value,
                ServiceLocator.adsEventsTracker,
                LoadedAdObjectTrackerFactory(uuid, placementId, AdType.NATIVE, ServiceLocator.loadedAdObjectsRegistry),
            )
            // A single provider with the standard native format is created here and shared by
            // every ad the factory builds.
            val adProvider = ServiceLocator.createAdProvider(AdFormat2.nativeStandardFormat, placementId)
            // createAd runs once for the first currentAd and again for each forced refresh.
            return Native(
                placementId = placementId,
                uuid = uuid,
                adTypeLogger = adTypeLogger,
                createAd = {
                    NativeAd(
                        uuid = UUID.randomUUID().short(),
                        placementId = placementId,
                        adTypeLogger = adTypeLogger,
                        adNotifierProvider = adTrackerFactory,
                        adProviderService = adProvider,
                    )
                },
                coroutineDispatchers = ServiceLocator.coroutineDispatchers,
            )
        }
    }
}
