/*
 * Holds the SDK's initialization state in one process-wide object and hands it out through the
 * InitDataSource overrides and a few extra getters. Every field is a mutable var preset with a
 * fallback, so each getter returns that fallback until other code assigns a new value. Because the
 * getters read the fields at call time, an assignment shows in the next read.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.cache.InstanceCachingConfig
import com.drabenex.xmediator.core.domain.core.RetryDelayPolicy
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.initialization.entities.ABTest2
import com.drabenex.xmediator.core.domain.initialization.entities.DebuggingSettings
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.initialization.entities.StatsParams
import com.drabenex.xmediator.core.domain.initialization.entities.resolve
import com.drabenex.xmediator.core.domain.tracking.AcceptAllEventsFilter
import com.drabenex.xmediator.core.domain.tracking.BatchNotifierConfiguration
import com.drabenex.xmediator.core.domain.tracking.EventFilter
import com.drabenex.xmediator.core.domain.tracking.EventsConfig
import com.drabenex.xmediator.core.domain.tracking.RejectAllEventsFilter
import com.drabenex.xmediator.core.domain.tracking.WhitelistEventFilter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

object InitializationRepository : InitDataSource {

    internal var initializationResult: SessionManager2? = null
    // The A/B tests of the init answer; error reports carry them.
    internal var pendingRequests: List<ABTest2>? = null
    internal var cache: InstanceCachingConfig? = null
    internal var defaultName: String = ""
    internal var defaultTimeouts: InitParams = InitParams(5000L, 5000L, 10000L)
    internal var defaultExpiry: StatsParams = StatsParams(24, 168)
    internal var sources: List<NetworkConfig> = emptyList()
    /**
     * The two retry policies share multiplier 2 and maxDelay 120000 and differ only in
     * initialDelay, 5000 here against 2000 in fastRetryPolicy.
     */
    internal var defaultRetryPolicy: RetryDelayPolicy.Enabled =
        RetryDelayPolicy.Enabled(initialDelay = 5000, multiplier = 2f, maxDelay = 120000)
    internal var fastRetryPolicy: RetryDelayPolicy.Enabled =
        RetryDelayPolicy.Enabled(initialDelay = 2000, multiplier = 2f, maxDelay = 120000)

    var settings: InitSettings = InitSettings()

    internal var defaultAdProviders = AdRepositoryConfig(
        adTypeConfigs = emptyList(),
        parallelism = null,
        cacheReportConfig = null,
        config = null,
    )

    /**
     * Starts with no sampling, so getTrackerForAdType gives an accept-all filter for every ad type
     * until this is replaced, except native ads while they are toggled off.
     */
    internal var trackingConfig: EventsConfig = EventsConfig(
        sampling = null,
        batch = BatchNotifierConfiguration(
            triggers = emptyList(),
            maxSize = 1,
            maxIdleMillis = 5_000,
            ignoreBanTriggers = false,
        )
    )

    /**
     * Resolves settings on each call, so a new InitSettings assigned to settings is seen by the
     * next call.
     */
    override fun getConfig(): DebuggingSettings = settings.resolve()
    override fun getAdRepository() = defaultAdProviders
    /**
     * The app key the SDK was started with. Before the start, defaultName is returned, which stays
     * empty until it is assigned.
     */
    override fun getAppKey(): String = if (ServiceLocator.isInitialized()) ServiceLocator.appDetails.appKey else defaultName
    override fun getInitStatus() = defaultTimeouts

    fun getNetworkConfigs(): List<NetworkConfig> = sources

    /**
     * Native ads with the native toggle off reject every event. With no sampling block, or no rate
     * for this ad type, every event is accepted. Otherwise a whitelist filter is built from that
     * type's rate. For example, sampling with banner unset gives AcceptAllEventsFilter for BANNER.
     */
    fun getTrackerForAdType(adType: AdType): EventFilter {
        if (adType == AdType.NATIVE && !XMediatorToggles.isNativeAdsEnabled) {
            return RejectAllEventsFilter()
        }
        val sampling = trackingConfig.sampling ?: return AcceptAllEventsFilter()
        // The when lists every AdType without an else, so a new AdType value needs a branch here
        // before this compiles.
        val sampleRate = when (adType) {
            AdType.APP_OPEN -> sampling.appOpen
            AdType.BANNER -> sampling.banner
            AdType.INTERSTITIAL -> sampling.interstitial
            AdType.REWARDED -> sampling.rewarded
            AdType.NATIVE -> sampling.native
        } ?: return AcceptAllEventsFilter()
        return WhitelistEventFilter(sampleRate)
    }

}
