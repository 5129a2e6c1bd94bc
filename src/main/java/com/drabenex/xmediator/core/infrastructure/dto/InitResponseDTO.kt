package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.google.gson.annotations.SerializedName
import kotlin.time.Duration.Companion.milliseconds

internal data class InitResponseDTO(
    @SerializedName("session_id") private var sessionId: String,
    @SerializedName("partners") private var partners: List<PartnerInitDto>,
    @SerializedName("init_timeout") private var initTimeout: Long,
    @SerializedName("auction_timeout") private var auctionTimeout: Long,
    @SerializedName("stats") private var stats: StatsDTO,
    @SerializedName("retry_load") private var retryLoadConfigurationDTO: RetryLoadConfigurationDTO?,
    @SerializedName("toggles") internal var toggles: Set<String>,
    @SerializedName("economic_area") private var economicArea: String?,
    @SerializedName("remote_config") private var remoteConfig: Map<String, Any>,
    @SerializedName("is_test_device") private var isTestDevice: Boolean,
    @SerializedName("sleep_duration") private var sleepDuration: Long?,
    @SerializedName("max_session_background_time") private var maxSessionBackgroundTime: Long?,
    @SerializedName("ab_tests") private var abTests: List<PlacementInfoDto>?,
    @SerializedName("ar") private var adRepositoryConfig: AdRepositoryConfigDto?,
    @SerializedName("mappings") private var mappings: Map<String, AdNetworkGroupDTO>?,
    @SerializedName("sbic") private var instanceCachingConfig: InstanceCachingConfigDTO?,
    @SerializedName("events_config") private var eventsConfig: EventsConfigDto?,
    @SerializedName("loggers") private var loggersConfiguration: LoggersConfigurationDTO?,
    @SerializedName("ssc") private var segmentationSessionConfiguration: SegmentStatsDTO?,
    @SerializedName("scope") private var scope: String?,
    @SerializedName("viewability") private var viewability: Map<String, BannerConfigDTO>?,
    @SerializedName("capping") private var cappingConfiguration: CappingConfigDTO?,
    @SerializedName("ad_quality") private var adQualityConfiguration: PartnerInitDto?
) {

    // Returns the same set held by the internal toggles property.
    fun getToggles(): Set<String> = toggles

    // When a section is missing, sleepDuration becomes 10000, and mappings and viewability become
    // empty maps. Loggers fall back to LoggersConfiguration.disabled, and the other optional
    // sections stay null. maxSessionBackgroundTime is read as milliseconds, so 30000 becomes a
    // 30-second Duration. For mappings and viewability the keys are kept as they are and only the
    // values are converted. An economicArea string is wrapped in EconomicArea.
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
