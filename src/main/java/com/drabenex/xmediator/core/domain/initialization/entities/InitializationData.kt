package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.cache.InstanceCachingConfig
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy
import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.core.RetryDelayPolicy
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig
import com.drabenex.xmediator.core.domain.tracking.EventsConfig
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import kotlin.time.Duration

/**
 * The server's init answer: the session, the networks to start and their timeouts, the stats and
 * retry settings, the economic area, remote config, the test-device flag, the A/B tests, ad
 * repository, mappings, caching, events, loggers, segmentation, scope, viewability, capping and
 * ad quality settings. Optional sections the answer left out are null (or empty).
 */
data class InitializationData(
    val sessionId: String,
    val partners: List<NetworkConfig>,
    val initTimeout: Long,
    val auctionTimeout: Long,
    val stats: Stats,
    val retryLoad: RetryDelayPolicy.Enabled?,
    val economicArea: EconomicArea?,
    val remoteConfig: Map<String, Any>,
    val isTestDevice: Boolean,
    val sleepDuration: Long,
    val maxSessionBackgroundTime: Duration?,
    val abTests: List<ABTest2>?,
    val adRepositoryConfig: AdRepositoryConfig?,
    val mappings: Map<String, AdMapping>,
    val instanceCachingConfig: InstanceCachingConfig?,
    val eventsConfig: EventsConfig?,
    val loggersConfiguration: LoggersConfiguration,
    val segmentationSessionConfiguration: SegmentationSessionConfig?,
    val scope: String?,
    val viewability: Map<String, ViewabilityConfiguration>,
    val cappingConfiguration: CappingPolicy?,
    val adQualityConfiguration: NetworkConfig?,
)
