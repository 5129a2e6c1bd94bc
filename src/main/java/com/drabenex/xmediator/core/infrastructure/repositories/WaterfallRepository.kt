package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.WaterfallResolver
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallConfigRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.infrastructure.api.cache.CacheWaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.CacheDefaults
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.CountersDTO
import com.drabenex.xmediator.core.infrastructure.dto.CachesStateDTO
import com.drabenex.xmediator.core.infrastructure.dto.CustomPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.DebuggingDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDto
import com.drabenex.xmediator.core.infrastructure.dto.DiscardedCachedInstanceDto
import com.drabenex.xmediator.core.infrastructure.dto.PhaseDto
import com.drabenex.xmediator.core.infrastructure.dto.PlacementSizeDTO
import com.drabenex.xmediator.core.infrastructure.dto.PrebidDto
import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto
import com.drabenex.xmediator.core.infrastructure.dto.TargetABDTO
import com.drabenex.xmediator.core.infrastructure.dto.TimeSeriesStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.ViewStatsDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.AppStateDTO
import com.drabenex.xmediator.core.infrastructure.dto.toAppInfo
import com.drabenex.xmediator.core.infrastructure.dto.toDto
import com.drabenex.xmediator.core.infrastructure.dto.toErrorName
import com.drabenex.xmediator.core.infrastructure.dto.toInstanceResultDto
import com.drabenex.xmediator.core.utils.handleRequest
import kotlin.time.DurationUnit
import java.util.Locale

/**
 * WaterfallResolver that turns domain requests into DTOs, calls the cache waterfall API and maps
 * the body into a Waterfall.
 */
internal class WaterfallRepository(
    val api: CacheWaterfallApi,
    waterfallMapper: WaterfallResponseMapper,
) : WaterfallResolver {

    /**
     * Builds the first waterfall request of a lifecycle, carrying bid results, device, app state,
     * consent and stats.
     */
    override suspend fun find(request: WaterfallConfigRequest): Either<HttpError, Waterfall> = handleRequest {
        val adLifecycle = request.adLifecycle

        val dto = WaterfallRequestDto(
            sessionId = request.sessionId,
            appInfo = request.appDetails.toAppInfo(),
            sdk = request.appDetails.toDto(),
            placementId = request.placementId,
            lifecycleId = request.lifecycleId,
            type = request.adType.value,
            test = request.test,
            verbose = request.verbose,
            stats = request.stats,
            prebid = request.bidResults.serverBidResults.map { item ->
                PrebidDto(
                    id = item.configuration.id,
                    params = when (val result = item.value) {
                        is Either.Success -> result.value.params
                        is Either.Error -> emptyMap()
                    },
                    latency = when (item.value) {
                        is Either.Success -> item.latency.f
                        is Either.Error -> null
                    },
                    error = when (val result = item.value) {
                        is Either.Success -> null
                        is Either.Error -> result.error.toErrorName()
                    },
                )
            } + request.bidResults.clientBidResults.map { item ->
                PrebidDto(
                    id = item.configuration.id,
                    instanceId = item.configuration.instanceConfiguration.instanceId,
                    bidType = item.configuration.instanceConfiguration.bidType?.name?.lowercase(Locale.US),
                    latency = item.latency.f,
                    ecpm = when (val result = item.value) {
                        is Either.Success -> result.value.ecpm
                        is Either.Error -> null
                    },
                    params = when (val result = item.value) {
                        is Either.Success -> result.value.params
                        is Either.Error -> emptyMap()
                    },
                    error = when (val result = item.value) {
                        is Either.Success -> null
                        is Either.Error -> result.error.toErrorName()
                    },
                )
            },
            device = DeviceDto.fromDevice(request.device),
            appState = with(request.appStatus) {
                AppStateDTO(
                    visibility = visibility,
                    readyPartners = readyPartners,
                    memoryAppUsage = memoryAppUsage,
                    memoryAppFree = memoryAppFree,
                    memoryAppThreshold = memoryAppThreshold,
                    lastExitReason = lastExitReason,
                )
            },
            size = request.size?.let { PlacementSizeDTO(it.width, it.height) },
            customProperties = request.userProperties.run {
                // A blank userId is sent as null. installDate is integer-divided by 1000, so 5_999
                // becomes 5 and the remainder is dropped.
                CustomPropertiesDto(
                    userId = userId?.takeIf { it.isNotBlank() },
                    installDate = installDate?.time?.div(1000),
                    iapCount = purchaseSummary?.numberOfPurchases,
                    iapSpend = purchaseSummary?.totalAmountSpent,
                    iapCurrency = purchaseSummary?.currencyCode,
                    extras = customProperties.all,
                )
            },
            customEventProperties = request.customProperties.all,
            consent = ConsentDto.create(request.consent),
            viewStats = request.globalStatsReport.lifetimeStatsReport.run {
                // Both durations are truncated to whole seconds, so 90.9 s is sent as 90. floorCpm
                // stays null when firstEcpms is null. If two keys share the same value, mapKeys
                // keeps only the last entry.
                ViewStatsDTO(
                    timeSinceFirstAd = timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                    TimeSinceLastAd = timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                    numberOfSessions = sessionCount,
                    floorCpm = firstEcpms?.mapKeys { it.key.value }
                )
            },
            sessionScope = SessionScopeDto.fromTracking(request.trackingEvent),
            cachesState = CachesStateDTO.fromEntity(request.partner),
            counters = CountersDTO(
                // Without a snapshot, the elapsed time since the lifecycle started is sent.
                logicalAppTime = adLifecycle.snapshotOverallTime
                    ?: (adLifecycle.timeProvider.now() - adLifecycle.startTime),
                lifecycleCount = adLifecycle.lifecycleCount
            ),
            targetingStats = TimeSeriesStatsDto.fromSegmentationStats(request.segmentationStats),
            debugging = request.debugging?.let { debugging ->
                DebuggingDto(
                    targetedAbs = debugging.targetedABs.map { TargetABDTO(it.id, it.group) },
                    excludeEps = debugging.excludeEps,
                )
            }
        )

        // placementId and type are read back from the dto so the call arguments always match the
        // request body.
        val result = api.fetchWaterfall(dto, dto.placementId, dto.type)
        val body = result.b
        val response = result.a
        // Any response that fails this check or has a null body throws, so the mapper below is
        // only ever handed a non-null body; the exception leaves the handleRequest block instead
        // of a result.
        if (!response.l() || body == null) {
            throw IllegalStateException("${response.e} - ${response.d}")
        }

        WaterfallResponseMapper.mapToWaterfallResult(body, adLifecycle)
    }

    /**
     * Builds the follow-up request. It reports the previous waterfall's instance results and the
     * winning instance, then asks for the waterfall of request.nextPhase.
     */
    override suspend fun findNext(request: WaterfallRequest): Either<HttpError, Waterfall> = handleRequest {
        val adLifecycle = request.adLifecycle
        val loadResult: InternalLoadResult = request.loadResult

        // Counters here are taken from loadResult.adLifecycle, while the response below is mapped
        // with request.adLifecycle.
        val dto = WaterfallResultRequestDto(
            sessionId = request.sessionId,
            appInfo = request.appDetails.toAppInfo(),
            sdk = request.appDetails.toDto(),
            placementId = request.placementId,
            type = request.adType.value,
            lifecycleId = request.lifecycleId,
            waterfallId = loadResult.waterfallId,
            test = request.isFirstLoad,
            verbose = request.isCacheable,
            waterfall = loadResult.instances
                .filterIsInstance<InstanceResult2.LatencyResult>()
                .map { it.toInstanceResultDto() },
            loadResult = loadResult.successInstance?.toInstanceResultDto(),
            customEventProperties = request.customProperties.all,
            customProperties = request.userProperties.run {
                // Same rules as in find: a blank userId becomes null and installDate is divided by
                // 1000 with truncation.
                CustomPropertiesDto(
                    userId = userId?.takeIf { it.isNotBlank() },
                    installDate = installDate?.time?.div(1000),
                    iapCount = purchaseSummary?.numberOfPurchases,
                    iapSpend = purchaseSummary?.totalAmountSpent,
                    iapCurrency = purchaseSummary?.currencyCode,
                    extras = customProperties.all,
                )
            },
            device = DeviceDto.fromDevice(request.device),
            stats = request.stats,
            params = loadResult.extras ?: emptyMap(),
            extraInstances = CacheDefaults.EMPTY_LIST,
            extraInstancesType = CacheDefaults.MODE_FAST,
            waterfallResultType = CacheDefaults.MODE_BASIC,
            consent = ConsentDto.create(request.consent),
            counters = CountersDTO(
                logicalAppTime = loadResult.adLifecycle.snapshotOverallTime ?: (loadResult.adLifecycle.timeProvider.now() - loadResult.adLifecycle.startTime),
                lifecycleCount = loadResult.adLifecycle.lifecycleCount
            ),
            viewStats = request.globalStatsReport.lifetimeStatsReport.run {
                // Durations are truncated to whole seconds, and floorCpm stays null without
                // firstEcpms.
                ViewStatsDTO(
                    timeSinceFirstAd = timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                    TimeSinceLastAd = timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                    numberOfSessions = sessionCount,
                    floorCpm = firstEcpms?.mapKeys { it.key.value }
                )
            },
            phase = PhaseDto(request.nextPhase.name),
            discardedCache = request.discardedCachedInstances?.map { discarded ->
                DiscardedCachedInstanceDto(
                    id = discarded.id,
                    lossEcpm = discarded.lossEcpm,
                    notifyParams = discarded.notifyParams
                )
            },
            sessionScope = SessionScopeDto.fromTracking(request.trackingEvent),
            cachesState = CachesStateDTO.fromEntity(request.partner),
            waterfallInfo = WaterfallInfoDto(cacheReason = request.waterfallInfo.cacheInfo),
            targetingStats = TimeSeriesStatsDto.fromSegmentationStats(request.segmentationStats),
        )

        val result = api.fetchNextWaterfall(dto, dto.placementId, dto.type)
        val body = result.b
        val response = result.a
        // Same guard as in find: a failed check or a null body throws before mapping.
        if (!response.l() || body == null) {
            throw IllegalStateException("${response.e} - ${response.d}")
        }

        WaterfallResponseMapper.mapToWaterfallResult(body, adLifecycle)
    }
}
