/*
 * Builds requests for an ad placement's waterfall from the mediation server and turns the replies
 * into Waterfall results. find sends the first request, packing session, app, device, consent,
 * user properties, stats and the outcome of every server and client prebid into one
 * WaterfallRequestDto. findNext reports how a loaded waterfall went (instance latencies, winner,
 * notify params, discarded cached instances) and asks for the next phase. Both run inside
 * handleRequest, call CacheWaterfallApi, throw on unsuccessful or empty replies, and pass the body
 * and the request's ad lifecycle to WaterfallResponseMapper.
 */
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
 * Implements WaterfallResolver over the CacheWaterfallApi client. The class holds only the api
 * between calls and does not enforce any order between find and findNext.
 */
internal class WaterfallRepository(
    val api: CacheWaterfallApi,
    waterfallMapper: WaterfallResponseMapper,
) : WaterfallResolver {

    /**
     * Gets the first waterfall for a placement. The block's last expression, the mapped Waterfall,
     * is its result. Any exception thrown here, including the status check below, is raised inside
     * handleRequest, which produces the Either.
     */
    override suspend fun find(request: WaterfallConfigRequest): Either<HttpError, Waterfall> = handleRequest {
        // Kept in a local because it is read twice: once for the lifecycle counters and once for
        // mapping the reply.
        val adLifecycle = request.adLifecycle

        // Prebids list: server bid results come first, then client bid results, so 2 server and 3
        // client results give 5 entries in that order. Server entries never carry instanceId, type
        // or ecpm, and carry latency only on success. Client entries always carry latency, and
        // their bid type name is lowercased with Locale.US so the result does not depend on the
        // device's default locale. A failed bid in either list sends empty params and its error
        // name.
        val dto = WaterfallRequestDto(
            sessionId = request.sessionId,
            app = request.appDetails.toAppInfo(),
            sdk = request.appDetails.toDto(),
            placementId = request.placementId,
            lifecycleId = request.lifecycleId,
            type = request.adType.value,
            test = request.test,
            verbose = request.verbose,
            stats = request.stats,
            prebids = request.bidResults.serverBidResults.map { item ->
                PrebidDto(
                    id = item.configuration.bidderId,
                    instanceId = null,
                    type = null,
                    ecpm = null,
                    params = when (val result = item.value) {
                        is Either.Success -> result.value.params
                        is Either.Error -> emptyMap()
                    },
                    latency = when (item.value) {
                        is Either.Success -> item.latency.inWholeMilliseconds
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
                    type = item.configuration.instanceConfiguration.bidType?.name?.lowercase(Locale.US),
                    latency = item.latency.inWholeMilliseconds,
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
            appStatus = with(request.appStatus) {
                // Copies the app status fields one to one; memoryAppFree is sent in the field
                // named memoryAppFreePercentage.
                AppStateDTO(
                    visibility = visibility,
                    readyPartners = readyPartners,
                    memoryAppUsage = memoryAppUsage,
                    memoryAppFreePercentage = memoryAppFree,
                    memoryAppThreshold = memoryAppThreshold,
                    lastExitReason = lastExitReason,
                )
            },
            placementSize = request.size?.let { PlacementSizeDTO(it.width, it.height) },
            userProperties = request.userProperties.run {
                // A blank or empty user id is sent as null instead of as a string. installDate's
                // milliseconds are divided by 1000 with integer truncation, so 5,500 ms becomes 5.
                // A missing purchase summary leaves all three iap fields null.
                CustomPropertiesDto(
                    appUserId = userId?.takeIf { it.isNotBlank() },
                    installDate = installDate?.time?.div(1000),
                    iapCount = purchaseSummary?.numberOfPurchases,
                    iapSpend = purchaseSummary?.totalAmountSpent,
                    iapCurrency = purchaseSummary?.currencyCode,
                    customProperties = customProperties.all,
                )
            },
            customProperties = request.customProperties.all,
            consentInformation = ConsentDto.create(request.consent),
            lifetimeScopeDto = request.globalStatsReport.lifetimeStatsReport.run {
                // Activity durations are sent as whole seconds, so 90.7 s becomes 90. firstEcpms
                // keys are replaced by their value property, and a LinkedHashMap keeps the
                // original iteration order; a null map stays null.
                ViewStatsDTO(
                    timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                    timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                    sessionCount,
                    firstEcpms?.entries?.associateTo(LinkedHashMap()) { (key, value) -> key.value to value }
                )
            },
            sessionScopeDto = SessionScopeDto.Factory.fromTracking(request.trackingEvent),
            cachesState = CachesStateDTO.fromEntity(request.partner),
            // Java constructor: opportunity, palette, origin time, counter. Without an overall
            // time, the elapsed time since the lifecycle started is sent.
            lifecycleScopeDto = CountersDTO(
                null,
                null,
                adLifecycle.overallTime
                    ?: (adLifecycle.timeProvider.now() - adLifecycle.startTime),
                adLifecycle.lifecycleCount
            ),
            behavioralStatsReportTimeSeries = TimeSeriesStatsDto.StatsConverter.fromSegmentationStats(request.segmentationStats),
            debugging = request.debugging?.let { debugging ->
                DebuggingDto(
                    targetedABs = debugging.targetedABs.map { TargetABDTO(it.id, it.group) },
                    excludeEps = debugging.excludeEps,
                )
            }
        )

        // placementId and type are passed as separate arguments besides the body. They are read
        // from the dto, so they always match what the body carries.
        val result = api.fetchWaterfall(dto, dto.placementId, dto.type)
        // Read once here. A successful status with no body is still treated as a failure below.
        val body = result.body()
        // Any non-success status or a missing body throws, with a message built from the status
        // code and reason, for example "503 - Service Unavailable".
        if (!result.isSuccessful || body == null) {
            throw IllegalStateException("${result.code()} - ${result.message()}")
        }

        // The mapper receives the reply body together with the lifecycle taken from the request.
        WaterfallResponseMapper.mapToWaterfallResult(body, adLifecycle)
    }

    /**
     * Reports how the last waterfall went and asks for the next one. It follows the same
     * handleRequest, status check and mapping path as find.
     */
    override suspend fun findNext(request: WaterfallRequest): Either<HttpError, Waterfall> = handleRequest {
        // Used only for mapping the reply; the lifecycle counters below read
        // loadResult.adLifecycle instead.
        val adLifecycle = request.adLifecycle
        // Supplies the waterfallId, the instance results, the winner and the notify params.
        val loadResult: InternalLoadResult = request.loadResult

        // Only LatencyResult instances are reported in waterfall; other InstanceResult2 kinds are
        // dropped. winningInstance is null when loadResult has no successInstance. notifyParams
        // removes null-valued entries before the non-null assertion, so {a=1, b=null} becomes
        // {a=1}, and a null map becomes empty. extraInstances and the two mode fields always take
        // the fixed CacheDefaults values. A null discardedCachedInstances list stays null rather
        // than becoming empty.
        val dto = WaterfallResultRequestDto(
            sessionId = request.sessionId,
            appInfo = request.appDetails.toAppInfo(),
            sdkInfo = request.appDetails.toDto(),
            placementId = request.placementId,
            type = request.adType.value,
            lifecycleId = request.lifecycleId,
            waterfallId = loadResult.waterfallId,
            test = request.test,
            verbose = request.verbose,
            waterfall = loadResult.instances
                .filterIsInstance<InstanceResult2.LatencyResult>()
                .map { it.toInstanceResultDto() },
            winningInstance = loadResult.successInstance?.toInstanceResultDto(),
            customEventProperties = request.customProperties.all,
            userProperties = request.userProperties.run {
                // Same user-property mapping as in find: a blank user id becomes null and the
                // install date is sent in whole seconds.
                CustomPropertiesDto(
                    appUserId = userId?.takeIf { it.isNotBlank() },
                    installDate = installDate?.time?.div(1000),
                    iapCount = purchaseSummary?.numberOfPurchases,
                    iapSpend = purchaseSummary?.totalAmountSpent,
                    iapCurrency = purchaseSummary?.currencyCode,
                    customProperties = customProperties.all,
                )
            },
            device = DeviceDto.fromDevice(request.device),
            stats = request.stats,
            notifyParams = loadResult.notifyParams?.filterValues { it != null }?.mapValues { it.value!! } ?: emptyMap(),
            extraInstances = CacheDefaults.EMPTY_LIST,
            extraInstanceType = CacheDefaults.MODE_FAST,
            waterfallResultType = CacheDefaults.MODE_BASIC,
            consentInformation = ConsentDto.create(request.consent),
            // Java constructor: opportunity, palette, origin time, counter.
            lifecycleScope = CountersDTO(
                null,
                null,
                loadResult.adLifecycle.overallTime ?: (loadResult.adLifecycle.timeProvider.now() - loadResult.adLifecycle.startTime),
                loadResult.adLifecycle.lifecycleCount
            ),
            lifetimeScope = request.globalStatsReport.lifetimeStatsReport.run {
                // Same lifetime-stats conversion as in find: durations in whole seconds, and ecpm
                // keys replaced by their value in insertion order.
                ViewStatsDTO(
                    timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                    timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                    sessionCount,
                    firstEcpms?.entries?.associateTo(LinkedHashMap()) { (key, value) -> key.value to value }
                )
            },
            nextPhase = PhaseDto(request.nextPhase.name),
            discardedCachedInstances = request.discardedCachedInstances?.map { discarded ->
                DiscardedCachedInstanceDto(
                    instanceId = discarded.id,
                    lossEcpm = discarded.lossEcpm,
                    notifyParams = discarded.notifyParams
                )
            },
            sessionScopeDto = SessionScopeDto.Factory.fromTracking(request.trackingEvent),
            cachesState = CachesStateDTO.fromEntity(request.partner),
            waterfallInfo = WaterfallInfoDto(cacheReason = request.waterfallInfo.cacheInfo),
            behavioralStatsReportTimeSeries = TimeSeriesStatsDto.StatsConverter.fromSegmentationStats(request.segmentationStats),
        )

        // Calls the next-waterfall endpoint, repeating placementId and type from the dto as
        // separate arguments.
        val result = api.fetchNextWaterfall(dto, dto.placementId, dto.type)
        val body = result.body()
        // Same rule as in find: a non-success status or an empty body throws with the code and
        // reason.
        if (!result.isSuccessful || body == null) {
            throw IllegalStateException("${result.code()} - ${result.message()}")
        }

        // Mapped with request.adLifecycle, not with loadResult.adLifecycle, which fed the
        // counters.
        WaterfallResponseMapper.mapToWaterfallResult(body, adLifecycle)
    }
}
