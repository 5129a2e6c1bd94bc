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
 * What the init response sets up: the session, the partner networks, timeouts (ms), stats and
 * retry settings, remote config, the ad repository, mappings, caching, events, loggers,
 * segmentation, viewability, capping and the ad quality partner.
 */
internal data class InitializationData(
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
