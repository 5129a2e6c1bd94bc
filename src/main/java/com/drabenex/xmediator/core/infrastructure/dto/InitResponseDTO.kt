package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import da.c
import kotlin.time.Duration.Companion.milliseconds

internal data class InitResponseDTO(
    @c("session_id") private var sessionId: String,
    @c("partners") private var partners: List<PartnerInitDto>,
    @c("init_timeout") private var initTimeout: Long,
    @c("auction_timeout") private var auctionTimeout: Long,
    @c("stats") private var stats: StatsDTO,
    @c("retry_load") private var retryLoadConfigurationDTO: RetryLoadConfigurationDTO?,
    @c("toggles") private var toggles: Set<String>,
    @c("economic_area") private var economicArea: String?,
    @c("remote_config") private var remoteConfig: Map<String, Any>,
    @c("is_test_device") private var isTestDevice: Boolean,
    @c("sleep_duration") private var sleepDuration: Long?,
    @c("max_session_background_time") private var maxSessionBackgroundTime: Long?,
    @c("ab_tests") private var abTests: List<PlacementInfoDto>?,
    @c("ar") private var adRepositoryConfig: AdRepositoryConfigDto?,
    @c("mappings") private var mappings: Map<String, AdNetworkGroupDTO>?,
    @c("sbic") private var instanceCachingConfig: InstanceCachingConfigDto?,
    @c("events_config") private var eventsConfig: EventsConfigDto?,
    @c("loggers") private var loggersConfiguration: LoggersConfigurationDTO?,
    @c("ssc") private var segmentationSessionConfiguration: SegmentStatsDTO?,
    @c("scope") private var scope: String?,
    @c("viewability") private var viewability: Map<String, BannerConfigDTO>?,
    @c("capping") private var cappingConfiguration: CappingConfigDTO?,
    @c("ad_quality") private var adQualityConfiguration: PartnerInitDto?
) {

    // Returns the raw toggle names with no domain conversion.
    fun getToggles(): Set<String> = toggles

    // Absent optional values get fallbacks here. A missing sleepDuration becomes 10000.
    // maxSessionBackgroundTime is read as milliseconds, so 30000 becomes 30 seconds. Missing
    // mappings and viewability become empty maps, and missing loggers become
    // LoggersConfiguration.disabled. Every other optional section stays null.
    fun toDomain(): InitializationData =
        InitializationData(
            sessionId = sessionId,
            partners = partners.map(PartnerInitDto::toDomain),
            initTimeout = initTimeout,
            auctionTimeout = auctionTimeout,
            stats = stats.toDomain(),
            retryLoad = retryLoadConfigurationDTO?.toDomain(),
            economicArea = economicArea?.let(::EconomicArea),
            remoteConfig = remoteConfig,
            isTestDevice = isTestDevice,
            sleepDuration = sleepDuration ?: 10000L,
            maxSessionBackgroundTime = maxSessionBackgroundTime?.milliseconds,
            abTests = abTests?.map(PlacementInfoDto::toDomain),
            adRepositoryConfig = adRepositoryConfig?.toDomain(),
            mappings = mappings
                ?.mapValues { (_, groupDTO) ->
                    groupDTO.toDomain()
                } ?: emptyMap(),
            instanceCachingConfig = instanceCachingConfig?.toCacheConfig(),
            eventsConfig = eventsConfig?.toDomain(),
            loggersConfiguration = loggersConfiguration?.toConfiguration()
                ?: LoggersConfiguration.disabled,
            segmentationSessionConfiguration = segmentationSessionConfiguration?.toDomain(),
            scope = scope,
            viewability = viewability?.mapValues { (_, config) ->
                config.toDomain()
            } ?: emptyMap(),
            cappingConfiguration = cappingConfiguration?.toDomain(),
            adQualityConfiguration = adQualityConfiguration?.toDomain()
        )
}
